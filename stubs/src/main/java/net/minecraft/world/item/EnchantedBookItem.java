// Stand-in for Minecraft's net.minecraft.world.item.EnchantedBookItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties p) { super(p); }

    public static ListTag m_41163_(ItemStack stack) {
        return stack.m_41783_() != null ? stack.m_41783_().m_128437_("StoredEnchantments", 10) : new ListTag();
    }

    public static void m_41153_(ItemStack stack, EnchantmentInstance e) {
        ListTag l = m_41163_(stack);
        // Always appends; Minecraft instead raises the level of an enchantment already stored.
        l.add(EnchantmentHelper.m_182443_(EnchantmentHelper.m_182432_(e.f_44947_), e.f_44948_));
        stack.m_41784_().m_128365_("StoredEnchantments", l);
    }

    public boolean m_5812_(ItemStack stack) { return true; }
}
