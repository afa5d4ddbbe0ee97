// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity f_26137_;

    private int standInOwnerTime;

    protected TargetGoal(Mob mob) { f_26135_ = mob; }

    // Stand-in only, for OwnerHurtByTargetGoal and OwnerHurtTargetGoal: the tame owner's new attacker (or new victim) as target.
    boolean standInOwnerTarget(boolean victim, boolean start) {
        LivingEntity owner = f_26135_ instanceof TamableAnimal t && t.m_21824_() && !t.m_21827_() ? t.m_269323_() : null;
        if (owner == null) return false;
        int time = victim ? owner.m_21215_() : owner.m_21213_();
        if (start) standInOwnerTime = time;
        else f_26137_ = victim ? owner.m_21214_() : owner.m_21188_();
        return time != standInOwnerTime && m_26150_(f_26137_);
    }

    /**
     * Falls back to 16 when the mob lacks follow range; Minecraft's goal reads the attribute
     * directly.
     */
    protected double m_7623_() { return f_26135_.m_21051_(Attributes.f_22277_) == null ? 16.0 : f_26135_.m_21133_(Attributes.f_22277_); }

    protected boolean m_26150_(LivingEntity target) {
        if (target == null || target == f_26135_ || !target.m_6084_() || !f_26135_.m_6779_(target) || f_26135_.m_7307_(target)) return false;
        return !(target instanceof Player p && (p.m_5833_() || p.m_150110_().f_35934_));
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        return m_26150_(target) && f_26135_.m_20280_(target) <= m_7623_() * m_7623_();
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26137_); }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
