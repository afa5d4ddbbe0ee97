package net.pelrino.xfoxmod.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

/**
 * Home template picker. It has no slots; the position it carries is where the player stood when
 * it was opened.
 */
public class XfoxHomeGuiMenu extends AbstractContainerMenu implements XfoxmodModMenus.MenuAccessor {
	/**
	 * The map read and written through MenuAccessor. It starts empty.
	 */
	private final Map<String, Object> menuState = new HashMap<>();
	public final Level world;
	public final Player entity;
	public int x, y, z;

	/**
	 * The buffer's position is the player's own; no block entity is looked up.
	 */
	public XfoxHomeGuiMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(XfoxmodModMenus.XFOX_HOME_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		BlockPos pos = extraData.m_130135_();
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
	}

	@Override
	public boolean m_6875_(Player player) {
		// The position is the player's own, not a block's, so nothing can make the menu invalid.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// There are no slots, so shift-click never moves anything.
		return ItemStack.f_41583_;
	}

	@Override
	public Map<String, Object> getMenuState() {
		return menuState;
	}

	@Override
	public Map<Integer, Slot> getSlots() {
		// Map.of() is immutable, so a caller that adds a slot to it gets an exception.
		return Map.of();
	}
}
