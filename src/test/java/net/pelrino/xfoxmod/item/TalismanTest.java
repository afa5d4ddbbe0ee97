/*
 * Tests four talismans in turn. For each, the player stands at (mode * 50, 64, 0) with a 40-health
 * gnash at (mode * 50, 65, 4) and uses a level 1 stack. The test then finds the thrown
 * XfoxTalismanEntity within 3 blocks and ticks up to ten times until m_213877_ reports true.
 * Afterwards it checks for at least 6 damage and a per-mode result. That result is a LightningBolt
 * near the enemy, more health loss after 30 ticks, upward motion above 0.5, or f_19597_ at
 * amplifier 4 lasting over 200 ticks.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTalismanEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxDemonEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class TalismanTest {
	@Test
	void eachTalismanThrowsItsElementAtItsLevelAndItsHitDoesThatElementsEffect() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Taoist");
		ServerLevel level = player.m_284548_();
		Item[] talismans = { XfoxmodModItems.XFOX_LIGHTNING_TALISMAN.get(), XfoxmodModItems.XFOX_FIRE_TALISMAN.get(),
				XfoxmodModItems.XFOX_WIND_TALISMAN.get(), XfoxmodModItems.XFOX_ICE_TALISMAN.get() };
		for (int mode = 0; mode < 4; mode++) {
			player.m_6021_(mode * 50, 64, 0);
			// Each mode is 50 blocks further east, so a bolt, fire or other result from one mode
			// stays away from the next enemy.
			XfoxDemonEntity enemy = withHealth(spawn(XfoxmodModEntities.XFOX_GNASH.get(), level, mode * 50, 65, 4), 40);
			ItemStack stack = new ItemStack(talismans[mode]);
			XfoxLevelItem.setLv(stack, 1);
			use(player, stack);
			XfoxTalismanEntity talisman = level.m_45976_(XfoxTalismanEntity.class, player.m_20191_().m_82400_(3)).get(0);
			// The thrown entity must carry this mode's talisman item, not just any talisman.
			assertEquals(talismans[mode], talisman.m_7846_().m_41720_());
			// The loop stops as soon as m_213877_ is true; if ten ticks are not enough, the
			// assertTrue after it fails.
			for (int i = 0; i < 10 && !talisman.m_213877_(); i++)
				StandInLoader.tick(1);
			assertTrue(talisman.m_213877_());
			float hit = enemy.m_21223_();
			// For level 1 the bound is 40 - 3 * (1 + 1) = 34, so health must drop by at least 6.
			assertTrue(hit <= 40 - 3 * (1 + 1), "level 1 deals 6: " + hit);
			switch (mode) {
				case 0 -> assertFalse(level.m_45976_(LightningBolt.class, new AABB(enemy.m_20183_()).m_82400_(12)).isEmpty());
				case 1 -> {
					// The 30 extra ticks come after the hit value was read, so any further loss
					// comes from the burning.
					StandInLoader.tick(30);
					assertTrue(enemy.m_21223_() < hit, "burns");
				}
				case 2 -> assertTrue(enemy.m_20184_().f_82480_ > 0.5, "launched up");
				case 3 -> {
					assertEquals(4, enemy.m_21124_(MobEffects.f_19597_).m_19564_());
					assertTrue(enemy.m_21124_(MobEffects.f_19597_).m_19557_() > 200);
				}
			}
		}
	}
}
