/*
 * Three stages share one player and one meal stack. First the meal sits in inventory slot 5 for a
 * tick while the player has the f_19614_ effect. XFOX_POWER must then be at 7 and f_19621_ at 9,
 * f_19618_ and f_19611_ must be present, and f_19614_ must be gone. Next comes a sneaking use of
 * the held meal, and then a use on the top of the block at (5, 63, 5). That use must place the
 * meal block above it with isNightVisionEnabled false and leave the main hand empty.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxMealBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

import org.junit.jupiter.api.Test;

class MealItemTest {
	@Test
	void carriedMealBuffsSneakUseTogglesNightVisionAndUseOnABlockPlacesTheMeal() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Gourmet");
		ServerLevel level = player.m_284548_();
		ItemStack meal = new ItemStack(XfoxmodModItems.XFOX_MEAL.get());
		player.m_150109_().m_6836_(5, meal);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));
		StandInLoader.tick(1);
		assertEquals(7, player.m_21124_(XfoxmodModMobEffects.XFOX_POWER.get()).m_19564_());
		assertEquals(9, player.m_21124_(MobEffects.f_19621_).m_19564_());
		assertTrue(player.m_21023_(MobEffects.f_19618_) && player.m_21023_(MobEffects.f_19611_));
		assertFalse(player.m_21023_(MobEffects.f_19614_));

		// Slot 5 is emptied first, so the same stack object is not in slot 5 and in the main hand
		// at once.
		player.m_150109_().m_6836_(5, ItemStack.f_41583_);
		player.m_20260_(true);
		use(player, meal);
		player.m_20260_(false);
		StandInLoader.tick(1);
		// After the sneaking use, f_19611_ must be gone while f_19621_ stays.
		assertFalse(player.m_21023_(MobEffects.f_19611_));
		assertTrue(player.m_21023_(MobEffects.f_19621_));

		BlockPos ground = new BlockPos(5, 63, 5);
		// useOn clicks the top face of ground, so the meal block is looked for at
		// ground.m_7494_().
		useOn(player, meal, ground);
		assertEquals(XfoxmodModBlocks.XFOX_MEAL.get(), level.m_8055_(ground.m_7494_()).m_60734_());
		assertFalse(((XfoxMealBlockEntity) level.m_7702_(ground.m_7494_())).isNightVisionEnabled());
		assertTrue(player.m_21205_().m_41619_());
	}
}
