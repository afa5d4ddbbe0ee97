package net.pelrino.xfoxmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
		XfoxEntity doll = XfoxmodModEntities.ZOMBIE_GIRL.get().m_20615_(player.m_9236_());
		doll.m_6027_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
		player.m_9236_().m_7967_(doll);
		assertFalse(doll.m_21824_());
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		assertTrue(doll.m_21830_(player));
		assertEquals(0, doll.getCurrentState());
		assertFalse(doll.m_21827_());
	}
}
