// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentCategory: plain host code written from the mod's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/**
 * Minecraft also has WEARABLE and per-slot armor categories (feet, legs, chest, head), which are
 * missing here.
 */
public enum EnchantmentCategory {
    ARMOR, WEAPON, DIGGER, FISHING_ROD, TRIDENT, BREAKABLE, BOW, CROSSBOW, VANISHABLE;

    public boolean m_7454_(Item item) {
        return switch (this) {
            case ARMOR -> item instanceof ArmorItem;
            case WEAPON -> item instanceof SwordItem;
            case DIGGER -> item instanceof DiggerItem;
            case FISHING_ROD -> item instanceof FishingRodItem;
            case TRIDENT -> item instanceof TridentItem;
            case BOW -> item instanceof BowItem;
            case CROSSBOW -> item instanceof CrossbowItem;
            case BREAKABLE -> item.m_41465_();
            case VANISHABLE -> item.m_41465_() || item instanceof ArmorItem;
        };
    }
}
