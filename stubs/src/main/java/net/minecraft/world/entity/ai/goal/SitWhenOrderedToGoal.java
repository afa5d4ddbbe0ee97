// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    /**
     * Minecraft also refuses in water or in mid-air.
     */
    @Override
    public boolean m_8036_() { return mob.m_21824_() && mob.m_21827_(); }

    @Override
    public void m_8056_() { mob.m_21573_().m_26573_(); }
}
