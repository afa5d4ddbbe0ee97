/*
 * Spawns three owned husk girls: one 40 blocks from its owner, which must be within 3 blocks of
 * them after five ticks, and two 20 blocks under the level's minimum height with state 2. The
 * owner's sunken doll must end at or above that height at x 0.5, z 0.5. The roamer's doll, whose
 * owner was moved to 0.5, 64, 0.5 in the level looked up by Level.f_46429_, must stay in the level
 * and also end at or above that height.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class DollFollowTest {
	@Test
	void farDollComesToItsOwnerAndOneBelowTheWorldIsBroughtToTheOwnersSpawnWhereverTheOwnerIs() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerLevel level = owner.m_284548_();
		level.m_7731_(new BlockPos(200, 63, 200), Blocks.f_50440_.m_49966_(), 3);
		owner.m_6027_(200.5, 64, 200.5);
		XfoxEntity far = owned(spawn(XfoxmodModEntities.HUSK_GIRL.get(), level, 240, 64, 200), owner);
		XfoxEntity fallen = owned(spawn(XfoxmodModEntities.HUSK_GIRL.get(), level, 200, level.m_141937_() - 20, 200), owner);
		fallen.setCurrentState(2);
		ServerPlayer roamer = StandInLoader.player("Roamer");
		roamer.m_8999_(owner.f_8924_.m_129880_(Level.f_46429_), 0.5, 64, 0.5, 0, 0);
		XfoxEntity left = owned(spawn(XfoxmodModEntities.HUSK_GIRL.get(), level, 210, level.m_141937_() - 20, 200), roamer);
		left.setCurrentState(2);
		StandInLoader.tick(5);
		assertTrue(far.m_20270_(owner) < 3, "distance " + far.m_20270_(owner));
		// An x and z of exactly 0.5 show the doll was moved to a fixed point, not lifted in place
		// from x 200, z 200.
		assertEquals(0.5, fallen.m_20185_());
		assertEquals(0.5, fallen.m_20189_());
		assertTrue(fallen.m_20186_() >= level.m_141937_(), "y " + fallen.m_20186_());
		assertFalse(left.m_213877_());
		assertTrue(left.m_20186_() >= level.m_141937_(), "y " + left.m_20186_());
	}
}
