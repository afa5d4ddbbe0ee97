// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tame;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tame) {
        super(tame);
        this.tame = tame;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tame.m_269323_();
        if (!tame.m_21824_() || tame.m_21827_() || owner == null) return false;
        f_26137_ = owner.m_21214_();
        return owner.m_21215_() != timestamp && m_26150_(f_26137_);
    }

    @Override
    public void m_8056_() {
        LivingEntity owner = tame.m_269323_();
        if (owner != null) timestamp = owner.m_21215_();
        super.m_8056_();
    }
}
