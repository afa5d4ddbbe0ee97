/*
 * Slotless menu bound to one doll, read from the opening data through
 * OutlanderGuiMenu.readBoundEntity, and kept open under the same living-and-within-8-blocks check
 * as the doll's other menus.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

// The doll's skill page: no slots, its screen only reads the bound doll.
public class OutlanderSkillMenu extends AbstractContainerMenu {
	/**
	 * Null when the doll id could not be resolved, in which case the validity check fails straight
	 * away.
	 */
	private final XfoxEntity boundEntity;

	public OutlanderSkillMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(id, inv, OutlanderGuiMenu.readBoundEntity(inv, extraData));
	}

	public OutlanderSkillMenu(int id, Inventory inv, XfoxEntity xfox) {
		super(XfoxmodModMenus.OUTLANDER_SKILL.get(), id);
		this.boundEntity = xfox;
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
		// With no slots there is nothing to move, so every shift-click returns the empty stack.
		return ItemStack.f_41583_;
	}
}
