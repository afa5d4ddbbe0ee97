// Stand-in for Forge's net.minecraftforge.items.wrapper.EntityEquipmentInvWrapper: plain host code written from the mod's callers.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public abstract class EntityEquipmentInvWrapper implements IItemHandlerModifiable {
	protected final LivingEntity entity;
	private final EquipmentSlot[] slots;

	protected EntityEquipmentInvWrapper(LivingEntity entity, EquipmentSlot... slots) {
		this.entity = entity;
		this.slots = slots;
	}

	@Override
	public int getSlots() {
		return slots.length;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		return entity.m_6844_(slots[slot]);
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		entity.m_8061_(slots[slot], stack);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_())
			return ItemStack.f_41583_;
		if (!isItemValid(slot, stack))
			return stack;
		ItemStack existing = getStackInSlot(slot);
		int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
		if (!existing.m_41619_()) {
			if (!ItemStack.m_150942_(stack, existing))
				return stack;
			limit -= existing.m_41613_();
		}
		if (limit <= 0)
			return stack;
		int moved = Math.min(limit, stack.m_41613_());
		if (!simulate)
			setStackInSlot(slot, ItemStackHandler.withCount(stack, existing.m_41613_() + moved));
		return moved < stack.m_41613_() ? ItemStackHandler.withCount(stack, stack.m_41613_() - moved) : ItemStack.f_41583_;
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		ItemStack existing = getStackInSlot(slot);
		if (amount == 0 || existing.m_41619_())
			return ItemStack.f_41583_;
		int n = Math.min(amount, existing.m_41613_());
		if (!simulate)
			setStackInSlot(slot, n == existing.m_41613_() ? ItemStack.f_41583_ : ItemStackHandler.withCount(existing, existing.m_41613_() - n));
		return ItemStackHandler.withCount(existing, n);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}
}
