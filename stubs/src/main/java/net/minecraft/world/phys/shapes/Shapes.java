// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes: plain host code written from the mod's callers.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(null), BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));

    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape m_83144_() { return BLOCK; }
    /**
     * Any min and max order is accepted here, unlike Minecraft, which throws when a min exceeds
     * its max.
     */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(new AABB(x1, y1, z1, x2, y2, z2)); }
}
