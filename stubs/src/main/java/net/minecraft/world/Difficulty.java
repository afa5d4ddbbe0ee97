// Stand-in for Minecraft's net.minecraft.world.Difficulty: plain host code written from the mod's callers.
package net.minecraft.world;

/**
 * Only two of Minecraft's four levels; EASY and HARD are absent.
 */
public enum Difficulty {
    PEACEFUL, NORMAL
}
