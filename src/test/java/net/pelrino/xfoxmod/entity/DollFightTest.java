/*
 * Leaves an owned outlander and a gnash near their owner for 40 ticks, expecting the gnash's
 * m_21188_ to be the doll and the gnash hurt or dead. Then a stranger's attack and the attack of a
 * stranger-owned piglin girl on an unowned zombie girl must leave its health at maximum.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class DollFightTest {
	@Test
	void dollInAttackModeHurtsANearHostileAndTakesNoDamageFromPlayersOrTamedAnimals() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerPlayer stranger = StandInLoader.player("Stranger");
		// Owner and stranger stand 600 blocks apart, so the two scenes do not reach each other.
		owner.m_6027_(-300, 64, 0);
		stranger.m_6027_(300, 64, 0);
		XfoxEntity doll = owned(beside(XfoxmodModEntities.XFOX_OUTLANDER.get(), owner, 2), owner);
		LivingEntity gnash = beside(XfoxmodModEntities.XFOX_GNASH.get(), owner, 5);
		StandInLoader.tick(40);
		assertSame(doll, gnash.m_21188_());
		assertTrue(gnash.m_21223_() < gnash.m_21233_() || !gnash.m_6084_(), "gnash health " + gnash.m_21223_());

		XfoxEntity guarded = beside(XfoxmodModEntities.ZOMBIE_GIRL.get(), stranger, 1);
		XfoxEntity pet = owned(beside(XfoxmodModEntities.PIGLIN_GIRL.get(), stranger, -1), stranger);
		stranger.m_5706_(guarded);
		pet.m_7327_(guarded);
		assertEquals(guarded.m_21233_(), guarded.m_21223_());
	}
}
