/*
 * Opens the home picker so that a MenuAccessor menu exists for both the server player and the
 * client player. It then checks that a state update sent from each side shows up in the other
 * side's menu.
 */
package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus.MenuAccessor;

import org.junit.jupiter.api.Test;

class MenuStateTest {
	@Test
	void aChangeOnOneSideArrivesInTheOtherSidesOpenMenu() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("state");
		p.m_6021_(-60.5, 64, 40.5);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_HOME.get()));
		p.f_8941_.m_6261_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND);
		MenuAccessor server = (MenuAccessor) p.f_36096_;
		MenuAccessor client = (MenuAccessor) Minecraft.m_91087_().f_91074_.f_36096_;

		server.sendMenuStateUpdate(p, 0, "title", "den", false);
		// The read uses the empty string as its default, so the assertion passes only once the
		// value has arrived.
		assertEquals("den", client.getMenuState(0, "title", ""));
		client.sendMenuStateUpdate(Minecraft.m_91087_().f_91074_, 1, "lit", true, true);
		assertEquals(true, server.getMenuState(1, "lit", false));
	}
}
