package net.pelrino.xfoxmod.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class OutlanderGuiMenu extends AbstractContainerMenu implements XfoxmodModMenus.MenuAccessor {
	/**
	 * Filled by MenuStateUpdateMessage under "type:name" keys.
	 */
	private final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;
	private final Map<Integer, Slot> customSlots = new HashMap<>();
	private final XfoxEntity boundEntity;

	public OutlanderGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		// Java evaluates arguments left to right, so the BlockPos is read before entityAfterPos
		// reads the byte and id. Swapping the two would misread the buffer.
		this(id, inv, extraData.m_130135_(), entityAfterPos(inv, extraData));
	}

	public OutlanderGuiMenu(int id, Inventory inv, XfoxEntity xfox) {
		// The server side has no position of its own to send, so the player's position stands for
		// x, y, z.
		this(id, inv, inv.f_35978_.m_20183_(), xfox);
	}

	private OutlanderGuiMenu(int id, Inventory inv, BlockPos pos, XfoxEntity xfox) {
		super(XfoxmodModMenus.OUTLANDER_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
		this.boundEntity = xfox;
		// The doll's armour (0-3, head to feet) in a column beside the buttons, its hands (4-5) right of its model.
		// Without a doll (unknown id) the handler holds nothing, and the slot indices still match the server's.
		EntityEquipmentHandler equipment = new EntityEquipmentHandler(xfox);
		for (int i = 0; i < 6; ++i)
			this.customSlots.put(i, this.m_38897_(new SlotItemHandler(equipment, i, i < 4 ? 50 : 140, 8 + (i < 4 ? i : i - 2) * 18)));
		// Inventory rows become menu slots 6-32 and the hotbar 33-41, 42 slots in all.
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 9; ++j)
				this.m_38897_(new Slot(inv, j + (i + 1) * 9, 57 + j * 18, 84 + i * 18));
		for (int i = 0; i < 9; ++i)
			this.m_38897_(new Slot(inv, i, 57 + i * 18, 142));
	}

	// XfoxEntity writes a BlockPos, the menu-type byte (always MENU_MAIN) and the entity id.
	static XfoxEntity readBoundEntity(Inventory inv, FriendlyByteBuf extraData) {
		extraData.m_130135_();
		return entityAfterPos(inv, extraData);
	}

	private static XfoxEntity entityAfterPos(Inventory inv, FriendlyByteBuf extraData) {
		// Discards the menu-type byte. Readers must consume it so the id that follows lines up.
		extraData.readByte();
		// A missing entity or one of another type gives null, and the menus then fall back to
		// their empty handlers.
		return inv.f_35978_.m_9236_().m_6815_(extraData.m_130242_()) instanceof XfoxEntity xfox ? xfox : null;
	}

	// Like a horse's inventory: open while the doll lives and stays within 8 blocks.
	static boolean stillValid(XfoxEntity xfox, Player player) {
		// Shared by the gui, backpack and skill menus, so all three close under the same rule.
		return xfox != null && xfox.m_6084_() && xfox.m_20270_(player) < 8.0F;
	}

	public Entity getBoundEntity() {
		return boundEntity;
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		// Only the six equipment slots, keyed 0-5. Player slots are not included.
		return customSlots;
	}

	@Override
	public boolean m_6875_(Player player) {
		return stillValid(boundEntity, player);
	}

	@Override
	public ItemStack m_7648_(Player playerIn, int index) {
		ItemStack itemstack = ItemStack.f_41583_;
		Slot slot = this.f_38839_.get(index);
		if (slot != null && slot.m_6657_()) {
			ItemStack itemstack1 = slot.m_7993_();
			itemstack = itemstack1.m_41777_();
			// 0-5 the doll's equipment, 6-32 the player's main inventory, 33-41 the hotbar.
			if (index < 6) {
				// The end index is exclusive, so 42 covers every player slot. The move fills from
				// the hotbar end.
				if (!this.m_38903_(itemstack1, 6, 42, true))
					return ItemStack.f_41583_;
			} else if (!this.m_38903_(itemstack1, 0, 4, false)) {
				// Only armour goes onto the doll by shift-click; the rest moves between main inventory and hotbar.
				if (index < 33) {
					if (!this.m_38903_(itemstack1, 33, 42, false))
						return ItemStack.f_41583_;
				} else if (!this.m_38903_(itemstack1, 6, 33, false))
					return ItemStack.f_41583_;
			}
			if (itemstack1.m_41619_())
				slot.m_5852_(ItemStack.f_41583_);
			else
				slot.m_6654_();
			// An unchanged count returns empty, which ends the repeated shift-click move.
			if (itemstack1.m_41613_() == itemstack.m_41613_())
				return ItemStack.f_41583_;
			slot.m_142406_(playerIn, itemstack1);
		}
		return itemstack;
	}
}
