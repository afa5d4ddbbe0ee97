// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext: plain host code written from the mod's callers.
package net.minecraft.world.item;

/**
 * Lacks Minecraft's first-person contexts.
 */
public enum ItemDisplayContext { NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD, GUI, GROUND, FIXED }
