// Stand-in for Forge's net.minecraftforge.items.wrapper.CombinedInvWrapper: plain host code written from the mod's callers.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
	private final IItemHandlerModifiable[] handlers;
	private final int[] base;

	public CombinedInvWrapper(IItemHandlerModifiable... handlers) {
		this.handlers = handlers;
		this.base = new int[handlers.length + 1];
		for (int i = 0; i < handlers.length; i++)
			base[i + 1] = base[i] + handlers[i].getSlots();
	}

	private int handler(int slot) {
		if (slot < 0)
			return -1;
		for (int i = 0; i < handlers.length; i++)
			if (slot < base[i + 1])
				return i;
		return -1;
	}

	@Override
	public int getSlots() {
		return base[handlers.length];
	}

	@Override
	public void setStackInSlot(int slot, ItemStack stack) {
		int h = handler(slot);
		if (h >= 0)
			handlers[h].setStackInSlot(slot - base[h], stack);
	}

	@Override
	public ItemStack getStackInSlot(int slot) {
		int h = handler(slot);
		return h < 0 ? ItemStack.f_41583_ : handlers[h].getStackInSlot(slot - base[h]);
	}

	@Override
	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		int h = handler(slot);
		return h < 0 ? stack : handlers[h].insertItem(slot - base[h], stack, simulate);
	}

	@Override
	public ItemStack extractItem(int slot, int amount, boolean simulate) {
		int h = handler(slot);
		return h < 0 ? ItemStack.f_41583_ : handlers[h].extractItem(slot - base[h], amount, simulate);
	}

	@Override
	public int getSlotLimit(int slot) {
		int h = handler(slot);
		return h < 0 ? 0 : handlers[h].getSlotLimit(slot - base[h]);
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		int h = handler(slot);
		return h >= 0 && handlers[h].isItemValid(slot - base[h], stack);
	}
}
