// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper: plain host code written from the mod's callers.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        // Minecraft stores the level as a short; this stub stores an int.
        t.m_128405_("lvl", level);
        return t;
    }

    public static ResourceLocation m_182432_(Enchantment e) { return BuiltInRegistries.f_256876_.m_7981_(e); }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        ListTag l = stack.m_150930_(Items.f_42690_) ? EnchantedBookItem.m_41163_(stack) : stack.m_41785_();
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < l.size(); i++) {
            CompoundTag t = l.m_128728_(i);
            Enchantment e = BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(t.m_128461_("id")));
            if (e != null) out.put(e, t.m_128451_("lvl"));
        }
        return out;
    }

    public static void m_44865_(Map<Enchantment, Integer> map, ItemStack stack) {
        ListTag l = new ListTag();
        map.forEach((e, lvl) -> { if (e != null) l.add(m_182443_(m_182432_(e), lvl)); });
        // A book's StoredEnchantments list is replaced here; Minecraft only adds to it and never
        // clears it.
        String key = stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments";
        if (l.isEmpty()) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_(key); }
        else stack.m_41784_().m_128365_(key, l);
    }

    public static boolean m_44924_(ItemStack stack) { return m_44831_(stack).containsKey(Enchantments.f_44963_); }
}
