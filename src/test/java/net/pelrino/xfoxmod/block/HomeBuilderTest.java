/*
 * Uses a home item to open the template picker and presses widget 3. It checks the floor and one
 * corner block built around the player, that one item was taken, and that the picker closed.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxHomeGuiScreen;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxHomeGuiMenu;

import org.junit.jupiter.api.Test;

class HomeBuilderTest {
	@Test
	void homeItemOpensTheMenuAndAButtonBuildsThatHomeAndTakesTheItem() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("builder");
		p.m_7678_(50.5, 64, 50.5, 0, 0);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_HOME.get(), 2));
		p.f_8941_.m_6261_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND);
		assertInstanceOf(XfoxHomeGuiMenu.class, p.f_36096_);
		assertInstanceOf(XfoxHomeGuiScreen.class, Minecraft.m_91087_().f_91080_);

		press(3);
		Level level = p.m_9236_();
		// The player stands at 50.5, 64, 50.5, so the 3 by 3 floor spans x and z 49 to 51, one
		// block below at y 63.
		for (int x = 49; x <= 51; x++)
			for (int z = 49; z <= 51; z++)
				assertEquals(XfoxmodModBlocks.XFOX_EARTH_ALLOY_BLOCK.get(), level.m_8055_(new BlockPos(x, 63, z)).m_60734_());
		assertEquals(XfoxmodModBlocks.XFOX_STELLAR_ALLOY_BLOCK.get(), level.m_8055_(new BlockPos(51, 64, 49)).m_60734_());
		assertEquals(1, p.m_21205_().m_41613_());
		// The open menu is the player's base menu again, so the picker has closed.
		assertSame(p.f_36095_, p.f_36096_);
	}
}
