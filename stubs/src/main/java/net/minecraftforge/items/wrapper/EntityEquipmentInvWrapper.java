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
		return ItemStackHandler.insert(this, slot, stack, simulate);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		return ItemStackHandler.extract(this, slot, amount, simulate);
	}

	@Override
	public int getSlotLimit(int slot) {
		// Always 64 in this stub, while Forge's wrapper gives armor slots a limit of 1.
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}
}
