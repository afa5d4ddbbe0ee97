// Stand-in for Minecraft's net.minecraft.tags.ItemTags: plain host code written from the mod's callers.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /**
     * Only the six vanilla swords are built-in members here.
     */
    public static final TagKey<Item> f_271540_ = TagKey.builtIn(Registries.f_256913_, "swords", "minecraft:wooden_sword", "minecraft:stone_sword",
            "minecraft:golden_sword", "minecraft:iron_sword", "minecraft:diamond_sword", "minecraft:netherite_sword");

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(Registries.f_256913_, id); }
}
