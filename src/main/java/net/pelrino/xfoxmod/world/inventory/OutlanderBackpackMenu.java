/*
 * Container menu showing 27 of a doll's backpack slots above the player's inventory, bound to the
 * doll read from the opening data through OutlanderGuiMenu. It stays open under the same
 * living-and-distance check as the doll's other menus, and shift-click moves stacks between the
 * backpack and the player.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.entity.doll.EntityBackpackHandler;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class OutlanderBackpackMenu extends AbstractContainerMenu {
	/**
	 * May be null when the doll id in the opening data was unknown; the validity check then fails.
	 */
	private final XfoxEntity boundEntity;

	public OutlanderBackpackMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(id, inv, OutlanderGuiMenu.readBoundEntity(inv, extraData));
	}

	public OutlanderBackpackMenu(int id, Inventory inv, XfoxEntity xfox) {
		super(XfoxmodModMenus.OUTLANDER_BACKPACK.get(), id);
		this.boundEntity = xfox;
		// Without a doll (unknown id) an empty stand-in of the same size keeps the slot indices in step with the server.
		ItemStackHandler backpack = xfox != null ? xfox.getBackpack() : new ItemStackHandler(EntityBackpackHandler.SIZE);
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 9; ++j)
				this.m_38897_(new SlotItemHandler(backpack, j + i * 9, 57 + j * 18, 18 + i * 18));
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 9; ++j)
				this.m_38897_(new Slot(inv, j + (i + 1) * 9, 57 + j * 18, 84 + i * 18));
		for (int i = 0; i < 9; ++i)
			this.m_38897_(new Slot(inv, i, 57 + i * 18, 142));
	}

	public Entity getBoundEntity() {
		return boundEntity;
	}

	@Override
	public boolean m_6875_(Player player) {
		return OutlanderGuiMenu.stillValid(boundEntity, player);
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();
			// 0-26 the backpack, 27-62 the player's inventory and hotbar.
			if (index < 27) {
				if (!this.m_38903_(itemstack1, 27, this.f_38839_.size(), true))
					return ItemStack.f_41583_;
			} else if (!this.m_38903_(itemstack1, 0, 27, false))
				return ItemStack.f_41583_;
			if (itemstack1.m_41619_())
				slot.m_5852_(ItemStack.f_41583_);
			else
				slot.m_6654_();
			// An unchanged count means nothing moved, and the empty stack is returned so no
			// transfer is reported.
			if (itemstack1.m_41613_() == itemstack.m_41613_())
				return ItemStack.f_41583_;
			slot.m_142406_(playerIn, itemstack1);
		}
		return itemstack;
	}
}
