/*
 * Disenchants an enchanted sword into books paid for with Ding power in the recycle tab. It then
 * processes a single input and a stack of three, one at a time.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;

import org.junit.jupiter.api.Test;

class DingRecycleTest {
	@Test
	void disenchantsToBooksForPowerAndShreds() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("recycler");
		XfoxDingRecycleMenu m = assertInstanceOf(XfoxDingRecycleMenu.class, openDingTab(p, new BlockPos(6, 64, 6), 2));
		m.getBlockEntity().setDingPower(450);
		ItemStack sword = new ItemStack(Items.f_42383_);
		sword.m_41663_(Enchantments.f_44977_, 3);
		sword.m_41663_(Enchantments.f_44986_, 2);
		put(p, m, sword, 0);
		put(p, m, new ItemStack(Items.f_42517_, 5), 1);
		// The two enchantments may land in either book slot, so slots 2 and 3 are merged before
		// comparing.
		Map<Enchantment, Integer> books = new HashMap<>(EnchantmentHelper.m_44831_(m.f_38839_.get(2).m_7993_()));
		books.putAll(EnchantmentHelper.m_44831_(m.f_38839_.get(3).m_7993_()));
		assertEquals(Map.of(Enchantments.f_44977_, 3, Enchantments.f_44986_, 2), books);
		assertEquals(Items.f_42690_, m.f_38839_.get(2).m_7993_().m_41720_());
		assertTrue(EnchantmentHelper.m_44831_(m.f_38839_.get(0).m_7993_()).isEmpty());
		// Five of slot 1's items become three: one is used per enchantment removed.
		assertEquals(3, m.f_38839_.get(1).m_7993_().m_41613_());
		// Removing both enchantments costs 400 of the 450 power.
		assertEquals(50, m.getBlockEntity().getDingPower());

		put(p, m, new ItemStack(Items.f_42406_), 10);
		assertEquals(Items.f_42405_, m.f_38839_.get(11).m_7993_().m_41720_());
		assertTrue(m.f_38839_.get(10).m_7993_().m_41619_());

		// Takes the output so that slot 11 is empty again before the second run.
		m.m_150399_(11, 0, ClickType.PICKUP, p);
		put(p, m, new ItemStack(Items.f_42406_, 3), 10);
		assertEquals(Items.f_42405_, m.f_38839_.get(11).m_7993_().m_41720_());
		// Of three inputs only one is processed while its output sits in slot 11, leaving two.
		assertEquals(2, m.f_38839_.get(10).m_7993_().m_41613_());
	}
}
