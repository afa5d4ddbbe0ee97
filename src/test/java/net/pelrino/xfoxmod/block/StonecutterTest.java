/*
 * Feeds the stonecutter two kinds of input by quick move. It checks that the inputs are cut into
 * spirit stones that also show in the screen's menu, and that breaking the block drops every input
 * and stone left inside.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxStonecutterGuiScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxStonecutterGuiMenu;

import org.junit.jupiter.api.Test;

class StonecutterTest {
	/**
	 * Sums stack sizes, not the number of stacks, for the items in the set.
	 */
	private static int count(List<ItemStack> stacks, Set<Item> items) {
		return stacks.stream().filter(s -> items.contains(s.m_41720_())).mapToInt(ItemStack::m_41613_).sum();
	}

	@Test
	void cutsLapisAndAmethystIntoSpiritStonesAndSpillsWhenBroken() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("cutter");
		BlockPos pos = new BlockPos(9, 64, 9);
		XfoxStonecutterGuiMenu m = assertInstanceOf(XfoxStonecutterGuiMenu.class, placeAndOpen(p, XfoxmodModItems.XFOX_STONECUTTER.get(), pos));
		XfoxStonecutterGuiScreen screen = assertInstanceOf(XfoxStonecutterGuiScreen.class, Minecraft.m_91087_().f_91080_);
		p.m_150109_().m_6836_(0, new ItemStack(Items.f_42534_, 3));
		p.m_150109_().m_6836_(1, new ItemStack(Items.f_151049_, 2));
		// Menu slots 38 and 39 are hotbar slots 0 and 1: the machine has slots 0 to 10 and the
		// inventory rows take 11 to 37.
		m.m_150399_(38, 0, ClickType.QUICK_MOVE, p);
		m.m_150399_(39, 0, ClickType.QUICK_MOVE, p);
		Set<Item> inputs = Set.of(Items.f_42534_, Items.f_151049_);
		Set<Item> stones = Set.of(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get(), XfoxmodModItems.XFOX_SPIRIT_STONE_C.get(), XfoxmodModItems.XFOX_SPIRIT_STONE_D.get());

		// After 30 ticks a cut is under way, and the maximum progress of a cut is 20.
		StandInLoader.tick(30);
		assertTrue(screen.m_6262_().getProgress() > 0);
		assertEquals(20, screen.m_6262_().getMaxProgress());
		StandInLoader.tick(10);
		List<ItemStack> slots = m.f_38839_.subList(0, 11).stream().map(s -> s.m_7993_()).toList();
		// After 40 ticks two of the five inputs have become two stones, matching 40 / 20 = 2 cuts
		// of one stone each.
		assertEquals(3, count(slots, inputs));
		assertEquals(2, count(slots, stones));
		// Slots 4 to 10 of the screen's own menu show the same two stones.
		assertEquals(2, count(screen.m_6262_().f_38839_.subList(4, 11).stream().map(s -> s.m_7993_()).toList(), stones));

		p.m_9236_().m_46961_(pos, true);
		List<ItemStack> dropped = drops(p.m_9236_(), new AABB(pos).m_82400_(1));
		assertEquals(3, count(dropped, inputs));
		assertEquals(2, count(dropped, stones));
		// Breaking with true drops exactly the contents and leaves no block entity behind.
		assertTrue(p.m_9236_().m_7702_(pos) == null);
	}
}
