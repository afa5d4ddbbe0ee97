// Stand-in for Minecraft's net.minecraft.world.item.ShieldItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

/**
 * Blocks nothing here, unlike Minecraft.
 */
public class ShieldItem extends Item {
    public ShieldItem(Properties p) { super(p); }
}
