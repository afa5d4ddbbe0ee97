/*
 * Stores two swords in a sword box and loads them into a flying weapon picked up from slot 8. It
 * switches the box open and shut with two buttons, and checks that the box keeps its contents when
 * picked up and placed elsewhere.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxSwordBoxScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingWeapon;
import net.pelrino.xfoxmod.world.inventory.XfoxSwordBoxMenu;

import org.junit.jupiter.api.Test;

class SwordBoxTest {
	@Test
	void storesSwordsLoadsAFlyingWeaponOpensClosesAndKeepsItsContentsWhenPickedUp() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("box");
		BlockPos box = new BlockPos(3, 64, 3), box2 = new BlockPos(5, 64, 3);
		XfoxSwordBoxMenu menu = assertInstanceOf(XfoxSwordBoxMenu.class, placeAndOpen(p, XfoxmodModItems.XFOX_SWORD_BOX.get(), box));
		assertTrue(p.m_21205_().m_41619_());
		assertInstanceOf(XfoxSwordBoxScreen.class, Minecraft.m_91087_().f_91080_);
		put(p, menu, new ItemStack(Items.f_42388_), 0);
		put(p, menu, new ItemStack(Items.f_42383_), 1);
		put(p, menu, new ItemStack(XfoxmodModItems.XFOX_STONE_SWORD.get()), 8);
		// Picking the weapon out of slot 8 puts it on the cursor, carrying the items of box slots
		// 0 and 1 as its slot items 0 and 1.
		menu.m_150399_(8, 0, ClickType.PICKUP, p);
		ItemStack weapon = menu.m_142621_();
		XfoxFlyingWeapon fw = (XfoxFlyingWeapon) weapon.m_41720_();
		assertEquals(List.of(Items.f_42388_, Items.f_42383_), List.of(fw.getSlotItem(weapon, 0).m_41720_(), fw.getSlotItem(weapon, 1).m_41720_()));

		XfoxSwordBoxBlockEntity be = (XfoxSwordBoxBlockEntity) p.m_9236_().m_7702_(box);
		press(0);
		assertTrue(be.isXfoxOpen());
		press(1);
		assertFalse(be.isXfoxOpen());

		// Closes the menu and empties the hand; with m_20260_(true) set, using the box puts it in
		// the hand and leaves air.
		p.m_6915_();
		p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		p.m_20260_(true);
		use(p, box);
		assertTrue(p.m_9236_().m_8055_(box).m_60795_());
		ItemStack picked = p.m_21205_();
		assertEquals(XfoxmodModItems.XFOX_SWORD_BOX.get(), picked.m_41720_());
		// Placing it at box2 gives a new block entity whose slots 0 and 1 hold the same two items.
		use(p, box2);
		XfoxSwordBoxBlockEntity again = (XfoxSwordBoxBlockEntity) p.m_9236_().m_7702_(box2);
		assertEquals(Items.f_42388_, again.getInventory().getStackInSlot(0).m_41720_());
		assertEquals(Items.f_42383_, again.getInventory().getStackInSlot(1).m_41720_());
	}
}
