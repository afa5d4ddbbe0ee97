// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: plain host code written from the mod's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public final EnchantmentCategory f_44672_;

    public Enchantment(EnchantmentCategory category) { this.f_44672_ = category; }

    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }
}
