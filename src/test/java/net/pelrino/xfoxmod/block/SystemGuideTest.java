/*
 * Drives the guide screens end to end. Once the guide item is used from the main hand, the first
 * page is on screen, and the page buttons move between the first page, the operation page and the
 * items page. A click on an item's cell opens a recipe screen, and the click results on that
 * screen show which cells take a click.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxSystemA;
import net.pelrino.xfoxmod.client.screens.XfoxSystemB;
import net.pelrino.xfoxmod.client.screens.XfoxSystemC;
import net.pelrino.xfoxmod.client.screens.XfoxSystemOp;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class SystemGuideTest {
	// The stand-in's screens are 427 x 240; the guide's panels are 256 x 256, centred.
	private static final int X = (427 - 256) / 2, Y = (240 - 256) / 2;

	@Test
	void guideScreensOpenAndAnItemOpensItsXfoxmodRecipe() {
		StandInLoader.load();
		StandInLoader.player("reader");
		Minecraft mc = Minecraft.m_91087_();
		mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_SYSTEM.get()));
		mc.f_91074_.m_21205_().m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
		assertInstanceOf(XfoxSystemA.class, mc.f_91080_);
		press(1);
		assertInstanceOf(XfoxSystemOp.class, mc.f_91080_);
		press(0);
		assertInstanceOf(XfoxSystemA.class, mc.f_91080_);
		press(2);
		XfoxSystemB items = assertInstanceOf(XfoxSystemB.class, mc.f_91080_);

		// Every click adds 9 to a cell's offset so that it lands inside the cell rather than on
		// its edge; the cell at 39, 60 on the items page opens that item's recipe.
		items.m_6375_(X + 39 + 9, Y + 60 + 9, 0);
		XfoxSystemC recipe = assertInstanceOf(XfoxSystemC.class, mc.f_91080_);
		// Of the three cells in the row at 80 down, the ones at 50 and 70 across report a handled
		// click and the one at 90 does not.
		assertTrue(recipe.m_6375_(X + 50 + 9, Y + 80 + 9, 0));
		assertTrue(recipe.m_6375_(X + 70 + 9, Y + 80 + 9, 0));
		assertFalse(recipe.m_6375_(X + 90 + 9, Y + 80 + 9, 0));
	}
}
