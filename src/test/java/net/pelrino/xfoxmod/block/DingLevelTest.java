/*
 * Levels a poison sword from 1 to 2 in the Ding's level tab and picks its attack on the screen. It
 * then checks that a material left in the menu goes back to a nearly full inventory, with the
 * overflow dropped.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.config.XfoxLevelItemConfig;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;

import org.junit.jupiter.api.Test;

class DingLevelTest {
	@Test
	void levelsASwordUpWithTheConfiguredMaterialsAndPicksItsAttack() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("leveler");
		XfoxDingLevelMenu m = assertInstanceOf(XfoxDingLevelMenu.class, openDingTab(p, new BlockPos(7, 64, 7), 3));
		m.getBlockEntity().setDingPower(300);
		ItemStack sword = new ItemStack(XfoxmodModItems.XFOX_POISON_SWORD.get());
		XfoxLevelItem.setLv(sword, 1);
		put(p, m, sword, 0);
		// The five materials the test expects for level 2, by registry path, placed in slots 1 to
		// 5.
		String[] level2 = { "redstone_block", "redstone_block", "gunpowder", "gunpowder", "gunpowder" };
		for (int i = 0; i < 5; i++)
			put(p, m, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(level2[i]))), i + 1);
		assertEquals(2, XfoxLevelItem.getLv(m.getWeaponStack()));
		// Leveling costs 200: power goes from 300 to 100, and all five material slots are used up.
		assertEquals(100, m.getBlockEntity().getDingPower());
		for (int i = 1; i <= 5; i++)
			assertTrue(m.f_38839_.get(i).m_7993_().m_41619_());

		StandInLoader.tick(1);
		// One tick lets the screen open, and it is rendered before its widget 3 is pressed.
		assertInstanceOf(XfoxDingLevelScreen.class, Minecraft.m_91087_().f_91080_).m_88315_(new GuiGraphics(), 0, 0, 0);
		press(3);
		assertEquals(2, XfoxSwordItem.getSk(m.getWeaponStack()));

		Item material = XfoxLevelItemConfig.getLevelItems(3).get(0).m_41720_();
		// Fills all 36 slots to 64 except slot 0 at 63, leaving room for exactly one more
		// material.
		for (int i = 0; i < 36; i++)
			p.m_150109_().m_6836_(i, new ItemStack(material, i == 0 ? 63 : 64));
		put(p, m, new ItemStack(material, 2), 1);
		p.m_6915_();
		// Of the two materials in slot 1, one fits into slot 0 after p.m_6915_() and the other is
		// dropped at the Ding, so the sum is 1.
		assertEquals(1, drops(p.m_9236_(), new AABB(new BlockPos(7, 64, 7))).stream().filter(s -> s.m_150930_(material)).mapToInt(ItemStack::m_41613_).sum());
	}
}
