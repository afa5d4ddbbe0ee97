package net.pelrino.xfoxmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class DollFightTest {
	private static <T extends Entity> T spawn(T entity, ServerPlayer near, double dx) {
		entity.m_6027_(near.m_20185_() + dx, near.m_20186_(), near.m_20189_());
		near.m_9236_().m_7967_(entity);
		return entity;
	}

	@Test
	void dollInAttackModeHurtsANearHostileAndTakesNoDamageFromPlayersOrTamedAnimals() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerPlayer stranger = StandInLoader.player("Stranger");
		owner.m_6027_(-300, 64, 0);
		stranger.m_6027_(300, 64, 0);
		XfoxEntity doll = spawn(XfoxmodModEntities.XFOX_OUTLANDER.get().m_20615_(owner.m_9236_()), owner, 2);
		doll.m_21828_(owner);
		LivingEntity gnash = spawn(XfoxmodModEntities.XFOX_GNASH.get().m_20615_(owner.m_9236_()), owner, 5);
		StandInLoader.tick(40);
		assertSame(doll, gnash.m_21188_());
		assertTrue(gnash.m_21223_() < gnash.m_21233_() || !gnash.m_6084_(), "gnash health " + gnash.m_21223_());

		XfoxEntity guarded = spawn(XfoxmodModEntities.ZOMBIE_GIRL.get().m_20615_(stranger.m_9236_()), stranger, 1);
		XfoxEntity pet = spawn(XfoxmodModEntities.PIGLIN_GIRL.get().m_20615_(stranger.m_9236_()), stranger, -1);
		pet.m_21828_(stranger);
		stranger.m_5706_(guarded);
		pet.m_7327_(guarded);
		assertEquals(guarded.m_21233_(), guarded.m_21223_());
	}
}
