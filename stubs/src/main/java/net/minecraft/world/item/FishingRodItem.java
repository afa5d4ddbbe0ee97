// Stand-in for Minecraft's net.minecraft.world.item.FishingRodItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

/**
 * Casts nothing here, unlike Minecraft.
 */
public class FishingRodItem extends Item {
    public FishingRodItem(Properties p) { super(p); }
}
