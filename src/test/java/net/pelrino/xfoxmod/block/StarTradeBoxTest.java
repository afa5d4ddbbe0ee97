/*
 * Places and opens a star trade box and checks that the screen knows its position. It then watches
 * the one slot being traded every eight ticks and spilled when the block is broken.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxStarTradeBoxBlockEntity;
import net.pelrino.xfoxmod.client.screens.StarTradeGuiScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.StarTradeGuiMenu;

import org.junit.jupiter.api.Test;

class StarTradeBoxTest {
	@Test
	void tradesWhatLiesInItsSlotEveryEightTicksAndDropsItWhenBroken() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("trader");
		BlockPos pos = new BlockPos(8, 64, 8);
		StarTradeGuiMenu m = assertInstanceOf(StarTradeGuiMenu.class, placeAndOpen(p, XfoxmodModItems.XFOX_STAR_TRADE_BOX.get(), pos));
		StarTradeGuiScreen screen = assertInstanceOf(StarTradeGuiScreen.class, Minecraft.m_91087_().f_91080_);
		assertEquals(pos, new BlockPos(screen.m_6262_().x, screen.m_6262_().y, screen.m_6262_().z));
		put(p, m, new ItemStack(Items.f_42415_, 3), 0);
		XfoxStarTradeBoxBlockEntity box = (XfoxStarTradeBoxBlockEntity) p.m_9236_().m_7702_(pos);
		assertEquals(3, box.getItem().m_41613_());

		// Seven ticks trade nothing; the eighth takes two of the three items, leaving one.
		StandInLoader.tick(7);
		assertEquals(3, box.getItem().m_41613_());
		StandInLoader.tick(1);
		assertEquals(1, box.getItem().m_41613_());
		int first = drops(p.m_9236_(), new AABB(pos.m_7494_())).size();
		assertTrue(first >= 1);
		// Eight more ticks empty the slot from one item and add drops above the box, among them a
		// XFOX_SPIRIT_STONE_D.
		StandInLoader.tick(8);
		assertTrue(box.getItem().m_41619_());
		List<ItemStack> drops = drops(p.m_9236_(), new AABB(pos.m_7494_()));
		assertTrue(drops.size() > first);
		assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == XfoxmodModItems.XFOX_SPIRIT_STONE_D.get()));

		put(p, m, new ItemStack(Items.f_42415_, 2), 0);
		// Broken with false as the second argument, the box still leaves its two slot items at its
		// own position.
		p.m_9236_().m_46961_(pos, false);
		assertTrue(drops(p.m_9236_(), new AABB(pos)).stream().anyMatch(s -> s.m_41720_() == Items.f_42415_ && s.m_41613_() == 2));
	}
}
