// Stand-in for Minecraft's net.minecraft.world.level.block.RenderShape: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

/**
 * Lacks Minecraft's ENTITYBLOCK_ANIMATED value.
 */
public enum RenderShape { INVISIBLE, MODEL }
