// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    /**
     * toIgnoreDamage is ignored; Minecraft's goal skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        return f_26135_.m_21213_() != timestamp && attacker != null && m_26150_(attacker);
    }

    @Override
    public void m_8056_() {
        f_26137_ = f_26135_.m_21188_();
        timestamp = f_26135_.m_21213_();
        super.m_8056_();
    }
}
