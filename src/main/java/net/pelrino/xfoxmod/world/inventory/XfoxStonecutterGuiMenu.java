/*
 * Builds the container menu for the stonecutter block entity. The constructor wraps the entity's
 * item-handler capability in eleven slots, then appends 27 main-inventory and 9 hotbar slots. When
 * the cutter and its capability are present, this gives indices 0-3 input, 4-10 output, 11-37
 * inventory and 38-46 hotbar. The shift-click transfer in m_7648_ relies on that fixed order. The
 * ContainerData given to the constructor goes to m_38884_ and is read back by getProgress and
 * getMaxProgress.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.block.entity.XfoxStonecutterBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class XfoxStonecutterGuiMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public int x, y, z;
	/**
	 * Replaced in the constructor only when a cutter block entity is found.
	 */
	private ContainerLevelAccess access = ContainerLevelAccess.f_39287_;
	private IItemHandler internal;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	/**
	 * Stays null unless the block entity is a cutter, and m_6875_ then returns true.
	 */
	private BlockEntity boundBlockEntity = null;
	private ContainerData containerData;

	public XfoxStonecutterGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		// Reads a block position from the buffer and looks that block entity up in the player's
		// level. A fresh two-value SimpleContainerData backs the progress values.
		this(id, inv, inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(2));
	}

	public XfoxStonecutterGuiMenu(int id, Inventory inv, BlockEntity blockEntity, ContainerData data) {
		super(XfoxmodModMenus.XFOX_STONECUTTER_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		this.containerData = data;

		// A null or other block entity fails this test, so no machine slots are added and player
		// slots begin at index 0.
		if (blockEntity instanceof XfoxStonecutterBlockEntity cutterEntity) {
			this.boundBlockEntity = cutterEntity;
			this.x = cutterEntity.m_58899_().m_123341_();
			this.y = cutterEntity.m_58899_().m_123342_();
			this.z = cutterEntity.m_58899_().m_123343_();
			this.access = ContainerLevelAccess.m_39289_(world, cutterEntity.m_58899_());

			cutterEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
				this.internal = handler;
				
				// 输入槽 0-3
				addSlotWithMap(0, new SlotItemHandler(handler, 0, 80, 19) {
					// m_5857_ accepts only f_42534_ and f_151049_. Slots 1-3 repeat this rule in a
					// row 18 px apart, up to x=134.
					@Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_); }
				});
				addSlotWithMap(1, new SlotItemHandler(handler, 1, 98, 19) {
					@Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_); }
				});
				addSlotWithMap(2, new SlotItemHandler(handler, 2, 116, 19) {
					@Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_); }
				});
				addSlotWithMap(3, new SlotItemHandler(handler, 3, 134, 19) {
					@Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_); }
				});

				// 输出槽 4-10
				addSlotWithMap(4, new SlotItemHandler(handler, 4, 26, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				// Like slot 4, slots 5-10 reject every stack, and the row runs at y=61 from x=26
				// to x=134.
				addSlotWithMap(5, new SlotItemHandler(handler, 5, 44, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				addSlotWithMap(6, new SlotItemHandler(handler, 6, 62, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				addSlotWithMap(7, new SlotItemHandler(handler, 7, 80, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				addSlotWithMap(8, new SlotItemHandler(handler, 8, 98, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				addSlotWithMap(9, new SlotItemHandler(handler, 9, 116, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
				addSlotWithMap(10, new SlotItemHandler(handler, 10, 134, 61) { @Override public boolean m_5857_(ItemStack s) { return false; } });
			});
		}

		addPlayerInventory(inv);
		addPlayerHotbar(inv);
		this.m_38884_(data);
	}

	private void addSlotWithMap(int index, Slot slot) {
		this.customSlots.put(index, this.m_38897_(slot));
	}

	private void addPlayerInventory(Inventory inv) {
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 9; ++j) {
				// The (i + 1) * 9 offset skips inventory indices 0-8, which the hotbar uses. For
				// example, i=0, j=0 gives index 9 at (8,84).
				this.m_38897_(new Slot(inv, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
			}
		}
	}

	private void addPlayerHotbar(Inventory inv) {
		for (int i = 0; i < 9; ++i) {
			this.m_38897_(new Slot(inv, i, 8 + i * 18, 142));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		if (this.boundBlockEntity != null) {
			// m_38889_ decides using the stored access and the block from the entity's current
			// state.
			return AbstractContainerMenu.m_38889_(this.access, player, this.boundBlockEntity.m_58900_().m_60734_());
		}
		return true;
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);

		if (slot != null && slot.m_6657_()) {
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();

			// 输出槽 (4-10) -> 物品栏
			if (index >= 4 && index <= 10) {
				// Output slots move into 11 through the last slot, and this is the only branch
				// passing true as the last argument.
				if (!this.m_38903_(itemstack1, 11, this.f_38839_.size(), true))
					return ItemStack.f_41583_;
			} 
			// 输入槽 (0-3) -> 物品栏
			else if (index >= 0 && index <= 3) {
				if (!this.m_38903_(itemstack1, 11, this.f_38839_.size(), false))
					return ItemStack.f_41583_;
			}
			// 物品栏 -> 输入槽 (仅限输入槽接受的物品)
			else if (itemstack1.m_150930_(Items.f_42534_) || itemstack1.m_150930_(Items.f_151049_)) {
				// End index 4 is exclusive, so only input slots 0-3 receive the accepted items.
				if (!this.m_38903_(itemstack1, 0, 4, false))
					return ItemStack.f_41583_;
			}
			else if (index < 27 + 11) {
				// Other items go from inventory 11-37 to the hotbar at 38 onward, or from the
				// hotbar back to 11-37.
				if (!this.m_38903_(itemstack1, 27 + 11, this.f_38839_.size(), false))
					return ItemStack.f_41583_;
			}
			else if (!this.m_38903_(itemstack1, 11, 27 + 11, false))
				return ItemStack.f_41583_;

			// An emptied source is set to the empty stack, while a partial move is reported
			// through m_6654_.
			if (itemstack1.m_41619_()) {
				slot.m_5852_(ItemStack.f_41583_);
			} else {
				slot.m_6654_();
			}
			// An unchanged count means nothing moved, so the empty stack is returned.
			if (itemstack1.m_41613_() == itemstack.m_41613_())
				return ItemStack.f_41583_;
			slot.m_142406_(playerIn, itemstack1);
		}
		return itemstack;
	}

	/**
	 * Index 0 is the current progress and index 1 is the maximum, taken from whatever
	 * ContainerData the constructor received.
	 */
	public int getProgress() { return this.containerData.m_6413_(0); }
	public int getMaxProgress() { return this.containerData.m_6413_(1); }
}
