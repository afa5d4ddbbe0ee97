// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
}
