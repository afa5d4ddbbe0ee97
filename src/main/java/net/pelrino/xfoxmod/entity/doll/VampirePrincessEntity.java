/*
 * A combat companion that drains its target over time, runs a timed area skill and fires a
 * projectile whose strength builds on that skill. In m_8119_, while a non-friend target passing
 * m_6084_ is held, every 40th call drains 0.01 from it and heals the same. Within the squared
 * range 64, a zero cooldown starts the skill. The skill runs for SKILL_DURATION calls: each call
 * draws a shrinking red ring, and one call deals area damage. Each enemy that area damage hits
 * raises skillHitCounter. m_7327_ spends that count on every fourth hit by firing a
 * VampirePEntity, then resets it.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.VampirePEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

import org.joml.Vector3f;

public class VampirePrincessEntity extends XfoxEntity {
    /**
     * Counts calls of m_8119_ made while a valid hostile target is held. It resets on reaching 40
     * but not when the target is lost, so partial progress carries over to the next target.
     */
    private int passiveTickCounter = 0;
    /**
     * Calls left before the area skill may start again. activateSkill sets it to SKILL_COOLDOWN
     * (160), and it drops by one per non-sitting m_8119_ call.
     */
    private int skillCooldown = 0;
    private static final int SKILL_COOLDOWN = 160;
    /**
     * Set by activateSkill and cleared when skillDuration reaches 0. skillDuration and the
     * particle list only advance while this is true.
     */
    private boolean skillActive = false;
    /**
     * Counts down from SKILL_DURATION. Any nonzero value also holds back the fourth-hit projectile
     * in m_7327_.
     */
    private int skillDuration = 0;
    private static final int SKILL_DURATION = 20;

    /**
     * Hits on living targets since the last projectile. While a skill runs the counter keeps
     * climbing past 4, so the first hit after the skill ends fires.
     */
    private int attackCounter = 0;


    /**
     * Enemies hit by executeSkillDamage since the last projectile. Each one adds 0.5 to the
     * projectile's damage multiplier before performVampireP resets it to 0.
     */
    private int skillHitCounter = 0;



    /**
     * Effects added by activateSkill. The list is cleared when the skill ends, so an unfinished
     * effect never outlives its skill.
     */
    private final List<ParticleEffect> activeParticleEffects = new ArrayList<>();

    public VampirePrincessEntity(EntityType<VampirePrincessEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        return "vampire_princess";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_BAT_DOLL.get());
    }

    /**
     * The super result is returned unchanged. The extra steps run only when the target is a
     * LivingEntity.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            attackCounter++;
            // increaseMaxHealth runs on every living hit, whether or not this hit fires the
            // projectile.
            increaseMaxHealth(livingTarget);
            // Example: hits one to three leave attackCounter at 1 to 3. The fourth hit, with
            // skillDuration 0, resets it and fires.
            if (attackCounter >= 4 && skillDuration == 0) {
                attackCounter = 0;
                setAnimStateServer(11);
                performVampireP(target);
            }
        }
        return result;
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_ runs, so the checks below use the target held at
        // the start of this call.
        LivingEntity target = m_5448_();
        super.m_8119_();
        // Sitting returns before any counter moves, which freezes the cooldown, the drain and an
        // active skill's countdown.
        if (isSitting()) {
            return;
        }

        if (skillCooldown > 0) skillCooldown--;

        if (target != null && target.m_6084_() && !EntityBoolean.isFriend(target)) {
            this.passiveTickCounter++;
            if (this.passiveTickCounter >= 40) {
                this.passiveTickCounter = 0;
                DamageUtil.dealDamageHealth(target, DamageTypes.f_268515_, (Entity)this, 0.01F);
                DamageUtil.healHealth(this, 0.01F);
            }
        }

        if (target != null && target.m_6084_() && !EntityBoolean.isFriend(target)) {
            double distanceSqr = m_20280_((Entity)target);
            // 64.0 is 8 squared, matching the ±8 horizontal extent of the damage box in
            // executeSkillDamage.
            if (distanceSqr <= 64.0D && this.skillCooldown == 0) {
                checkAndClearInvalidTarget();
                setAnimStateServer(11);
                // On the side where activateSkill returns early, neither the cooldown nor
                // skillActive changes, so this branch is entered again on the next call.
                activateSkill();
            }
        }

        // 处理技能效果
        if (skillActive) {
            skillDuration--;

            // 更新粒子效果
            for (int i = activeParticleEffects.size() - 1; i >= 0; i--) {
                ParticleEffect effect = activeParticleEffects.get(i);
                effect.tick();
                if (effect.isFinished()) {
                    activeParticleEffects.remove(i);
                }
            }

            // 技能剩余15tick时执行伤害
            if (skillDuration == 15) {
                executeSkillDamage();
            }

            // 技能持续时间结束
            if (skillDuration <= 0) {
                skillActive = false;
                activeParticleEffects.clear();
            }
        }
    }

    /**
     * Starts a skill only where the level's f_46443_ is false, so the timers and particles exist
     * only on that side.
     */
    private void activateSkill() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        skillActive = true;
        skillDuration = SKILL_DURATION;
        skillCooldown = SKILL_COOLDOWN;

// 创建粒子效果，位置为实体当前位置
        ParticleEffect effect = new ParticleEffect(this.m_9236_(),
                this.m_20185_(),
                this.m_20186_()+1,
                this.m_20189_(),
                SKILL_DURATION);
        activeParticleEffects.add(effect);
    }

    private void executeSkillDamage() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        // The box spans 16 × 8 × 16, centred on the entity's current position.
        AABB area = new AABB(
                this.m_20185_() - 8, this.m_20186_() - 4, this.m_20189_() - 8,
                this.m_20185_() + 8, this.m_20186_() + 4, this.m_20189_() + 8
        );

        List<LivingEntity> enemies = this.m_9236_().m_6443_(LivingEntity.class, area, EntityBoolean::isEnemy);

        int hitCount = 0;
        for (LivingEntity entity : enemies) {
            // Each enemy that is still alive when checked takes damage with multiplier 1.0, passes
            // through increaseMaxHealth and adds one to hitCount.
            if (entity.m_6084_()) {
                DamageUtil.dealDamageMul(entity, DamageTypes.f_268515_, this, 1.0F);
                increaseMaxHealth(entity);
                hitCount++;
            }
        }

        if (hitCount > 0) {
            // Example: 3 enemies hit gives a heal of 0.15 and adds 3 to skillHitCounter.
            float healPercent = 0.05F * hitCount; // 每个敌人恢复5%生命
            DamageUtil.healHealth(this, healPercent);
            skillHitCounter += hitCount; // 累积命中数
        }
    }

    private void performVampireP(Entity target) {
        // Nothing happens on the side where m_5776_ is true. The final reset of skillHitCounter is
        // only reached after the projectile has been added to the level.
        if (this.m_9236_().m_5776_() || !(target instanceof LivingEntity livingTarget)) return;

        // 计算伤害（基础伤害 * (1 + 0.5 * 技能命中数)）
        double attackDamage = this.m_21133_(Attributes.f_22281_);
        // Example: attack 6.0 with skillHitCounter 2 gives multiplier 2.0 and damage 12.0. With no
        // skill hits the damage is the base 6.0.
        float damageMultiplier = 1.0F + 0.5F * skillHitCounter;
        float finalDamage = (float)attackDamage * damageMultiplier;

        // 创建并发射VampirePEntity
        VampirePEntity vampireP = new VampirePEntity(
                (EntityType<VampirePEntity>) XfoxmodModEntities.VAMPIRE_P.get(),
                this,
                this.m_9236_()
        );
        vampireP.m_36781_(finalDamage);

        // 设置发射位置
        Vec3 startPos = new Vec3(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
        vampireP.m_6034_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);
        vampireP.m_146922_(this.m_146908_());
        vampireP.m_146926_(this.m_146909_());

        // 计算朝向目标的速度向量
        Vec3 targetPos = new Vec3(livingTarget.m_20185_(), livingTarget.m_20188_(), livingTarget.m_20189_());
        // The vector from the start point to the target's m_20188_ height is normalised to unit
        // length, so only the 1.8F argument sets the magnitude.
        Vec3 direction = targetPos.m_82546_(startPos).m_82541_();
        vampireP.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.8F, 0.0F);

        // 添加实体到世界
        this.m_9236_().m_7967_(vampireP);

        // 重置技能命中数
        skillHitCounter = 0;
    }

    /**
     * 内部类：粒子效果管理
     */
    private static class ParticleEffect {
        /**
         * These options are static, so every effect instance shares one.
         */
        private static final Vector3f RED = new Vector3f(1.0F, 0.0F, 0.0F);
        private static final DustParticleOptions RED_PARTICLE = new DustParticleOptions(RED, 1.0F);

        /**
         * The centre and level are captured at construction, so the ring stays where the skill
         * began even if the entity moves.
         */
        private final Level level;
        private final double x;
        private final double y;
        private final double z;
        private int duration;
        private final int maxDuration;
        /**
         * The radius is recomputed on each tick. The constructor's 8.0 only matters before the
         * first tick.
         */
        private float radius;

        public ParticleEffect(Level level, double x, double y, double z, int duration) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.duration = duration;
            this.maxDuration = duration;
            this.radius = 8.0F; // 初始半径
        }

        /**
         * The radius is 8 times the square of remaining/max. Example: 20 of 20 gives 8.0, 10 of 20
         * gives 2.0, and 2 of 20 gives 0.08, which spawns nothing.
         */
        public void tick() {
            if (this.duration <= 0) return;

            // 计算当前进度百分比
            float progress = (float)this.duration / this.maxDuration;

            // 根据进度更新半径（从8.0缩小到0）
            radius = 8.0F * progress * progress;

            spawnParticles();
            this.duration--;
        }

        /**
         * tick stops doing anything at the same threshold, so a finished effect stays inert until
         * it is removed.
         */
        public boolean isFinished() {
            return this.duration <= 0;
        }

        private void spawnParticles() {
            // The cast to ServerLevel relies on this f_46443_ guard. Radii below 0.1 skip spawning
            // entirely.
            if (this.level.f_46443_ || this.radius < 0.1F) return;

            ServerLevel serverLevel = (ServerLevel)this.level;

            // 生成围绕当前位置的红色尘埃粒子
            int particleCount = 24; // 粒子数量
            // 24 points spaced 2π/24 (15°) apart, each getting one particle with no spread or
            // speed at the fixed y.
            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double px = this.x + this.radius * Math.cos(angle);
                double pz = this.z + this.radius * Math.sin(angle);

                // 在每个位置生成粒子
                serverLevel.m_8767_(
                        RED_PARTICLE,
                        px, y, pz,
                        1, // 每次生成1个粒子
                        0.0, 0.0, 0.0, // 偏移量
                        0.0 // 速度
                );
            }
        }
    }
}
