/*
 * Resolves a talisman hit at a world position: applyTalismanPower scales a radius and a damage
 * value from the two levels. It first hurts enemies near the point through applyAreaDamage, then
 * runs one mode effect chosen by mode. Mode 0 and any unknown value call spawnLightning; 1 calls
 * m_20254_ on enemies and scatters f_50083_ blocks; 2 calls m_20095_ on everyone in range, pushes
 * enemies up and removes f_50083_/f_50084_ blocks; 3 applies f_19597_ and places blocks. Enemy
 * tests all go through EntityBoolean.isEnemy. Area effects trim an axis-aligned box query to a
 * sphere by comparing m_20275_ with radius squared.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class TalismanPower {

    public static void applyTalismanPower(Level level, double posX, double posY, double posZ,
                                          int mode, int rangeLevel, int damageLevel, Entity shooter) {
        // Returns before any damage or effect when m_5776_ is true; applyAreaDamage,
        // applyFireballEffect, spawnRandomFire, applyKnockbackAndClearFire and clearFireInArea
        // have no guard of their own and rely on this early return.
        if (level.m_5776_()) return;

        // Both grow linearly with their level: rangeLevel 0 gives radius 4 and rangeLevel 2 gives
        // 12; damageLevel 0 gives 3 and damageLevel 3 gives 12. A rangeLevel of -1 gives radius 0,
        // which leaves nothing in range.
        float radius = 4.0f * (rangeLevel + 1);
        float damage = 3.0f * (damageLevel + 1);

        // Damage is dealt before the mode effect and around the raw centerY, while the mode
        // helpers may lift their centre one block, so the two passes can select slightly different
        // entities.
        applyAreaDamage(level, posX, posY, posZ, radius, damage, mode, shooter);

        switch (mode) {
            case 0:
                spawnLightning(level, posX, posY, posZ, rangeLevel);
                break;
            case 1:
                applyFireballEffect(level, posX, posY, posZ, radius);
                break;
            case 2:
                // Knockback power is rangeLevel + 1, while the ice mode receives rangeLevel
                // itself; rangeLevel 0 therefore gives knockback power 1 but ice power 0.
                applyKnockbackAndClearFire(level, posX, posY, posZ, radius, rangeLevel + 1);
                break;
            case 3:
                applyIceEffect(level, posX, posY, posZ, radius, rangeLevel, shooter);
                break;
            // A mode outside 0..3 falls back to lightning, and applyAreaDamage's default damage
            // type for such a mode matches mode 0 as well.
            default:
                spawnLightning(level, posX, posY, posZ, rangeLevel);
                break;
        }
    }

    /**
     * Ice Mode Effect: Slowness, ice particles, and ice formation
     */
    private static void applyIceEffect(Level level, double centerX, double centerY, double centerZ,
                                       float radius, int power, Entity shooter) {
        // The (int) casts truncate toward zero, so a hit at x = -2.5 tests block column -2, not
        // -3.
        BlockPos hitPos = new BlockPos((int) centerX, (int) centerY, (int) centerZ);
        double effectY = centerY;

        // When m_280296_ holds for the state at the hit block, the particle, entity and block
        // centre moves up one block; both sounds still play at the raw centerY.
        if (level.m_8055_(hitPos).m_280296_()) {
            effectY = centerY + 1.0;
        }

        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_11983_, SoundSource.HOSTILE,
                1.5f, 0.5f + level.f_46441_.m_188501_() * 0.3f);

        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_12483_, SoundSource.HOSTILE,
                2.0f, 0.5f);

        spawnIceParticles(level, centerX, effectY, centerZ, radius);

        AABB area = new AABB(centerX - radius, effectY - radius, centerZ - radius,
                centerX + radius, effectY + radius, centerZ + radius);

        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
        for (LivingEntity entity : entities) {
            double distance = entity.m_20275_(centerX, effectY, centerZ);
            // m_20275_ is compared against radius * radius, so only entities inside a sphere
            // around the possibly lifted centre pass.
            if (distance <= radius * radius) {
                if (EntityBoolean.isEnemy(entity)) {
                    // Duration is 200 * (power + 1) at amplifier 4: power 0 gives 200 and power 2
                    // gives 600. The false and true fill MobEffectInstance's ambient and visible
                    // flags.
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                            200 * (power + 1), 4, false, true));
                }
            }
        }

        spawnIceBlocks(level, centerX, effectY, centerZ, radius);
    }

    /**
     * Spawn ice particles in stacked rings around the center
     */
    private static void spawnIceParticles(Level level, double centerX, double centerY,
                                          double centerZ, float radius) {
        if (level.m_5776_()) return;

        // With radius 4, particleCount is 24 and layers is 4. yOffset runs -1.6, -0.8, 0 and 0.8,
        // giving layerRadius 2, 3, 4 and 3 and layerParticles 6, 9, 12 and 9, for 36 ring
        // particles.
        int particleCount = (int)(radius * radius * 1.5);
        int layers = Math.max(3, (int)(radius));

        for (int layer = 0; layer < layers; layer++) {

            double yOffset = (layer - layers / 2.0) * (radius * 0.8 / layers);
            double particleY = centerY + yOffset;

            // The ring shrinks linearly with |yOffset| and would reach zero at 0.8 * radius; the
            // lowest layer sits at 0.4 * radius below the centre, so its ring is half of radius.
            double layerRadius = radius * (1.0 - Math.abs(yOffset) / (radius * 0.8));

            int layerParticles = (int)(particleCount * (layerRadius / radius) / layers * 2.0);

            for (int i = 0; i < layerParticles; i++) {

                // Each particle starts at an even angular step around the ring, then a random
                // shift within ±π/24 is added.
                double angle = 2.0 * Math.PI * i / Math.max(1, layerParticles);

                angle += (level.f_46441_.m_188500_() - 0.5) * Math.PI / 12.0;

                // Each particle lands between 0.5 and 1.3 times the ring radius, so some fall
                // outside the nominal ring.
                double actualRadius = layerRadius * (0.5 + level.f_46441_.m_188500_() * 0.8);

                double offsetX = Math.cos(angle) * actualRadius;
                double offsetZ = Math.sin(angle) * actualRadius;
                double yVar = (level.f_46441_.m_188500_() - 0.5) * 0.5;

                if (level instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) level;

                    // About 60% of ring particles use f_175821_; the rest use f_123796_ with a 0.1
                    // middle spread argument.
                    if (level.f_46441_.m_188501_() < 0.6f) {
                        serverLevel.m_8767_(ParticleTypes.f_175821_,
                                centerX + offsetX,
                                particleY + yVar,
                                centerZ + offsetZ,
                                1, 0, 0, 0, 0.05);
                    } else {
                        serverLevel.m_8767_(ParticleTypes.f_123796_,
                                centerX + offsetX,
                                particleY + yVar,
                                centerZ + offsetZ,
                                1, 0, 0.1, 0, 0.03);
                    }
                }
            }
        }

        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;

            // Thirty f_123754_ particles fill a column within ±radius/4 of the centre in x and z,
            // from centerY - radius/3 up to radius above that; radius 4 gives heights from -1.33
            // to +2.67 around the centre.
            for (int i = 0; i < 30; i++) {
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * radius * 0.5;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * radius * 0.5;
                double offsetY = level.f_46441_.m_188500_() * radius;

                serverLevel.m_8767_(ParticleTypes.f_123754_,
                        centerX + offsetX,
                        centerY - radius / 3.0f + offsetY,
                        centerZ + offsetZ,
                        1, 0, 0.1, 0, 0.1);
            }
        }
    }

    /**
     * Spawn ice blocks on the ground
     */
    private static void spawnIceBlocks(Level level, double centerX, double centerY,
                                       double centerZ, float radius) {
        if (level.m_5776_()) return;

        // A fresh java.util.Random, separate from the level's f_46441_, picks positions and block
        // types.
        Random random = new Random();
        // Radius 4 gives 8 attempts and radius 12 gives 24; each picks a point within 0.7 * radius
        // horizontally, so up to 2.8 blocks away at radius 4.
        int iceCount = (int)(radius * 2);

        for (int i = 0; i < iceCount; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = random.nextDouble() * radius * 0.7;

            int x = (int)(centerX + Math.cos(angle) * distance);
            int z = (int)(centerZ + Math.sin(angle) * distance);

            // Scans from two below to two above the centre height. It stops at the first y where
            // m_46859_ holds at the spot and m_280296_ holds beneath it, so each attempt places at
            // most one block, and none if no y qualifies.
            for (int yOffset = -2; yOffset <= 2; yOffset++) {
                int y = (int) centerY + yOffset;
                BlockPos pos = new BlockPos(x, y, z);
                BlockPos posBelow = new BlockPos(x, y - 1, z);

                if (level.m_46859_(pos) &&
                        level.m_8055_(posBelow).m_280296_()) {

                    // Roughly 40% of placements are f_50568_ and the rest f_50125_, both set with
                    // flag 3.
                    if (random.nextFloat() < 0.4f) {
                        level.m_7731_(pos, Blocks.f_50568_.m_49966_(), 3);
                    } else {
                        level.m_7731_(pos, Blocks.f_50125_.m_49966_(), 3);
                    }
                    break;
                }
            }
        }
    }

    private static void spawnLightning(Level level, double x, double y, double z, int count) {
        if (level.m_5776_()) return;

        // baseRadius is 4 plus up to 2 * count, drawn once for the whole call; count 2 gives a
        // base between 4 and 8.
        double baseRadius = 4.0 + level.f_46441_.m_188500_() * count * 2.0;

        // With count 2 the four bolts aim at 0, π, 2π and 3π before jitter, which is two
        // directions used twice. A count of 0 or below skips the loop, leaving only the centre
        // bolt.
        for (int i = 0; i < 2 * count; i++) {
            double angle = 2.0 * Math.PI * i / (double) count;

            double angleVariation = (level.f_46441_.m_188500_() - 0.5) * Math.PI / 6.0;
            angle += angleVariation;

            // Each bolt's distance is baseRadius times 1 to 2, so with count 2 bolts land between
            // 4 and 16 blocks out, at ±0.5 around y.
            double radius = baseRadius * (1.0 + level.f_46441_.m_188500_());
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;

            double offsetY = level.f_46441_.m_188500_() - 0.5;

            LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(level);
            // A null from m_20615_ skips that bolt; each bolt that does spawn gets m_20874_(false)
            // before m_7967_ adds it.
            if (lightningBolt != null) {
                lightningBolt.m_6027_(x + offsetX, y + offsetY, z + offsetZ);
                lightningBolt.m_20874_(false);
                level.m_7967_(lightningBolt);
            }
        }

        // A final bolt targets the exact hit point whatever count is, again only when m_20615_
        // returns non-null.
        LightningBolt centerLightning = EntityType.f_20465_.m_20615_(level);
        if (centerLightning != null) {
            centerLightning.m_6027_(x, y, z);
            centerLightning.m_20874_(false);
            level.m_7967_(centerLightning);
        }
    }

    private static void applyFireballEffect(Level level, double centerX, double centerY,
                                            double centerZ, float radius) {
        BlockPos hitPos = new BlockPos((int) centerX, (int) centerY, (int) centerZ);
        double effectY = centerY;

        // Same one-block lift as the ice mode; the sound still plays at the raw centre.
        if (level.m_8055_(hitPos).m_280296_()) {
            effectY = centerY + 1.0;
        }

        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_11705_, SoundSource.HOSTILE,
                1.0f, 0.8f + level.f_46441_.m_188501_() * 0.4f);

        AABB area = new AABB(centerX - radius, effectY - radius, centerZ - radius,
                centerX + radius, effectY + radius, centerZ + radius);

        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
        for (LivingEntity entity : entities) {
            // Enemies are filtered before the distance test here, but the resulting set matches
            // the ice pass: enemies within radius of the lifted centre.
            if (EntityBoolean.isEnemy(entity)) {
                double distance = entity.m_20275_(centerX, effectY, centerZ);
                if (distance <= radius * radius) {
                    entity.m_20254_(10);
                }
            }
        }

        spawnRandomFire(level, centerX, effectY, centerZ, radius);
    }

    private static void spawnRandomFire(Level level, double centerX, double centerY,
                                        double centerZ, float radius) {
        Random random = new Random();
        // Attempts grow with radius squared: radius 4 gives 32 and radius 8 gives 128. Angle and
        // distance are both uniform, so points cluster toward the centre compared with an even
        // spread over the disc.
        int fireCount = (int)(radius * radius * 2);

        for (int i = 0; i < fireCount; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double distance = random.nextDouble() * radius;

            int x = (int)(centerX + Math.cos(angle) * distance);
            int z = (int)(centerZ + Math.sin(angle) * distance);
            // Only this one height is tried, unlike spawnIceBlocks' five; a point is skipped
            // unless m_46859_ holds at it and m_280296_ holds beneath it.
            int y = (int) centerY;

            BlockPos pos = new BlockPos(x, y, z);
            BlockPos posBelow = new BlockPos(x, y - 1, z);

            if (level.m_46859_(pos) &&
                    level.m_8055_(posBelow).m_280296_()) {
                level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
            }
        }
    }

    private static void applyKnockbackAndClearFire(Level level, double centerX, double centerY,
                                                   double centerZ, float radius, int knockbackPower) {
        BlockPos hitPos = new BlockPos((int) centerX, (int) centerY, (int) centerZ);
        double effectY = centerY;

        if (level.m_8055_(hitPos).m_280296_()) {
            effectY = centerY + 1.0;
        }

        level.m_6263_(null, centerX, centerY, centerZ,
                SoundEvents.f_11893_, SoundSource.HOSTILE,
                1.5f, 0.8f + level.f_46441_.m_188501_() * 0.4f);

        spawnCyanParticles(level, centerX, effectY, centerZ, radius);

        AABB area = new AABB(centerX - radius, effectY - radius, centerZ - radius,
                centerX + radius, effectY + radius, centerZ + radius);

        List<LivingEntity> allEntities = level.m_45976_(LivingEntity.class, area);
        for (LivingEntity entity : allEntities) {
            double distance = entity.m_20275_(centerX, effectY, centerZ);
            if (distance <= radius * radius) {

                // Extinguish every entity in range, friend or foe
                entity.m_20095_();

                // knockbackPower arrives as rangeLevel + 1, so the smallest upward speed reached
                // from applyTalismanPower is 1.1.
                if (EntityBoolean.isEnemy(entity)) {
                    applyVerticalKnockback(entity, knockbackPower);
                }
            }
        }

        // Sweeps a cube around the lifted centre, so block removal reaches corners that the
        // spherical entity test excludes.
        clearFireInArea(level, centerX, effectY, centerZ, radius);
    }

    private static void spawnCyanParticles(Level level, double centerX, double centerY,
                                           double centerZ, float radius) {
        if (level.m_5776_()) return;

        // Sparser than the ice rings: radius 4 gives particleCount 8 and layers max(3, 2) = 3.
        // yOffset runs -1.6, -0.53 and 0.53, layerRadius 2, 3.33 and 3.33, and layerParticles 2, 4
        // and 4, ten ring particles in all.
        int particleCount = (int)(radius * radius * 0.5);
        int layers = Math.max(3, (int)(radius / 2));

        for (int layer = 0; layer < layers; layer++) {
            double yOffset = (layer - layers / 2.0) * (radius * 0.8 / layers);
            double particleY = centerY + yOffset;

            double layerRadius = radius * (1.0 - Math.abs(yOffset) / (radius * 0.8));

            int layerParticles = (int)(particleCount * (layerRadius / radius) / layers * 2.0);

            for (int i = 0; i < layerParticles; i++) {
                double angle = 2.0 * Math.PI * i / layerParticles;
                angle += (level.f_46441_.m_188500_() - 0.5) * Math.PI / 12.0;

                // The spread is tighter here, 0.7 to 1.3 times the layer radius.
                double actualRadius = layerRadius * (0.7 + level.f_46441_.m_188500_() * 0.6);

                double offsetX = Math.cos(angle) * actualRadius;
                double offsetZ = Math.sin(angle) * actualRadius;
                double yVar = (level.f_46441_.m_188500_() - 0.5) * 0.5;

                if (level instanceof ServerLevel) {
                    ServerLevel serverLevel = (ServerLevel) level;
                    // About 70% of ring particles use f_123766_ and the rest f_123796_.
                    if (level.f_46441_.m_188501_() < 0.7f) {
                        serverLevel.m_8767_(ParticleTypes.f_123766_,
                                centerX + offsetX,
                                particleY + yVar,
                                centerZ + offsetZ,
                                1, 0, 0, 0, 0.01);
                    } else {
                        serverLevel.m_8767_(ParticleTypes.f_123796_,
                                centerX + offsetX,
                                particleY + yVar,
                                centerZ + offsetZ,
                                1, 0, 0.1, 0, 0.05);
                    }
                }
            }
        }

        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;

            // Twenty f_123796_ particles rise in a narrow column within ±1 block of the centre in
            // x and z, from centerY - radius/2 up to 1.5 * radius above that.
            for (int i = 0; i < 20; i++) {
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;
                double offsetY = level.f_46441_.m_188500_() * radius * 1.5;

                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        centerX + offsetX,
                        centerY - radius / 2.0f + offsetY,
                        centerZ + offsetZ,
                        1, 0, 0.1, 0, 0.1);
            }
        }
    }

    private static void applyVerticalKnockback(LivingEntity entity, int power) {
        // Power 1 gives 0.8 + 0.3 = 1.1 and power 3 gives 1.7. The vector passed to m_20334_ has
        // zero x and z, and f_19864_ is set to true after it.
        double upwardSpeed = 0.8 + power * 0.3;

        entity.m_20334_(0, upwardSpeed, 0);
        entity.f_19864_ = true;
    }

    private static void clearFireInArea(Level level, double centerX, double centerY,
                                        double centerZ, float radius) {
        // Bounds are floored and ceiled outward, and the loops are inclusive. Centre (0.5, 64,
        // 0.5) with radius 4 covers x and z from -4 to 5 and y from 60 to 68: 10 × 9 × 10 = 900
        // positions, each read up to twice with m_8055_.
        int minX = (int) Math.floor(centerX - radius);
        int minY = (int) Math.floor(centerY - radius);
        int minZ = (int) Math.floor(centerZ - radius);
        int maxX = (int) Math.ceil(centerX + radius);
        int maxY = (int) Math.ceil(centerY + radius);
        int maxZ = (int) Math.ceil(centerZ + radius);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (level.m_8055_(pos).m_60734_() == Blocks.f_50083_ ||
                            level.m_8055_(pos).m_60734_() == Blocks.f_50084_) {
                        // Matching blocks are removed with m_7471_(pos, false); f_50083_ is also
                        // what spawnRandomFire places, so those placements inside the cube are
                        // swept too.
                        level.m_7471_(pos, false);
                    }
                }
            }
        }
    }

    private static void applyAreaDamage(Level level, double centerX, double centerY,
                                        double centerZ, float radius, float damage,
                                        int damageType, Entity shooter) {
        // Uses the raw centerY, not the lifted height the mode helpers compute; the enemy filter
        // runs before the squared-distance check.
        AABB area = new AABB(centerX - radius, centerY - radius, centerZ - radius,
                centerX + radius, centerY + radius, centerZ + radius);

        List<LivingEntity> entities = level.m_45976_(LivingEntity.class, area);
        for (LivingEntity entity : entities) {
            if (EntityBoolean.isEnemy(entity)) {
                double distance = entity.m_20275_(centerX, centerY, centerZ);
                if (distance <= radius * radius) {
                    // With a shooter, the DamageSource is built from the mode's DamageTypes key
                    // looked up through m_9598_().m_175515_(Registries.f_268580_).m_246971_ and
                    // carries the shooter.
                    if (shooter != null) {
                        DamageSource damageSource = null;
                        // Mode 0 and unknown modes share f_268450_, 1 uses f_268631_, 2 uses
                        // f_268576_ and 3 uses f_268444_; the damage amount is the same in every
                        // case.
                        switch (damageType) {
                            case 0:
                                damageSource = new DamageSource(level.m_9598_()
                                        .m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268450_), shooter);
                                break;
                            case 1:
                                damageSource = new DamageSource(level.m_9598_()
                                        .m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268631_), shooter);
                                break;
                            case 2:
                                damageSource = new DamageSource(level.m_9598_()
                                        .m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268576_), shooter);
                                break;
                            case 3:
                                damageSource = new DamageSource(level.m_9598_()
                                        .m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268444_), shooter);
                                break;
                            default:
                                damageSource = new DamageSource(level.m_9598_()
                                        .m_175515_(Registries.f_268580_)
                                        .m_246971_(DamageTypes.f_268450_), shooter);
                                break;
                        }
                        entity.m_6469_(damageSource, damage);
                    } else {
                        // Without a shooter, the matching m_269111_() presets are used: m_269548_
                        // for 0 and unknown modes, then m_269387_, m_269515_ and m_269109_ for 1
                        // to 3.
                        switch (damageType) {
                            case 0:
                                entity.m_6469_(level.m_269111_().m_269548_(), damage);
                                break;
                            case 1:
                                entity.m_6469_(level.m_269111_().m_269387_(), damage);
                                break;
                            case 2:
                                entity.m_6469_(level.m_269111_().m_269515_(), damage);
                                break;
                            case 3:
                                entity.m_6469_(level.m_269111_().m_269109_(), damage);
                                break;
                            default:
                                entity.m_6469_(level.m_269111_().m_269548_(), damage);
                                break;
                        }
                    }
                }
            }
        }
    }
}
