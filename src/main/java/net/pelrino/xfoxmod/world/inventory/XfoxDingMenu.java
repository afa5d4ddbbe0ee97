package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

/**
 * Main Ding menu: the screen's buttons open the other Ding menus; it holds only the player's
 * inventory (slots 0-26) and hotbar (27-35).
 */
public class XfoxDingMenu extends AbstractContainerMenu {
	/**
	 * Can be null when nothing is at the sent position; m_6875_ then returns false. A block entity
	 * of another type there makes the cast throw.
	 */
	private final XfoxDingBlockEntity blockEntity;

	public XfoxDingMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
		this(id, playerInventory, (XfoxDingBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
	}

	public XfoxDingMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
		super(XfoxmodModMenus.XFOX_DING_MENU_A.get(), id);
		this.blockEntity = blockEntity;
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Inventory index is col + row * 9 + 9, so menu slots 0-26 map to inventory 9-35,
				// starting at y 118.
				this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 118 + row * 18));
			}
		}
		for (int col = 0; col < 9; ++col) {
			// The hotbar, inventory 0-8, becomes menu slots 27-35 at y 176, 58 pixels below the
			// first row.
			this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 176));
		}
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		// Menu 0-26 are the rows and 27-35 the hotbar. Both ranges below end exclusive, so adding
		// a slot before these would shift every bound.
		ItemStack stack = slot.m_7993_();
		ItemStack original = stack.m_41777_();
		// Shift-click moves between the inventory rows and the hotbar.
		if (!(index < 27 ? this.m_38903_(stack, 27, 36, false) : this.m_38903_(stack, 0, 27, false))) {
			return ItemStack.f_41583_;
		}
		if (stack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		return original;
	}

	@Override
	public boolean m_6875_(Player player) {
		// Same rule as the other Ding menus: the same block entity, within a squared distance of 64.
		if (blockEntity == null || blockEntity.m_58901_()) {
			return false;
		}
		// A squared distance of 64 is 8 blocks from the centre. A new block entity put at the same
		// position fails the identity check.
		BlockPos pos = blockEntity.m_58899_();
		return player.m_9236_().m_7702_(pos) == blockEntity
				&& player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
	}

	public XfoxDingBlockEntity getBlockEntity() {
		return blockEntity;
	}
}
