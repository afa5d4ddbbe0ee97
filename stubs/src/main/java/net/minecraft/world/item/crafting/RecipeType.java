// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only three types here; Minecraft also defines blasting, smoking, campfire and stonecutting
 * types.
 */
public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting");
    RecipeType<SmithingRecipe> f_44113_ = m_44119_("smithing");

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        return BuiltInRegistries.f_256990_.register(new ResourceLocation(id), new RecipeType<T>() {
            public String toString() { return id; }
        });
    }
}
