/*
 * Checks that an owned doll hit for 1000 by a gnash is downed rather than killed, and that another
 * player's interaction opens DownedReviveScreen and DownedReviveMenu. After REVIVE_TICKS the doll
 * follows again and takes a 2-point hit as normal damage.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.DownedReviveScreen;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.world.inventory.DownedReviveMenu;

import org.junit.jupiter.api.Test;

class DollDownedTest {
	@Test
	void dollHitBelowItsThresholdGoesDownAndAnotherPlayerRevivesIt() {
		StandInLoader.load();
		ServerPlayer reviver = StandInLoader.player("Reviver");
		ServerPlayer owner = StandInLoader.player("Owner");
		reviver.m_9236_().m_7731_(new BlockPos(0, 63, 0), Blocks.f_50440_.m_49966_(), 3);
		reviver.m_6027_(0.5, 64, 0.5);
		XfoxEntity doll = owned(spawn(XfoxmodModEntities.BLACK_SKULL_MAID.get(), owner.m_9236_(), 2, 64, 0), owner);
		LivingEntity gnash = XfoxmodModEntities.XFOX_GNASH.get().m_20615_(owner.m_9236_());
		assertFalse(doll.m_6469_(doll.m_269291_().m_269333_(gnash), 1000));
		assertTrue(doll.isDowned() && doll.m_6084_());
		// The hit returns false and health stays at 40 instead of reaching zero; after the revive
		// a 2-point hit returns true and takes health to 38.
		assertEquals(40, doll.m_21223_());
		reviver.m_36157_(doll, InteractionHand.MAIN_HAND);
		assertInstanceOf(DownedReviveScreen.class, Minecraft.m_91087_().f_91080_);
		assertInstanceOf(DownedReviveMenu.class, reviver.f_36096_);
		// Waits two ticks past REVIVE_TICKS so the revive has finished before the checks.
		StandInLoader.tick(DownedReviveMenu.REVIVE_TICKS + 2);
		assertTrue(doll.isFollowing());
		assertTrue(doll.m_6469_(doll.m_269291_().m_269333_(gnash), 2));
		assertEquals(38, doll.m_21223_());
		assertEquals(reviver.f_36095_, reviver.f_36096_);
	}
}
