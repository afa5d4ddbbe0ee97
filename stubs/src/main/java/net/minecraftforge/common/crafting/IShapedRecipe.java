// Stand-in for Forge's net.minecraftforge.common.crafting.IShapedRecipe: plain host code written from the mod's callers.
package net.minecraftforge.common.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;

public interface IShapedRecipe<T extends Container> extends Recipe<T> {
    int getRecipeWidth();
}
