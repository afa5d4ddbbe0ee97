// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes: plain host code written from the mod's callers.
package net.minecraft.world.level.pathfinder;

/**
 * Only four of Minecraft's path types.
 */
public enum BlockPathTypes { BLOCKED, FENCE, WATER, LAVA }
