// Stand-in for Minecraft's net.minecraft.world.level.block.SimpleWaterloggedBlock: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

/**
 * Empty; Minecraft's version supplies default fluid placing and pickup methods.
 */
public interface SimpleWaterloggedBlock {
}
