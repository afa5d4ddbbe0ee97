/*
 * Tests two player event paths with mod swords. Using the ender sword in open air starts a glide
 * (m_21255_ true) that clears fall distance and blocks a 4-point hit. A block beside the player
 * swaps the xfox_sword_fly1 flag for xfox_sword_fly2 and gives an effect at amplifier 1, and a
 * block below then clears fly2. Interacting with a gnash while holding the wooden sword puts that
 * item on a cooldown that is gone ten ticks later.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class EventHandlerTest {
	@Test
	void flightPushGlidesUntilABlockIsTouchedAndTheGroundEndsIt() {
		ServerPlayer player = StandInLoader.player("glider");
		ServerLevel level = (ServerLevel) player.m_9236_();
		player.m_7678_(500, 100, 500, 0, 0);
		ItemStack sword = hold(player, new ItemStack(XfoxmodModItems.XFOX_ENDER_SWORD.get()));
		player.f_8941_.m_6261_(player, level, sword, InteractionHand.MAIN_HAND);
		// Fall distance is set to 5 after the use, so the next tick must show it reset to 0.
		player.f_19789_ = 5;
		StandInLoader.tick(1);
		assertTrue(player.m_21255_());
		assertEquals(0, player.f_19789_);
		float health = player.m_21223_();
		player.m_6469_(level.m_269111_().m_269515_(), 4);
		assertEquals(health, player.m_21223_());
		// The block goes one west of the player at its own height, so it is touched from the side,
		// not stood on.
		level.m_7731_(BlockPos.m_274561_(player.m_20185_() - 1, player.m_20186_(), player.m_20189_()), Blocks.f_50752_.m_49966_(), 3);
		StandInLoader.tick(1);
		assertFalse(player.getPersistentData().m_128471_("xfox_sword_fly1"));
		assertTrue(player.getPersistentData().m_128471_("xfox_sword_fly2"));
		assertEquals(1, player.m_21124_(MobEffects.f_19605_).m_19564_());
		// A block right under the player then ends the glide.
		level.m_7731_(BlockPos.m_274561_(player.m_20185_(), player.m_20186_() - 1, player.m_20189_()), Blocks.f_50752_.m_49966_(), 3);
		StandInLoader.tick(1);
		assertFalse(player.getPersistentData().m_128471_("xfox_sword_fly2"));
	}

	@Test
	void rightClickingACreatureWithAnXfoxSwordPutsTheSwordOnCooldown() {
		ServerPlayer player = StandInLoader.player("clicker");
		ItemStack sword = hold(player, new ItemStack(XfoxmodModItems.XFOX_WOODEN_SWORD.get()));
		Entity target = spawn(XfoxmodModEntities.XFOX_GNASH.get(), player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
		player.m_36157_(target, InteractionHand.MAIN_HAND);
		assertTrue(player.m_36335_().m_41519_(sword.m_41720_()));
		target.m_146870_();
		StandInLoader.tick(10);
		assertFalse(player.m_36335_().m_41519_(sword.m_41720_()));
	}

	private static ItemStack hold(ServerPlayer player, ItemStack stack) {
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		return stack;
	}
}
