/*
 * Places a meal and checks that it buffs a player five blocks away in x and z. That player then
 * switches the MobEffects.f_19611_ effect off by using the meal, and breaking it checks that the
 * dropped item keeps the setting.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.item.useful_item.XfoxMealItem;

import org.junit.jupiter.api.Test;

class MealBlockTest {
	@Test
	void buffsPlayersNearItTogglesNightVisionAndDropsTheMealWithItsSetting() {
		StandInLoader.load();
		ServerPlayer cook = StandInLoader.player("cook"), guest = StandInLoader.player("guest");
		guest.m_6034_(10, 64, 10);
		// Using the floor block places the meal one above it, at y 64.
		BlockPos floor = new BlockPos(5, 63, 5), meal = floor.m_7494_();
		cook.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_MEAL.get()));
		use(cook, floor);
		assertTrue(cook.m_21205_().m_41619_());

		StandInLoader.tick(20);
		assertEquals(7, guest.m_21124_(XfoxmodModMobEffects.XFOX_POWER.get()).m_19564_());
		assertTrue(guest.m_21023_(MobEffects.f_19611_));

		use(guest, meal);
		guest.m_21195_(MobEffects.f_19611_);
		// With the setting switched off and the effect cleared, 20 more ticks must not give the
		// effect back.
		StandInLoader.tick(20);
		assertFalse(guest.m_21023_(MobEffects.f_19611_));

		guest.m_9236_().m_46961_(meal, true);
		List<ItemStack> drops = drops(guest.m_9236_(), new AABB(meal).m_82400_(1));
		assertEquals(1, drops.size());
		// There is exactly one drop, and getNightVisionEnabled is false on it after the toggle.
		assertFalse(XfoxMealItem.getNightVisionEnabled(drops.get(0)));
	}
}
