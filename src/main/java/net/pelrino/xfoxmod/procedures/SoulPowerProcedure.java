/*
 * Spawns a SoulScytheEntityS at the point the player is aiming at. The scythe carries the player's
 * attack value as its damage and the player's UUID as its summoner. shootSoulSword asks
 * getTargetPosition for a point. That method first tries findTargetEntity's ray test against
 * living entities within 64.0, and otherwise uses the block hit. If neither gives a point, nothing
 * spawns. Damage is read once when the scythe is created, so later attribute changes do not reach
 * it.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.pet.SoulScytheEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

public class SoulPowerProcedure {
	public static void shootSoulSword(Player player, Level world) {
		if (world.m_5776_())
			return;

		// A null result means neither a living entity nor a block was hit, so the method returns
		// before building any entity.
		Vec3 targetPos = getTargetPosition(player);
		if (targetPos == null)
			return;

		double attackDamage = getCurrentAttackDamage(player);

		SoulScytheEntityS entity = new SoulScytheEntityS(XfoxmodModEntities.SOUL_SCYTHE_S.get(), world);
		entity.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);

		// Random facing in 45 degree steps
		float yaw = world.f_46441_.m_188503_(8) * 45f;
		// The same yaw goes to both setters. A roll of 3 gives 3 * 45 = 135 degrees, and rolls 0
		// to 7 cover 0 to 315.
		entity.m_146922_(yaw);
		entity.m_5616_(yaw);
		entity.setDamageAmount((float) attackDamage);
		entity.setSummonerUUID(player.m_20148_());
		entity.setPersistent(false);
		world.m_7967_(entity);
	}

	private static double getCurrentAttackDamage(Player player) {
		AttributeInstance attackAttr = player.m_21051_(Attributes.f_22281_);
		// Uses 4.0 when m_21051_ returns null for that attribute; otherwise it uses m_22135_() as
		// a double, which the caller narrows to float.
		return attackAttr != null ? attackAttr.m_22135_() : 4.0;
	}

	private static Vec3 getTargetPosition(Player player) {
		double range = 64.0;

		EntityHitResult entityHit = findTargetEntity(player, range);
		// Only a LivingEntity hit counts. The point returned is the entity's own m_20182_()
		// vector, not the intercept stored in the hit.
		if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity) {
			return entityHit.m_82443_().m_20182_();
		}

		// Fall back to the top of the block being looked at
		HitResult hitResult = player.m_19907_(64.0, 0.0F, false);
		if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
			BlockHitResult blockHit = (BlockHitResult) hitResult;
			BlockPos pos = blockHit.m_82425_();
			// Centres the point on the block horizontally and raises it by 1.0, so block (10, 64,
			// -3) gives (10.5, 65.0, -2.5).
			return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
		}

		return null;
	}

	/**
	 * Builds a ray of length range from m_146892_ along m_20252_, and returns the nearest
	 * candidate whose inflated box the ray crosses, or null if none does.
	 */
	private static EntityHitResult findTargetEntity(Player player, double range) {
		Vec3 eyePosition = player.m_146892_();
		Vec3 lookVector = player.m_20252_(1.0F);
		Vec3 rayEnd = eyePosition.m_82520_(lookVector.f_82479_ * range, lookVector.f_82480_ * range, lookVector.f_82481_ * range);

		// Candidates come from the player's box swept along the whole ray and grown by 1.0. The
		// predicate drops the player itself and anything not living or failing m_6087_().
		List<Entity> list = player.m_9236_()
				.m_6249_(player,
						player.m_20191_().m_82363_(lookVector.f_82479_ * range, lookVector.f_82480_ * range,
								lookVector.f_82481_ * range).m_82400_(1.0),
						entity -> entity instanceof LivingEntity && entity != player && entity.m_6087_());

		EntityHitResult closestHit = null;
		double closestDistance = range;

		for (Entity entity : list) {
			// Each candidate's box is grown by 0.3 before the clip test, so the ray can count a
			// hit slightly outside the entity's own box.
			AABB aabb = entity.m_20191_().m_82400_(0.3);
			Optional<Vec3> intercept = aabb.m_82371_(eyePosition, rayEnd);

			if (intercept.isPresent()) {
				double distance = eyePosition.m_82554_(intercept.get());
				// Because closestDistance starts at range, intercepts at or beyond 64.0 are
				// discarded. The strict less-than keeps the earlier of two equally near entities
				// in list order.
				if (distance < closestDistance) {
					closestDistance = distance;
					closestHit = new EntityHitResult(entity, intercept.get());
				}
			}
		}

		return closestHit;
	}
}
