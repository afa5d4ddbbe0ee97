// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.util;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    /**
     * Never null here, unlike Minecraft.
     */
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource r = mob.m_217043_();
        return new Vec3(mob.m_20185_() + r.m_188503_(2 * horizontal + 1) - horizontal, mob.m_20186_(), mob.m_20189_() + r.m_188503_(2 * horizontal + 1) - horizontal);
    }
}
