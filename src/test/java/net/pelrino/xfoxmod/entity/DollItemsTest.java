/*
 * Checks three item uses on dolls, each made through use. The owner's flying gem turns flying mode
 * on, with m_20068_ true, and a second use turns it off. A doll-change item used by another player
 * on a doll in state 2 makes that player the owner, sets the doll following and takes 1 of 2. The
 * Items.f_42494_ stack used on a yaoyao sets skin index 1 and takes 1 of 3.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class DollItemsTest {
	/**
	 * Builds a stack of count items, puts it in the player's main hand and interacts with the
	 * doll; returning that same stack lets callers read how many were used.
	 */
	private static ItemStack use(ServerPlayer player, Item item, int count, XfoxEntity doll) {
		ItemStack stack = new ItemStack(item, count);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		return stack;
	}

	@Test
	void flyingGemTogglesFlyingDollChangeItemTransfersOwnershipAndAnItemReskinsYaoyao() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerPlayer taker = StandInLoader.player("Taker");
		XfoxEntity doll = owned(beside(XfoxmodModEntities.WARDEN_MIKU.get(), owner, 1), owner);
		use(owner, XfoxmodModItems.XFOX_FLYING_GEM.get(), 1, doll);
		assertTrue(doll.isFlyingMode() && doll.m_20068_());
		use(owner, XfoxmodModItems.XFOX_FLYING_GEM.get(), 1, doll);
		assertFalse(doll.isFlyingMode());

		doll.setCurrentState(2);
		ItemStack change = use(taker, XfoxmodModItems.XFOX_DOLL_CHANGE.get(), 2, doll);
		assertTrue(doll.m_21830_(taker) && doll.isFollowing());
		assertEquals(1, change.m_41613_());

		XfoxEntity yaoyao = owned(beside(XfoxmodModEntities.YAOYAO.get(), owner, 1), owner);
		ItemStack dye = use(owner, Items.f_42494_, 3, yaoyao);
		assertEquals(1, yaoyao.getSkinIndex());
		assertEquals(2, dye.m_41613_());
	}
}
