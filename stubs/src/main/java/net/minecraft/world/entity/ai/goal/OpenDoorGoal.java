// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.OpenDoorGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    public OpenDoorGoal(Mob mob, boolean closeDoor) {}

    /**
     * Never starts here; Minecraft opens doors along the path.
     */
    @Override
    public boolean m_8036_() { return false; }
}
