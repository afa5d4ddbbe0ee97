// Stand-in for Minecraft's net.minecraft.world.item.TieredItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

public class TieredItem extends Item {
    /**
     * Keeps no tier; Minecraft stores it for enchantability and repair.
     */
    public TieredItem(Tier tier, Properties p) { super(p.m_41499_(tier.m_6609_())); }
}
