/*
 * Tests the ding block end to end. A power value of 321 set on a placed block must survive
 * breaking it and placing its single drop at a new spot, b. Then each of the five tab buttons on
 * the block's main screen must open its own menu and matching screen, and the phone menu must open
 * its screen when sent through NetworkHooks. Every later step uses the block entity at b, so the
 * order of steps matters.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingCraftScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingPhoneScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingPowerScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingRecycleScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingSwordScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPhoneMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

import org.junit.jupiter.api.Test;

class DingBlockTest {
	@Test
	void keepsPowerWhenBrokenAndItsButtonsOpenTheFiveTabs() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("ding");
		BlockPos a = new BlockPos(1, 64, 1), b = new BlockPos(2, 64, 1);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		use(p, a);
		((XfoxDingBlockEntity) p.m_9236_().m_7702_(a)).setDingPower(321);
		// Only one drop may come out, and placing it at b is the only way 321 can reach the new
		// block entity, so the check at b shows the power travelled inside the item.
		p.m_9236_().m_46961_(a, true);
		List<ItemStack> drops = drops(p.m_9236_(), new AABB(a).m_82400_(1));
		assertEquals(1, drops.size());
		p.m_21008_(InteractionHand.MAIN_HAND, drops.get(0));
		use(p, b);
		assertEquals(321, ((XfoxDingBlockEntity) p.m_9236_().m_7702_(b)).getDingPower());

		// Menus and screens are listed in button order, so index i pairs button i with the menu
		// and screen it must open; reordering one list and not the other breaks the loop.
		List<Class<?>> menus = List.of(XfoxDingCraftMenu.class, XfoxDingSwordMenu.class, XfoxDingRecycleMenu.class, XfoxDingLevelMenu.class, XfoxDingPowerMenu.class);
		List<Class<?>> screens = List.of(XfoxDingCraftScreen.class, XfoxDingSwordScreen.class, XfoxDingRecycleScreen.class, XfoxDingLevelScreen.class, XfoxDingPowerScreen.class);
		for (int i = 0; i < 5; i++) {
			// The block is used again on every pass because pressing a tab replaces the main
			// screen; the check confirms the new main screen is bound to the block entity at b.
			use(p, b);
			assertEquals(b, assertInstanceOf(XfoxDingScreen.class, Minecraft.m_91087_().f_91080_).m_6262_().getBlockEntity().m_58899_());
			press(i);
			assertInstanceOf(menus.get(i), p.f_36096_);
			assertInstanceOf(screens.get(i), Minecraft.m_91087_().f_91080_);
		}
		XfoxDingBlockEntity ding = (XfoxDingBlockEntity) p.m_9236_().m_7702_(b);
		// The phone menu is not reached by the loop, so it is opened directly around the same
		// block entity at b.
		NetworkHooks.openScreen(p, new SimpleMenuProvider((id, inv, pl) -> new XfoxDingPhoneMenu(id, inv, ding), Component.m_237119_()), b);
		assertInstanceOf(XfoxDingPhoneScreen.class, Minecraft.m_91087_().f_91080_);
	}
}
