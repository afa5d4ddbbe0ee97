// Stand-in for Minecraft's net.minecraft.world.SimpleContainer: plain host code written from the mod's callers.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) { items = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    public SimpleContainer(ItemStack... stacks) { this(stacks.length); for (int i = 0; i < stacks.length; i++) items.set(i, stacks[i]); }

    public int m_6643_() { return items.size(); }

    public boolean m_7983_() { for (ItemStack s : items) if (!s.m_41619_()) return false; return true; }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }

    public ItemStack m_7407_(int slot, int amount) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_41620_(amount);
        m_6596_();
        return out;
    }

    public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_()) return ItemStack.f_41583_;
        items.set(slot, ItemStack.f_41583_);
        return s;
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    /**
     * Empty here, so changes notify no one, while the game's SimpleContainer tells its registered
     * listeners.
     */
    public void m_6596_() {}

    public void m_6211_() { for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_); m_6596_(); }
}
