// Stand-in for Forge's net.minecraftforge.items.ItemStackHandler: plain host code written from the mod's callers.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Forge's class also implements INBTSerializable<CompoundTag>. This one declares the two NBT
 * methods without that interface.
 */
public class ItemStackHandler implements IItemHandlerModifiable {
	protected ItemStack[] stacks;

	public ItemStackHandler(int size) {
		setSize(size);
	}

	public void setSize(int size) {
		stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.f_41583_);
	}

	@Override
	public int getSlots() {
		return stacks.length;
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		validateSlotIndex(slot);
		return stacks[slot];
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		validateSlotIndex(slot);
		stacks[slot] = stack;
		onContentsChanged(slot);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		validateSlotIndex(slot);
		return insert(this, slot, stack, simulate);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		validateSlotIndex(slot);
		return extract(this, slot, amount, simulate);
	}

	// Stand-in only: insert and extract through a handler's get/setStackInSlot, shared with the entity wrappers.
	public static ItemStack insert(IItemHandlerModifiable h, int slot, ItemStack stack, boolean simulate) {
		if (stack.m_41619_() || !h.isItemValid(slot, stack))
			return stack.m_41619_() ? ItemStack.f_41583_ : stack;
		ItemStack existing = h.getStackInSlot(slot);
		int limit = Math.min(h.getSlotLimit(slot), stack.m_41741_()) - existing.m_41613_();
		if (limit <= 0 || !existing.m_41619_() && !ItemStack.m_150942_(stack, existing))
			return stack;
		int moved = Math.min(limit, stack.m_41613_());
		if (!simulate)
			h.setStackInSlot(slot, withCount(stack, existing.m_41613_() + moved));
		return moved < stack.m_41613_() ? withCount(stack, stack.m_41613_() - moved) : ItemStack.f_41583_;
	}

	public static ItemStack extract(IItemHandlerModifiable h, int slot, int amount, boolean simulate) {
		ItemStack existing = h.getStackInSlot(slot);
		int n = Math.min(amount, Math.min(existing.m_41613_(), existing.m_41741_()));
		if (n <= 0)
			return ItemStack.f_41583_;
		if (!simulate)
			h.setStackInSlot(slot, n == existing.m_41613_() ? ItemStack.f_41583_ : withCount(existing, existing.m_41613_() - n));
		return withCount(existing, n);
	}

	@Override
	public int getSlotLimit(int slot) {
		return 64;
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return true;
	}

	public CompoundTag serializeNBT() {
		ListTag items = new ListTag();
		for (int i = 0; i < stacks.length; i++)
			if (!stacks[i].m_41619_()) {
				CompoundTag t = new CompoundTag();
				t.m_128405_("Slot", i);
				stacks[i].m_41739_(t);
				items.add(t);
			}
		CompoundTag nbt = new CompoundTag();
		nbt.m_128365_("Items", items);
		nbt.m_128405_("Size", stacks.length);
		return nbt;
	}

	/**
	 * Forge calls onLoad() after reading the stacks. This stub has no such hook, so nothing runs
	 * once loading ends.
	 */
	public void deserializeNBT(CompoundTag nbt) {
		setSize(nbt.m_128441_("Size") ? nbt.m_128451_("Size") : stacks.length);
		ListTag items = nbt.m_128437_("Items", 10);
		for (int i = 0; i < items.size(); i++) {
			CompoundTag t = items.m_128728_(i);
			int slot = t.m_128451_("Slot");
			if (slot >= 0 && slot < stacks.length)
				stacks[slot] = ItemStack.m_41712_(t);
		}
	}

	protected void validateSlotIndex(int slot) {
		if (slot < 0 || slot >= stacks.length)
			throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.length + ")");
	}

	protected void onContentsChanged(int slot) {
	}

	public static ItemStack withCount(ItemStack stack, int count) {
		ItemStack c = stack.m_41777_();
		c.m_41764_(count);
		return c;
	}
}
