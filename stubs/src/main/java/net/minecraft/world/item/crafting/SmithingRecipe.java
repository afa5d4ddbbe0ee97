// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmithingRecipe: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface SmithingRecipe extends Recipe<Container> {
    default RecipeType<?> m_6671_() { return RecipeType.f_44113_; }
}
