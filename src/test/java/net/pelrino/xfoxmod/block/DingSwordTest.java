/*
 * Inlays gems into an eternal sword in the Ding's sword tab. Too little power leaves the result
 * empty and sends a message, and enough power builds the inlaid sword in slot 5. A lone new gem on
 * a bare sword is left untouched.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordItem;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

import org.junit.jupiter.api.Test;

class DingSwordTest {
	@Test
	void inlaysGemsIntoTheEternalSwordForPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("smith");
		XfoxDingSwordMenu m = assertInstanceOf(XfoxDingSwordMenu.class, openDingTab(p, new BlockPos(5, 64, 5), 1));
		ItemStack sword = new ItemStack(XfoxmodModItems.XFOX_ETERNAL_SWORD.get());
		XfoxEternalSwordItem.setSlot1(sword, 2);
		put(p, m, sword, 0);
		// A sword whose slot 1 value is 2 shows its fire gem in menu slot 1.
		assertEquals(XfoxmodModItems.XFOX_FIRE_GEM.get(), m.f_38839_.get(1).m_7993_().m_41720_());
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_ICE_GEM.get()), 2);
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_EARTH_GEM.get()), 4);

		press(1);
		// The last message to the player is the ding_power2 key, expected after the first press,
		// before power is raised.
		assertEquals("gui.xfoxmod.xfox_ding.ding_power2", p.standInMessages.get(p.standInMessages.size() - 1).getString());
		assertTrue(m.f_38839_.get(5).m_7993_().m_41619_());

		m.getBlockEntity().setDingPower(500);
		press(1);
		ItemStack out = m.f_38839_.get(5).m_7993_();
		assertEquals(XfoxmodModItems.XFOX_ETERNAL_SWORD.get(), out.m_41720_());
		assertEquals(2, XfoxEternalSwordItem.getSlot1(out));
		assertEquals(3, XfoxEternalSwordItem.getSlot2(out));
		assertEquals(10, XfoxEternalSwordItem.getSlot4(out));
		assertTrue(m.f_38839_.get(0).m_7993_().m_41619_() && m.f_38839_.get(2).m_7993_().m_41619_());
		// The inlay costs 400, from 500 down to 100; the slot values 2, 3 and 10 go with the fire,
		// ice and earth gems.
		assertEquals(100, m.getBlockEntity().getDingPower());

		m.getBlockEntity().setDingPower(500);
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_ETERNAL_SWORD.get()), 0);
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_ICE_GEM.get()), 2);
		press(1);
		assertEquals(XfoxmodModItems.XFOX_ICE_GEM.get(), m.f_38839_.get(2).m_7993_().m_41720_());
		assertEquals(0, XfoxEternalSwordItem.getSlot2(m.f_38839_.get(0).m_7993_()));
		// With only the ice gem on a bare sword, the gem, the sword and the 500 power are all
		// unchanged.
		assertEquals(500, m.getBlockEntity().getDingPower());
	}
}
