/*
 * A doll mob with a delayed area slam, retaliation damage and upward knockback. When it holds an
 * item in the ItemTags.f_271540_ tag and has a live target within 8, m_8119_ sets animation state
 * 11 and starts a 20-step attackTimer. When the timer reaches 10, doSkill hits enemies within 8 of
 * this entity at multiplier 1.5 and sets their vertical velocity to 1.0. Accepted hits on this
 * entity deal 0.5-multiplier damage back to a living source, and its own melee hits set the
 * target's vertical velocity to 0.6.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class IronKnightEnitity extends XfoxEntity {
    private int skillCooldown = 0;
    /**
     * -1 means idle. While positive, the timer counts down, fires doSkill on reaching 10 and then
     * runs down to 0.
     */
    private int attackTimer = -1;

    public IronKnightEnitity(EntityType<IronKnightEnitity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "iron_knight";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_IRON_DOLL.get());
    }

    private boolean isTool(){
        ItemStack item = m_21205_();
        // Returns false for an empty stack before the tag is tested.
        return !item.m_41619_() && item.m_204117_(ItemTags.f_271540_);
    }

    @Override
    public void m_8119_() {
        LivingEntity target = this.m_5448_();
        super.m_8119_();
        // The decrement runs before the start check, so the call that sets 20 does not count down;
        // doSkill fires ten calls later, when the timer reaches 10.
        if(attackTimer > 0){
            attackTimer--;
            if(attackTimer == 10){
                doSkill();
            }
        }
        if(skillCooldown > 0){
            skillCooldown--;
        }
        // The cooldown of 80 is longer than the 20-step timer, so a new wind-up cannot start while
        // one is still running.
        if(canUseSkill(target) && isTool() && skillCooldown == 0){
            skillCooldown = 80;
            attackTimer = 20;
            this.setAnimStateServer(11);
        }
    }

    private boolean canUseSkill(LivingEntity target){
        if(target == null || !target.m_6084_()){
            return false;
        }
        double distanceSq = this.m_20280_(target);
        // 64 is 8 squared, the same as the slam radius.
        return distanceSq <= 64.0;
    }

    private void doSkill(){
        for (LivingEntity livingEntity : EntitySearchUtil.getNearbyLivingEntities(this, 8.0F)) {
            if(EntityBoolean.isEnemy(livingEntity)){
                DamageUtil.dealDamageMul(livingEntity, DamageTypes.f_268440_, this, 1.5);
                increaseMaxHealth(livingEntity);
                applyVerticalKnockback(livingEntity, 1.0);
            }
        }
    }

    private void applyVerticalKnockback(LivingEntity target, double knockbackStrength) {
        if (target != null && target.m_6084_()) {
            Vec3 currentMotion = target.m_20184_();
            // Keeps the horizontal motion and replaces only the vertical component, so the
            // velocity is set outright, not added.
            target.m_20334_(currentMotion.f_82479_, knockbackStrength, currentMotion.f_82481_);
            target.f_19864_ = true;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Retaliation needs an accepted hit and a LivingEntity from m_7640_; other sources get
        // nothing back.
        if (hurt && source.m_7640_() instanceof LivingEntity attacker) {
            DamageUtil.dealDamageMul(attacker, DamageTypes.f_268440_, this, 0.5);
        }
        return hurt;
    }


    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            // Regular hits launch the target with 0.6, a lighter value than the 1.0 the slam uses.
            applyVerticalKnockback(livingTarget, 0.6);
            increaseMaxHealth(livingTarget);
        }
        return hurt;
    }
}
