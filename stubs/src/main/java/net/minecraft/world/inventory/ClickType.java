// Stand-in for Minecraft's net.minecraft.world.inventory.ClickType: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

/**
 * QUICK_CRAFT is absent here, unlike Minecraft's enum.
 */
public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, PICKUP_ALL }
