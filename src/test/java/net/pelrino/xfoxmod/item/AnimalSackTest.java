/*
 * Uses a sack item first on a yaoyao beside the player, then on a block. The first use must remove
 * the doll from the level and write a StoredEntity tag on the stack. The second must bring back an
 * entity with the same UUID and type and leave the stack with no tag.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class AnimalSackTest {
	@Test
	void sackCapturesACreatureAndReleasesItOnAClickedBlock() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Herder");
		ServerLevel level = player.m_284548_();
		XfoxEntity doll = beside(XfoxmodModEntities.YAOYAO.get(), player, 2);
		UUID id = doll.m_20148_();
		ItemStack sack = new ItemStack(XfoxmodModItems.XFOX_ANIMAL_SACK.get());
		player.m_21008_(InteractionHand.MAIN_HAND, sack);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		StandInLoader.tick(1);
		assertTrue(doll.m_213877_());
		assertTrue(sack.m_41783_().m_128441_("StoredEntity"));
		useOn(player, sack, new BlockPos(10, 63, 10));
		Entity back = level.m_8791_(id);
		assertFalse(back == null || back.m_213877_());
		assertEquals(XfoxmodModEntities.YAOYAO.get(), back.m_6095_());
		// Clicking block (10, 63, 10) places the entity at 10.5, 64, 10.5: the block's centre, one
		// block up.
		assertEquals(new Vec3(10.5, 64, 10.5), back.m_20182_());
		assertNull(sack.m_41783_());
	}
}
