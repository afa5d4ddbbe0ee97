/*
 * Has a player with nothing put in hand interact once with a new zombie girl 2 blocks away, then
 * expects the player to be its owner, its current state 0 and m_21827_ false.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class DollTamingTest {
	@Test
	void emptyHandRightClickTamesAWildDollToFollowThePlayer() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Tamer");
		XfoxEntity doll = beside(XfoxmodModEntities.ZOMBIE_GIRL.get(), player, 2);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		assertTrue(doll.m_21830_(player));
		assertEquals(0, doll.getCurrentState());
		assertFalse(doll.m_21827_());
	}
}
