// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock: plain host code written from the mod's callers.
package net.minecraft.world.level.block;

/**
 * Defines no facing, part or occupied property, unlike Minecraft's bed.
 */
public class BedBlock extends HorizontalDirectionalBlock {
    public BedBlock(Properties properties) { super(properties); }
}
