/*
 * Gives skull-maid entities a delayed ranged skill and an on-hit effect on top of XfoxEntity. Each
 * m_8119_ call counts skillCooldown down. It starts the skill when the target is alive within 48
 * blocks but outside melee reach, then counts skillTimer down and lands the effect when the timer
 * reaches 1. Because meleeAttackConditions gates the skill, a target already in reach never
 * triggers it. Subclasses supply modelFolder and getDeathDrop.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.util.DamageUtil;

public abstract class AbstractSkullMaidEntity extends XfoxEntity {
    protected int skillCooldown = 0;
    protected int skillTimer = 0;

    public AbstractSkullMaidEntity(EntityType<? extends AbstractSkullMaidEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public abstract String modelFolder();

    @Override
    protected abstract ItemStack getDeathDrop();

    @Override
    protected boolean meleeAttackConditions() {
        var target = this.m_5448_();
        if (target == null) return false;

        // Squared distances avoid a square root. A reach of 0 or less falls back to 4, so a target
        // 3.5 blocks away gives 12.25 ≤ 16 and counts as in reach.
        double distSqr = this.m_20280_(target);
        double reach = this.m_21133_(ForgeMod.ENTITY_REACH.get());
        if (reach <= 0) reach = 4.0D; // default
        return distSqr <= reach * reach;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // ===== Skill CD Logic =====
        if (skillCooldown > 0) skillCooldown--;

        // 🔹 ยิง skill เฉพาะเมื่อ melee conditions ไม่ทำงาน
        if (skillCooldown == 0 && !this.meleeAttackConditions()) {
            var target = this.m_5448_();
            if (canUseSkill(target)) {
                setAnimStateServer(11);
                // The cooldown of 40 outlasts the 16-step timer, so within this class a new cast
                // cannot restart a running timer.
                skillCooldown = 40;
                skillTimer = 16;
            }
        }

        // ===== Skill Timer =====
        if (skillTimer > 0) skillTimer--;

        // The activation call already takes 16 down to 15, so 1 is reached on the 15th call. The
        // target is read again here, and if it is null or dead the anim state stays at 11.
        if (skillTimer == 1) {
            var target = this.m_5448_();
            if (target != null && target.m_6084_()) {
                applyWitherDamageAndClearTarget(target);
                setAnimStateServer(0);
            }
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        double distSqr = this.m_20280_(target);
        double maxDistSqr = 48.0D * 48.0D; // ====== 48 blocks ======
        return distSqr <= maxDistSqr;
    }

    private void applyWitherDamageAndClearTarget(LivingEntity target) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0));

        DamageUtil.dealDamageMul(target, DamageTypes.f_268739_, this, 1.0);
        increaseMaxHealth(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean success = super.m_7327_(target);
        // Runs even when super.m_7327_ fails, and adds f_19615_ for 100 at amplifier 1.
        if (target instanceof LivingEntity le) {
            le.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
            increaseMaxHealth(le);
        }
        return success;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return XfoxEntity.createAttributes()
                .m_22268_(Attributes.f_22277_, 48.0D); // ระยะติดตาม 48 blocks
    }
}
