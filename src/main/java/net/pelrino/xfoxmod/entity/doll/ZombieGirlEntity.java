/*
 * A doll entity that spreads two status effects and deals area damage around its current target.
 * Each m_8119_ call counts down a skill cooldown, and when the target is alive within 24 it copies
 * the target's levels of f_19614_ and f_19613_, one step higher, onto enemies near that target.
 * Separately, m_7327_ counts hits on living targets, and every fourth one damages enemies around
 * the target, scaled by the harmful effect levels the target carries.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.List;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public  class ZombieGirlEntity extends XfoxEntity {

    /**
     * Calls left before the spread skill may fire again; 0 means ready.
     */
    private int skillCooldown = 0;
    /**
     * Hits on living targets since the last area attack; set back to 0 once it reaches 4.
     */
    private int attackCount = 0;

    public ZombieGirlEntity(EntityType<ZombieGirlEntity> type, Level level) {
        super(type, level);
    }
    @Override
    public String modelFolder() {
        return "zombie_girl";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_ZOMBIE_DOLL.get());
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_ runs, so the skill check uses the target held at
        // the start of this call.
        LivingEntity target = this.m_5448_();
        super.m_8119_();

        // The count drops before the check, so once the skill fires and sets 80, it can next fire
        // exactly 80 calls later.
        if (skillCooldown > 0) skillCooldown--;

        if (canUseSkill(target) && skillCooldown == 0) {
            skillCooldown = 80;
            performDebuffSpread(target);
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        // Squared distances are compared to avoid a square root; 24 squared is 576.
        double distanceSqr = this.m_20280_(target);
        double maxDistanceSqr = 24.0 * 24.0;
        return distanceSqr <= maxDistanceSqr;
    }

    private void performDebuffSpread(LivingEntity target) {
        if (target == null || !target.m_6084_()) return;

        // Absent effects give -1, so adding 1 later yields amplifier 0; a target at amplifier 1
        // makes enemies receive amplifier 2.
        int poisonLevel = getEffectAmplifier(target, MobEffects.f_19614_);
        int weaknessLevel = getEffectAmplifier(target, MobEffects.f_19613_);

        // The search is centred on the target, not on this entity, and keeps what
        // EntityBoolean.isEnemy accepts.
        List<LivingEntity> nearbyEnemies = EntitySearchUtil.getNearbyLivingEntities(target, 8.0f).stream()
                .filter(EntityBoolean::isEnemy)
                .toList();

        for (LivingEntity enemy : nearbyEnemies) {
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, poisonLevel + 1));
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, weaknessLevel + 1));
        }
    }

    private int getEffectAmplifier(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean ok = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            this.increaseMaxHealth(livingTarget);

            // Counted whether or not super reported a successful hit.
            attackCount++;
            if (attackCount % 4 == 0) {
                performAoeDamage(livingTarget);
                attackCount = 0;
            }
        }
        return ok;
    }

    private void performAoeDamage(LivingEntity target) {
        if (target == null || !target.m_6084_()) return;

        int totalBuffLevel = 0;
        // Each harmful effect adds its amplifier plus one, so amplifiers 0 and 1 add 1 and 2, a
        // total of 3.
        for (MobEffectInstance effect : target.m_21220_()) {
            MobEffect mobEffect = effect.m_19544_();
            if (isDebuff(mobEffect)) {
                totalBuffLevel += effect.m_19564_() + 1;
            }
        }

        // Each level adds 20%, so a total of 3 gives a multiplier of 1.6.
        double damageMultiplier = 1.0 + (0.2 * totalBuffLevel);

        List<LivingEntity> nearbyEnemies = EntitySearchUtil.getNearbyLivingEntities(target, 10.0f).stream()
                .filter(EntityBoolean::isEnemy)
                .toList();

        for (LivingEntity enemy : nearbyEnemies) {
            DamageUtil.dealDamageMul(enemy, DamageTypes.f_268515_, this, damageMultiplier);
            this.increaseMaxHealth(enemy);
        }
    }

    private boolean isDebuff(MobEffect effect) {
        // Any effect for which m_19486_ is false counts as harmful.
        return !effect.m_19486_();
    }

    public static void init() {

    }
}
