/*
 * Fires a straight sonic line from a caster. performSwordSonicBoom plays a sound and gets sixteen
 * sample points along the caster's m_20154_ direction from spawnSonicBoomParticles. It then
 * damages enemies within 2 blocks of each sample and gives them two effects. Particles appear only
 * for a ServerLevel, but the path and the hit scan run on any level.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.util.DamageUtil;

public class WardenSwordAbility {
    /**
     * Length of the path in blocks, from the start point to the last sample.
     */
    private static final double RANGE = 20.0D;

    public static void performSwordSonicBoom(Level level, LivingEntity caster) {
        // On a ServerLevel the sound plays through the level at the caster's coordinates in the
        // m_5720_ category; otherwise m_5496_ is called on the caster itself.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    SoundEvents.f_215771_, caster.m_5720_(), 3.0F, 1.0F);
        } else {
            caster.m_5496_(SoundEvents.f_215771_, 3.0F, 1.0F);
        }

        Vec3[] particlePath = spawnSonicBoomParticles(level, caster);

        // Half-width of each search box and radius of the spherical test. Samples are 20/15 ≈ 1.33
        // blocks apart, so a point on the path 2.0 from the start lies within 2 of the samples at
        // 0, 1.33, 2.67 and 4.0.
        double rayWidth = 2.0D;

        for (int i = 0; i < particlePath.length; i++) {
            Vec3 particlePos = particlePath[i];

            AABB detectionBox = new AABB(
                    particlePos.f_82479_ - rayWidth, particlePos.f_82480_ - rayWidth, particlePos.f_82481_ - rayWidth,
                    particlePos.f_82479_ + rayWidth, particlePos.f_82480_ + rayWidth, particlePos.f_82481_ + rayWidth
            );

            List<LivingEntity> entities = level.m_45976_(LivingEntity.class, detectionBox);

            for (LivingEntity entity : entities) {
                // The caster and any entity for which m_213877_ is true are skipped.
                if (entity == caster || entity.m_213877_()) {
                    continue;
                }

                double distance = entity.m_20182_().m_82554_(particlePos);
                if (distance <= rayWidth) {
                    if (EntityBoolean.isEnemy(entity)) {
                        // Each hit passes damage type f_268679_ and multiplier 1.5 to
                        // DamageUtil.dealDamageMul, then adds f_19613_ for 100 ticks at amplifier
                        // 2 and f_19597_ for 60 ticks at amplifier 3.
                        DamageUtil.dealDamageMul(entity, DamageTypes.f_268679_, caster, 1.5D);
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 2));
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3));
                        // Every enemy near the sample is hit; an enemy near several samples can be
                        // hit once per sample.
                    }
                }
            }
        }
    }

    private static Vec3[] spawnSonicBoomParticles(Level level, LivingEntity caster) {
        Vec3 lookVec = caster.m_20154_().m_82541_();
        Vec3 start = caster.m_146892_();

        int count = 16;
        Vec3[] particlePositions = new Vec3[count];

        if (level instanceof ServerLevel serverLevel) {
            for (int i = 0; i < count; i++) {
                // t runs from 0 at i = 0 to RANGE at i = 15, so the first sample is the start
                // point itself and the spacing is RANGE / (count - 1).
                double t = (double) i / (count - 1) * RANGE;
                Vec3 pos = start.m_82549_(lookVec.m_82490_(t));
                particlePositions[i] = pos;
                serverLevel.m_8767_(
                        ParticleTypes.f_235902_,
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1,
                        0.0D, 0.0D, 0.0D,
                        0.0D
                );
            }
        } else {
            // Off a ServerLevel the same positions are computed without particles, so the caller
            // always gets count filled entries.
            for (int i = 0; i < count; i++) {
                double t = (double) i / (count - 1) * RANGE;
                Vec3 pos = start.m_82549_(lookVec.m_82490_(t));
                particlePositions[i] = pos;
            }
        }

        return particlePositions;
    }
}
