// Stand-in for Minecraft's net.minecraft.tags.BlockTags: plain host code written from the mod's callers.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Built-in members are only the ids listed here, far fewer than Minecraft's tag data;
     * mineable/axe, mineable/hoe and needs_diamond_tool start empty.
     */
    public static final TagKey<Block> f_13073_ = TagKey.builtIn(Registries.f_256747_, "crops", "minecraft:wheat", "minecraft:carrots",
            "minecraft:potatoes", "minecraft:beetroots", "minecraft:melon_stem", "minecraft:pumpkin_stem", "minecraft:torchflower_crop", "minecraft:pitcher_crop");
    public static final TagKey<Block> f_13041_ = TagKey.builtIn(Registries.f_256747_, "flowers", "minecraft:dandelion", "minecraft:poppy",
            "minecraft:spore_blossom");
    public static final TagKey<Block> f_144280_ = TagKey.builtIn(Registries.f_256747_, "mineable/axe");
    public static final TagKey<Block> f_144281_ = TagKey.builtIn(Registries.f_256747_, "mineable/hoe");
    public static final TagKey<Block> f_144282_ = TagKey.builtIn(Registries.f_256747_, "mineable/pickaxe", "minecraft:blue_ice");
    public static final TagKey<Block> f_144283_ = TagKey.builtIn(Registries.f_256747_, "mineable/shovel", "minecraft:grass_block", "minecraft:snow");
    public static final TagKey<Block> f_144284_ = TagKey.builtIn(Registries.f_256747_, "needs_diamond_tool");
}
