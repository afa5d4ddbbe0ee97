/*
 * Feeds spirit stones into the Ding's power tab, once by clicking them into slot 0 and once by
 * quick move from the hotbar. It checks the power total and that every stack is used up.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;

import org.junit.jupiter.api.Test;

class DingPowerTest {
	@Test
	void spiritStonesTurnIntoPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("stones");
		XfoxDingPowerMenu m = assertInstanceOf(XfoxDingPowerMenu.class, openDingTab(p, new BlockPos(4, 64, 4), 4));
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get(), 2), 0);
		assertEquals(108, m.getBlockEntity().getDingPower());
		p.m_150109_().m_6836_(1, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get()));
		p.m_150109_().m_6836_(2, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get()));
		p.m_150109_().m_6836_(3, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get()));
		// Menu slots 29 to 31 are hotbar slots 1 to 3: slot 0 is the stone slot, 1 to 27 are the
		// inventory rows, and the hotbar begins at 28.
		for (int slot = 29; slot < 32; slot++)
			m.m_150399_(slot, 0, ClickType.QUICK_MOVE, p);
		// Each grade added here is worth nine times the one before: C 36, B 324, A 2916.
		assertEquals(108 + 36 + 324 + 2916, m.getBlockEntity().getDingPower());
		assertTrue(p.m_150109_().m_7983_() && m.f_38839_.get(0).m_7993_().m_41619_() && m.m_142621_().m_41619_());
	}
}
