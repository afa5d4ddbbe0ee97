// Stand-in for Minecraft's net.minecraft.world.item.BowItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

/**
 * Draws and shoots nothing here, unlike Minecraft.
 */
public class BowItem extends Item {
    public BowItem(Properties p) { super(p); }
}
