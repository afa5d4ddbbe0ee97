// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tame) {
        super(tame);
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() { return standInOwnerTarget(true, false); }

    @Override
    public void m_8056_() {
        standInOwnerTarget(true, true);
        super.m_8056_();
    }
}
