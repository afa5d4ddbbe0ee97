// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

/**
 * No STAGE property, unlike Minecraft's sapling.
 */
public class SaplingBlock extends Block {
    public SaplingBlock(Properties properties) { super(properties); }
}
