/*
 * Builds the star trade box's container from a position read out of the extra data buffer. The
 * box's item handler slot 0 becomes menu slot 0 when the block entity offers one, and the 27
 * inventory and 9 hotbar slots follow it. Quick moves pass stacks between that box slot and the
 * player slots, and validity is checked against the stored position. The state map and the
 * bound-slot map are handed out live through MenuAccessor.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

/**
 * Star trade box menu: the box's one slot (index 0, right of the arrow) over the player's
 * inventory and hotbar.
 */
public class StarTradeGuiMenu extends AbstractContainerMenu implements XfoxmodModMenus.MenuAccessor {
	/**
	 * Returned as is by getMenuState, so every caller shares this one map.
	 */
	private final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	/**
	 * Box coordinates; the screen reads them back, and StarTradeBoxTest compares them with the
	 * placed position.
	 */
	public int x, y, z;
	private final ContainerLevelAccess access;
	/**
	 * Holds the box slot under key 0 only when it was bound, so its size is 0 or 1; quick moves
	 * use that size as the count of box slots.
	 */
	private final Map<Integer, Slot> customSlots = new HashMap<>();

	public StarTradeGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(XfoxmodModMenus.STAR_TRADE_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// The buffer must carry the block position first; nothing else is read from it.
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		this.access = ContainerLevelAccess.m_39289_(world, pos);
		BlockEntity blockEntity = world.m_7702_(pos);
		if (blockEntity != null) {
			// The box slot is added before any player slot, so it is menu index 0 and the player
			// slots start at customSlots.size(). Without a block entity or an item handler there
			// is no box slot, and the player slots start at 0.
			blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
					.ifPresent(handler -> this.customSlots.put(0, this.m_38897_(new SlotItemHandler(handler, 0, 80, 35))));
		}
		for (int row = 0; row < 3; ++row) {
			for (int col = 0; col < 9; ++col) {
				// Inventory index col + (row + 1) * 9 covers 9 to 35, drawn at y 84, 102 and 120;
				// for example row 2, col 8 is index 35 at (152, 120).
				this.m_38897_(new Slot(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; ++col) {
			// Hotbar indices 0 to 8, on the row at y 142.
			this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		return AbstractContainerMenu.m_38889_(this.access, player, XfoxmodModBlocks.XFOX_STAR_TRADE_BOX.get());
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		ItemStack stack = slot.m_7993_();
		ItemStack original = stack.m_41777_();
		// The box slot (if bound) empties into the player's slots; a player slot moves into the box.
		int boxSlots = this.customSlots.size();
		// With the box bound, boxSlots is 1. Index 0 goes into 1 up to the end, searched from the
		// end, and any other index goes into the range 0 to 1. Unbound, boxSlots is 0, so every
		// index targets the empty range 0 to 0 and nothing moves.
		if (!(index < boxSlots ? this.m_38903_(stack, boxSlots, this.f_38839_.size(), true) : this.m_38903_(stack, 0, boxSlots, false))) {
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
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		return customSlots;
	}
}
