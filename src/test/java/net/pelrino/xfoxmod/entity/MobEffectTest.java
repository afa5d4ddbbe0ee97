/*
 * Applies each of three mod effects to a player for 20 ticks and compares attributes against a
 * snapshot taken before. Attributes.f_22281_ must rise, as must every attribute in the effect's
 * m_19485_ map that the player has. After 25 ticks the effect must be gone and every snapshot
 * value restored within 1e-9.
 */
package net.pelrino.xfoxmod.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

import org.junit.jupiter.api.Test;

class MobEffectTest {
	@Test
	void effectsAddTheirModifiersWhileTheyLastAndTakeThemAwayAfter() {
		ServerPlayer player = StandInLoader.player("potion");
		for (MobEffect effect : new MobEffect[] { XfoxmodModMobEffects.XFOX_POWER.get(), XfoxmodModMobEffects.XFOX_STRENGTH.get(), XfoxmodModMobEffects.DEMON_POWER.get() }) {
			Map<Attribute, Double> before = new HashMap<>();
			// Only attributes the player carries enter the snapshot, so both checks skip those it
			// lacks.
			BuiltInRegistries.f_256951_.forEach(a -> { if (player.m_21051_(a) != null) before.put(a, player.m_21133_(a)); });
			player.m_7292_(new MobEffectInstance(effect, 20));
			assertTrue(player.m_21133_(Attributes.f_22281_) > before.get(Attributes.f_22281_), effect.toString());
			effect.m_19485_().keySet().forEach(a -> assertTrue(!before.containsKey(a) || player.m_21133_(a) > before.get(a), effect + " " + a));
			StandInLoader.tick(25);
			assertFalse(player.m_21023_(effect));
			before.forEach((a, value) -> assertEquals(value, player.m_21133_(a), 1e-9, effect + " " + a));
		}
	}
}
