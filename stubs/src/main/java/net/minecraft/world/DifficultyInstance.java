// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: plain host code written from the mod's callers.
package net.minecraft.world;

public class DifficultyInstance {
    /**
     * Keeps nothing; Minecraft's derives an effective difficulty.
     */
    public DifficultyInstance(Difficulty base) {}
}
