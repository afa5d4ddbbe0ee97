/*
 * Fires four kinds of shot, each once by a shooter and once by a friend placed 3 blocks further
 * along z, with an AI-less gnash at z 6 beyond both; each kind has its own lane, 20 blocks apart
 * on x. After 10 ticks no friend has lost health, every enemy has, and each friend's own shot is
 * still alive. 200 ticks later every collected projectile is removed.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.Projectile.VampirePEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTridentEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.SwordLightSummoner;

import org.junit.jupiter.api.Test;

class ProjectileTest {
	@Test
	void projectilesHitEnemiesSkipFriendsAndGoAwayAfterTheirTime() {
		List<Consumer<ServerPlayer>> shots = List.of(
				p -> fire(new XfoxTridentEntity(XfoxmodModEntities.XFOX_TRIDENT.get(), p, p.m_9236_()), p),
				p -> fire(new VampirePEntity(XfoxmodModEntities.VAMPIRE_P.get(), p, p.m_9236_()), p),
				p -> SwordLightSummoner.shootSwordLight(p, 1, 1.5F, 4, 0, 0, 0, 0),
				p -> {
					ItemStack talisman = new ItemStack(XfoxmodModItems.XFOX_WIND_TALISMAN.get());
					p.m_21008_(InteractionHand.MAIN_HAND, talisman);
					p.f_8941_.m_6261_(p, p.m_284548_(), talisman, InteractionHand.MAIN_HAND);
				});
		List<LivingEntity> friends = new ArrayList<>(), enemies = new ArrayList<>();
		List<Entity> flying = new ArrayList<>();
		for (int i = 0; i < shots.size(); i++) {
			ServerPlayer shooter = StandInLoader.player("shooter" + i), friend = StandInLoader.player("friend" + i);
			shooter.m_7678_(4000 + 20 * i, 64, 0, 0, 0);
			friend.m_7678_(4000 + 20 * i, 64, 3, 0, -90);
			Mob enemy = spawn(XfoxmodModEntities.XFOX_GNASH.get(), shooter.m_9236_(), 4000 + 20 * i, 65, 6);
			enemy.m_21557_(true);
			for (ServerPlayer p : List.of(shooter, friend)) {
				shots.get(i).accept(p);
				// Right after firing, collects projectiles within 3 blocks whose m_19749_ is this
				// player, so the shooter's and the friend's shots in one lane stay apart.
				flying.addAll(p.m_9236_().m_6443_(Projectile.class, p.m_20191_().m_82400_(3), e -> e.m_19749_() == p));
			}
			friends.add(friend);
			enemies.add(enemy);
		}
		// Four kinds give 8: exactly one projectile per player per kind, which puts the shooter's
		// shot at 2i and the friend's at 2i + 1.
		assertEquals(2 * shots.size(), flying.size());
		StandInLoader.tick(10);
		for (int i = 0; i < shots.size(); i++) {
			assertEquals(friends.get(i).m_21233_(), friends.get(i).m_21223_(), "friend " + i);
			assertTrue(enemies.get(i).m_21223_() < enemies.get(i).m_21233_(), "enemy " + i);
			assertTrue(flying.get(2 * i + 1).m_6084_(), "still flying " + i);
		}
		StandInLoader.tick(200);
		flying.forEach(e -> assertTrue(e.m_213877_(), e.toString()));
	}

	/**
	 * Sets the arrow's m_36781_ to 4, shoots it along the shooter's look vector with 1.5F and 0,
	 * then adds it to the shooter's level.
	 */
	private static void fire(AbstractArrow arrow, ServerPlayer shooter) {
		Vec3 look = shooter.m_20252_(1);
		arrow.m_36781_(4);
		arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 0);
		shooter.m_9236_().m_7967_(arrow);
	}
}
