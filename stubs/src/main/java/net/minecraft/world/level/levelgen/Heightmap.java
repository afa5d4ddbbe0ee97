// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: plain host code written from the mod's callers.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * Only two of Minecraft's heightmap types.
     */
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
