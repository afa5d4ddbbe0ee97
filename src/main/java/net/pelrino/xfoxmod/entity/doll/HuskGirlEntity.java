/*
 * A doll mob that taunts enemies and stores half of the damage it takes. Every 120 calls of
 * m_8119_, if it has a live target within 24, each Mob near that target that passes isEnemy gets
 * this entity passed to m_6710_. m_6469_ applies half of each hit to this entity and banks the
 * other half, and the next melee hit in m_7327_ deals the banked total and clears it.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class HuskGirlEntity extends XfoxEntity {
    /**
     * Grows only when super.m_6469_ accepted a hit, and is reset to zero after it is dealt in
     * m_7327_.
     */
    private float accumulatedReflectDamage = 0.0F;
    private int skillCooldown = 0;

    public HuskGirlEntity(EntityType<HuskGirlEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "husk_girl";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_HUSK_DOLL.get());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (skillCooldown > 0) {
            skillCooldown--;
        }
        LivingEntity target = this.m_5448_();
        // There is no friend check here, so any live target within range triggers the taunt.
        if (canUseSkill(target) && skillCooldown == 0) {
            skillCooldown = 120;
            performTaunt(target);
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        double distanceSq = this.m_20280_(target);
        double maxSkillDistance = 24.0 * 24.0;

        return distanceSq <= maxSkillDistance;
    }

    private void performTaunt(LivingEntity target) {
        // The radius of 8 is measured around the target, not around this entity.
        for (LivingEntity livingEntity : EntitySearchUtil.getNearbyLivingEntities(target, 8.0F)) {
            if (EntityBoolean.isEnemy(livingEntity) && livingEntity instanceof Mob mob) {
                mob.m_6710_(this);
            }
        }

    }

    // Only half of the incoming damage is taken; the rest is stored and dealt back on the next attack
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // reflectAmount is the half actually applied to this entity and damageTaken is the half
        // that is stored; an amount of 10 gives 5 applied and 5 stored.
        float reflectAmount = amount / 2.0F;
        float damageTaken = amount - reflectAmount;
        boolean hurt = super.m_6469_(source, reflectAmount);
        // Nothing is banked when super rejects the hit.
        if (hurt) {
            accumulatedReflectDamage += damageTaken;
        }

        return hurt;
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            // increaseMaxHealth runs for any living target, even when the hit returned false.
            increaseMaxHealth(livingTarget);

            if (accumulatedReflectDamage > 0.0F) {
                // All banked damage goes out at once as a flat amount through dealDamageNum, not
                // as a multiplier.
                DamageUtil.dealDamageNum(livingTarget, DamageTypes.f_268440_, this, accumulatedReflectDamage);
                accumulatedReflectDamage = 0.0F;
            }
        }
        return hurt;
    }
}
