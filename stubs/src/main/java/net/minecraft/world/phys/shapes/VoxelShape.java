// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape: plain host code written from the mod's callers.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) { this.box = box; }

    public boolean m_83281_() { return box == null; }
    /**
     * The empty shape gives null bounds in this stub, unlike Minecraft, which throws
     * UnsupportedOperationException.
     */
    public AABB m_83215_() { return box; }
}
