/*
 * Drives the Ding's first tab through four steps in order on one block entity, checking slot
 * contents and how Ding power moves: a recipe, a slot 10 to 11 conversion, a repair, and a button
 * that turns slot 13 into power.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;

import org.junit.jupiter.api.Test;

class DingCraftTest {
	@Test
	void craftsSmeltsRepairsAndTurnsTrashIntoPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("crafter");
		XfoxDingCraftMenu m = assertInstanceOf(XfoxDingCraftMenu.class, openDingTab(p, new BlockPos(3, 64, 3), 0));
		XfoxDingBlockEntity ding = m.getBlockEntity();
		m.m_142503_(new ItemStack(Items.f_42405_, 3));
		// Button 1 with PICKUP lays one item from the cursor into each of slots 0, 1 and 2.
		for (int slot = 0; slot < 3; slot++)
			m.m_150399_(slot, 1, ClickType.PICKUP, p);
		assertEquals(Items.f_42406_, m.f_38839_.get(6).m_7993_().m_41720_());
		m.m_150399_(6, 0, ClickType.PICKUP, p);
		assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42406_));
		assertTrue(m.f_38839_.get(0).m_7993_().m_41619_());

		put(p, m, new ItemStack(Items.f_42419_, 5), 10);
		assertEquals(5, m.f_38839_.get(11).m_7993_().m_41613_());
		assertEquals(Items.f_42418_, m.f_38839_.get(11).m_7993_().m_41720_());
		assertEquals(95, ding.getDingPower());

		ItemStack sword = new ItemStack(Items.f_42383_);
		sword.m_41721_(30);
		put(p, m, sword, 12);
		assertEquals(0, m.f_38839_.get(12).m_7993_().m_41773_());
		// Repairing 30 damage drops power from 95 to 65, one point per point of damage.
		assertEquals(65, ding.getDingPower());

		put(p, m, new ItemStack(Items.f_42329_, 10), 13);
		press(1);
		assertTrue(m.f_38839_.get(13).m_7993_().m_41619_());
		// Ten items cleared from slot 13 raise power by ten, from 65 to 75.
		assertEquals(75, ding.getDingPower());
	}
}
