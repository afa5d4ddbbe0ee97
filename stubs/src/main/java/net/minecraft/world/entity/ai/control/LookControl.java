// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {}

    /**
     * Both do nothing here; Minecraft turns the head toward the target.
     */
    public void m_24960_(Entity entity, float yMax, float xMax) {}
    public void m_8128_() {}
}
