// Stand-in for Minecraft's net.minecraft.world.item.CrossbowItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

/**
 * Loads and fires nothing here, unlike Minecraft.
 */
public class CrossbowItem extends Item {
    public CrossbowItem(Properties p) { super(p); }
}
