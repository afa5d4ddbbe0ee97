/*
 * Checks the marker trap. One tick after the doll is spawned at the spot, the marker block is
 * there. A gnash six blocks away does not set it off. Once a second gnash stands on the marker,
 * the block is cleared and the first gnash is hurt.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.monster.XfoxGnashEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class TntMarkerTest {
	@Test
	void placedByTheKillerQueenDollItGoesOffWhenAnEnemyStepsOnIt() {
		ServerLevel level = StandInLoader.load().m_129783_();
		BlockPos mark = new BlockPos(30, 64, 30);
		level.m_7731_(mark.m_7495_(), Blocks.f_50752_.m_49966_(), 3);
		spawn(XfoxmodModEntities.KILLER_QUEEN_CREEPER.get(), level, 30.5, 64, 30.5);
		StandInLoader.tick(1);
		assertEquals(XfoxmodModBlocks.XFOX_TNT_MARKER.get(), level.m_8055_(mark).m_60734_());

		// Removes the doll and every other entity within 4 blocks of the mark, so only the gnashes
		// placed next can affect it.
		level.m_6443_(Entity.class, new AABB(mark).m_82400_(4), e -> true).forEach(Entity::m_146870_);
		XfoxGnashEntity near = spawn(XfoxmodModEntities.XFOX_GNASH.get(), level, 36.5, 64, 30.5);
		StandInLoader.tick(5);
		// Full health after five ticks shows that a gnash 6 blocks along x does not trigger the
		// marker.
		assertEquals(near.m_21233_(), near.m_21223_());
		spawn(XfoxmodModEntities.XFOX_GNASH.get(), level, 30.5, 65, 30.5);
		StandInLoader.tick(1);
		assertTrue(level.m_8055_(mark).m_60795_());
		assertTrue(near.m_21223_() < near.m_21233_());
	}
}
