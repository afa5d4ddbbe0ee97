/*
 * Skull-maid variant that spreads effect f_19615_ around its target on an 80-call cooldown and
 * reacts both to hits it gives and to hits it takes. m_8119_ reads the target before super.m_8119_
 * runs and counts skillCooldown down. When the target is alive within 24 blocks, it calls doSkill.
 * Melee hits add bonus damage only to entities not already carrying f_19615_.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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

public class BlackSkullMaidEntity extends XfoxEntity {
    // สถานะ Cooldown ของ Skill (Server-side)
    protected int skillCooldown = 0;

    public BlackSkullMaidEntity(EntityType<BlackSkullMaidEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "black_skull_maid";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_WITHER_SKELETON_DOLL.get());
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;

        double distSqr = this.m_20280_(target);
        double maxDistSqr = 24.0D * 24.0D;
        return distSqr <= maxDistSqr;
    }

    @Override
    public void m_8119_() {
        // Read before super.m_8119_, so the skill acts on the target as it stood before this
        // call's base update.
        LivingEntity target = this.m_5448_();
        super.m_8119_();

        // -------------------- Skill Cooldown --------------------
        if (skillCooldown > 0) {
            skillCooldown--;
        }

        if (canUseSkill(target) && skillCooldown == 0) {
            // Set before doSkill. The next call brings it to 79, so the next cast comes 80 calls
            // later at the earliest.
            skillCooldown = 80; // 4s
            doSkill(target);
        }
    }

    /**
     * Repeats the alive check, so a direct call with null does nothing. The 8.0 radius is measured
     * around the target, not around this entity, and only entities passing EntityBoolean.isEnemy
     * get the effect, for 100 at amplifier 2.
     */
    private void doSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) return;

        // หาศัตรูรอบๆ target
        List<LivingEntity> nearby = EntitySearchUtil.getNearbyLivingEntities(target, 8.0f)
                .stream()
                .filter(e -> EntityBoolean.isEnemy(e))
                .toList();

        // Apply Wither 5 วิ ให้ทุก target
        for (LivingEntity enemy : nearby) {
            enemy.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean success = super.m_7327_(target);
        if (target instanceof LivingEntity le) {
            // Bonus damage at multiplier 1.0 applies only when le lacks f_19615_;
            // increaseMaxHealth runs either way.
            if (!le.m_21023_(MobEffects.f_19615_)) {
                DamageUtil.dealDamageMul(le, DamageTypes.f_268566_, this, 1.0);
            }
            increaseMaxHealth(le);
        }
        return success;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Only a hit that super accepted, and whose m_7640_ source is a LivingEntity, passes the
        // effect back to that attacker.
        if (result && source.m_7640_() instanceof LivingEntity attacker) {
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 2));
        }
        return result;
    }

}
