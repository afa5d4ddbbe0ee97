package net.pelrino.xfoxmod.entity.doll;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

import org.joml.Vector3f;

/**
 * The skill pins a point at the target, then every 20 ticks pulls enemies within 40 horizontal and
 * 5 vertical blocks of this entity to that point and damages them, shown by a shrinking particle
 * ring.
 */
public class EnderLordEnitity extends XfoxEntity {
    // สถานะ Cooldown ของ Skill (Server-side)
    private int skillCooldown = 0;
    /**
     * 200 ticks equals 10 seconds.
     */
    private static final int SKILL_COOLDOWN = 200; // 10 วินาที * 20 tick

    // Skill activation state
    private boolean skillActive = false;
    private int skillDuration = 0;
    /**
     * 120 ticks, so damage pulses occur at 100, 80, 60, 40 and 20.
     */
    private static final int SKILL_DURATION = 120; // 6 วินาที * 20 tick

    // Saved position for the skill effect
    private double skillPosX = 0;
    private double skillPosY = 0;
    private double skillPosZ = 0;

    // Particle effect tracking
    private final List<ParticleEffect> activeParticleEffects = new ArrayList<>();

    public EnderLordEnitity(EntityType<EnderLordEnitity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "ender_lord";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_DRAGON_DOLL.get());
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_() || EntityBoolean.isFriend(target)) return false;

        double distSqr = this.m_20280_(target);
        double maxDistSqr = 24.0D * 24.0D;
        return distSqr <= maxDistSqr;
    }

    @Override
    public void m_8119_() {
        LivingEntity target = this.m_5448_();
        super.m_8119_(); // Handle Base Pet Logic

        // If sitting, block AI actions but base logic handles movement
        if (this.isSitting()) return;

        // -------------------- Skill Cooldown --------------------
        if (skillCooldown > 0) {
            skillCooldown--;
        }

        // -------------------- Skill Activation --------------------
        if (canUseSkill(target) && skillCooldown == 0) {
            // Activation runs only when skillCooldown is 0, and activateSkill sets the cooldown;
            // executeSkillEffectB then uses the newly saved position for the first ring.
            checkAndClearInvalidTarget();
            activateSkill();
            executeSkillEffectB();
        }

        // -------------------- Skill Effect Logic --------------------
        if (skillActive) {
            skillDuration--;

            // Update particle effects
            for (int i = activeParticleEffects.size() - 1; i >= 0; i--) {
                ParticleEffect effect = activeParticleEffects.get(i);
                effect.tick();

                // Remove effect when duration is over
                if (effect.isFinished()) {
                    activeParticleEffects.remove(i);
                }
            }

            // Pulse at every multiple of 20 above 0, giving five pulses per activation.
            if (skillDuration > 0 && skillDuration % 20 == 0) {
                executeSkillEffect();
            }
            // New rings are added only above 20, so no ring is started for the final pulse at 20.
            if (skillDuration > 20 && skillDuration % 20 == 0) {
                executeSkillEffectB();
            }

            // Ending the skill zeroes the saved position and drops any rings that are still
            // showing.
            if (skillDuration <= 0) {
                skillActive = false;
                // Clear skill position when skill ends
                skillPosX = 0;
                skillPosY = 0;
                skillPosZ = 0;
                activeParticleEffects.clear();
            }
        } else {
            // Still update remaining particle effects even if skill is not active
            for (int i = activeParticleEffects.size() - 1; i >= 0; i--) {
                ParticleEffect effect = activeParticleEffects.get(i);
                effect.tick();

                if (effect.isFinished()) {
                    activeParticleEffects.remove(i);
                }
            }
        }
    }

    private void activateSkill() {
        LivingEntity target = this.m_5448_();
        // Exits before the cooldown is set if there is no target or this is the client, so the
        // skill can retry on the next tick; the ring is still added, using the old position.
        if (target == null || !target.m_6084_() || this.m_9236_().f_46443_) return;

        // Activate skill and set cooldown
        skillActive = true;
        skillDuration = SKILL_DURATION;
        skillCooldown = SKILL_COOLDOWN;

        // Save current target position for skill effect
        skillPosX = target.m_20185_();
        skillPosY = target.m_20186_();
        skillPosZ = target.m_20189_();
    }

    private void executeSkillEffectB() {
        ParticleEffect newEffect = new ParticleEffect(
                this.m_9236_(),
                skillPosX, skillPosY, skillPosZ, // Use saved position
                20 // 1 seconds
        );

        activeParticleEffects.add(newEffect);
    }

    private void executeSkillEffect() {
        AABB area = new AABB(
                this.m_20185_() - 40, this.m_20186_() - 5, this.m_20189_() - 40,
                this.m_20185_() + 40, this.m_20186_() + 5, this.m_20189_() + 40
        );

        // Only entities that isEnemy accepts are pulled; the area is centred on this entity, not
        // on the saved point.
        List<LivingEntity> nearbyEnemies = this.m_9236_().m_6443_(
                LivingEntity.class, area,
                EntityBoolean::isEnemy
        );

        // Apply skill effect: Teleport to specific position and deal damage
        for (LivingEntity entity : nearbyEnemies) {
            teleportToSkillPosition(entity);
            DamageUtil.dealDamageMul(entity, DamageTypes.f_268566_, this, 1.0);
            increaseMaxHealth(entity);
        }

        // The current target is pulled and damaged again even when it was already in the list, so
        // it can be hit twice.
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            teleportToSkillPosition(target);
            DamageUtil.dealDamageMul(target, DamageTypes.f_268566_, this, 1.0);
            increaseMaxHealth(target);
        }

    }

    /**
     * A ring that shrinks from radius 8 to 0 over maxDuration ticks while rotating 0.2 radians per
     * tick.
     */
    private static class ParticleEffect {
        private static final Vector3f PURPLE_COLOR = new Vector3f(0.9f, 0.5f, 1.0f);
        private static final DustParticleOptions PURPLE_PARTICLE = new DustParticleOptions(PURPLE_COLOR, 1.0f);
        private final Level level;
        private final double posX, posY, posZ;
        private int duration;
        private final int maxDuration;
        private float radius;
        private float angle;

        public ParticleEffect(Level level, double x, double y, double z, int maxDuration) {
            this.level = level;
            this.posX = x;
            this.posY = y;
            this.posZ = z;
            this.maxDuration = maxDuration;
            this.duration = maxDuration;
            this.radius = 8.0f;
            this.angle = 0.0f;
        }

        public void tick() {
            if (duration <= 0) return;

            // Calculate current radius based on duration
            radius = 8.0f * (duration / (float)maxDuration);

            // Update rotation angle
            angle += 0.2f;

            // Spawn particles on server only
            spawnRotatingParticles();

            duration--;
        }

        public boolean isFinished() {
            return duration <= 0;
        }

        private void spawnRotatingParticles() {
            // Particles are sent from the server; the cast below depends on this client check.
            if (level.f_46443_) return; // Server-side only spawning

            ServerLevel serverLevel = (ServerLevel) level;

            // Only spawn if there's a valid radius
            if (radius < 0.1f) return;

            // Spawn particles in a circle around the position
            int particleCount = 24; // Number of particles in the circle

            for (int i = 0; i < particleCount; i++) {
                // Calculate particle position
                double particleAngle = angle + (2 * Math.PI * i / particleCount);
                double x = posX + radius * Math.cos(particleAngle);
                double y = posY + 1.0; // Slightly above ground
                double z = posZ + radius * Math.sin(particleAngle);

                // Spawn a single dust particle
                serverLevel.m_8767_(
                        PURPLE_PARTICLE,
                        x, y, z,
                        1, // count
                        0, 0, 0, // dx, dy, dz (spread)
                        0 // speed (0 because we're using precise positions)
                );
            }

            // Add some vertical particles for a pillar effect
            for (int i = 0; i < 8; i++) {
                // Scatter of ±radius/4 around the centre, so the pillar narrows as the ring
                // shrinks.
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * radius * 0.5;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * radius * 0.5;
                double x = posX + offsetX;
                double y = posY + level.f_46441_.m_188500_() * 2.0; // Random height from ground to 2 blocks up
                double z = posZ + offsetZ;

                serverLevel.m_8767_(
                        PURPLE_PARTICLE,
                        x, y, z,
                        1, // count
                        0, 0, 0, // dx, dy, dz (spread)
                        0 // speed
                );
            }
        }
    }

    // Skill Effect: Teleport target to the position where skill was activated
    private void teleportToSkillPosition(LivingEntity entity) {
        entity.m_6021_(skillPosX, skillPosY, skillPosZ);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean success = super.m_7327_(target);
        if (target instanceof LivingEntity le) {
            increaseMaxHealth(le);
        }
        return success;
    }
}
