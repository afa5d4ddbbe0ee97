// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: plain host code written from the mod's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Fifteen enchantments, each defined by its category alone.
 */
public class Enchantments {
    public static final Enchantment f_44965_ = reg("protection", EnchantmentCategory.ARMOR);
    /**
     * Feather falling, respiration, aqua affinity, thorns, depth strider, soul speed and swift
     * sneak use ARMOR here; Minecraft ties each to one armor slot.
     */
    public static final Enchantment f_44967_ = reg("feather_falling", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44970_ = reg("respiration", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44971_ = reg("aqua_affinity", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44972_ = reg("thorns", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44973_ = reg("depth_strider", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44976_ = reg("soul_speed", EnchantmentCategory.ARMOR);
    public static final Enchantment f_220304_ = reg("swift_sneak", EnchantmentCategory.ARMOR);
    public static final Enchantment f_44977_ = reg("sharpness", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44980_ = reg("knockback", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44982_ = reg("looting", EnchantmentCategory.WEAPON);
    public static final Enchantment f_44986_ = reg("unbreaking", EnchantmentCategory.BREAKABLE);
    public static final Enchantment f_44987_ = reg("fortune", EnchantmentCategory.DIGGER);
    public static final Enchantment f_44962_ = reg("mending", EnchantmentCategory.BREAKABLE);
    public static final Enchantment f_44963_ = reg("vanishing_curse", EnchantmentCategory.VANISHABLE);

    private static Enchantment reg(String id, EnchantmentCategory category) {
        Enchantment e = new Enchantment(category);
        BuiltInRegistries.f_256876_.register(new ResourceLocation(id), e);
        return e;
    }
}
