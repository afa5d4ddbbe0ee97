package net.pelrino.xfoxmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

class DollFollowTest {
	private static XfoxEntity tamedDoll(ServerPlayer owner, double x, double y, double z) {
		XfoxEntity doll = XfoxmodModEntities.HUSK_GIRL.get().m_20615_(owner.m_9236_());
		doll.m_6027_(x, y, z);
		owner.m_9236_().m_7967_(doll);
		doll.m_21828_(owner);
		return doll;
	}

	@Test
	void farDollComesToItsOwnerAndOneBelowTheWorldIsBroughtToTheOwnersSpawn() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerLevel level = owner.m_284548_();
		level.m_7731_(new BlockPos(200, 63, 200), Blocks.f_50440_.m_49966_(), 3);
		owner.m_6027_(200.5, 64, 200.5);
		XfoxEntity far = tamedDoll(owner, 240, 64, 200);
		XfoxEntity fallen = tamedDoll(owner, 200, level.m_141937_() - 20, 200);
		fallen.setCurrentState(2);
		StandInLoader.tick(5);
		assertTrue(far.m_20270_(owner) < 3, "distance " + far.m_20270_(owner));
		assertEquals(0.5, fallen.m_20185_());
		assertEquals(0.5, fallen.m_20189_());
		assertTrue(fallen.m_20186_() >= level.m_141937_(), "y " + fallen.m_20186_());
	}
}
