// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: plain host code written from the mod's callers.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag t) {
        Item it = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(t.m_128461_("id")));
        if (it == null || it == Items.f_41852_) return f_41583_;
        ItemStack s = new ItemStack(it, t.m_128445_("Count"));
        if (t.m_128425_("tag", 10)) s.tag = t.m_128469_("tag").m_6426_();
        return s;
    }

    public CompoundTag m_41739_(CompoundTag t) {
        t.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        t.m_128344_("Count", (byte) count);
        if (tag != null) t.m_128365_("tag", tag.m_6426_());
        return t;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_150930_(Item i) { return m_41720_() == i; }

    public boolean m_204117_(TagKey<Item> key) { return !m_41619_() && BuiltInRegistries.f_257033_.m_7981_(item) != null && key.members().contains(BuiltInRegistries.f_257033_.m_7981_(item)); }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int c) { count = c; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41620_(int n) {
        int k = Math.min(n, m_41613_());
        ItemStack s = m_41777_();
        s.m_41764_(k);
        m_41774_(k);
        return s;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.m_6426_();
        return s;
    }

    public int m_41741_() { return m_41720_().m_41459_(); }
    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    public CompoundTag m_41783_() { return tag; }
    public boolean m_41782_() { return tag != null && !tag.m_128456_(); }
    public void m_41751_(CompoundTag t) { tag = t; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41737_(String key) { return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null; }

    public void m_41700_(String key, net.minecraft.nbt.Tag value) { m_41784_().m_128365_(key, value); }

    public boolean m_41763_() { return !m_41619_() && item.m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable")); }
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int d) { m_41784_().m_128405_("Damage", Math.max(0, d)); }
    public int m_41776_() { return m_41720_().m_41462_(); }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        // No client-side check; Minecraft damages the stack only on the server.
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        if (m_220157_(amount, null, null)) {
            onBreak.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /**
     * Random and player are ignored, so all damage lands; Minecraft lets Unbreaking skip some and
     * fires the durability trigger for a server player.
     */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_()) return false;
        int d = m_41773_() + amount;
        m_41721_(d);
        return d >= m_41776_();
    }

    public InteractionResult m_41682_(UseOnContext ctx) { return m_41619_() ? InteractionResult.PASS : item.m_6225_(ctx); }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) { return m_41619_() ? InteractionResult.PASS : item.m_6880_(this, player, target, hand); }

    public boolean canEquip(EquipmentSlot slot, LivingEntity entity) {
        Item i = m_41720_();
        // Only armor and shields are mapped; Minecraft also sends heads, carved pumpkins and
        // elytra to their slots.
        return slot == (i instanceof ArmorItem a ? a.m_40402_() : i instanceof ShieldItem ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
    }

    public String m_41778_() { return m_41720_().m_5524_(); }

    public Component m_41611_() {
        CompoundTag d = m_41737_("display");
        // Shown as literal text; Minecraft parses the name as a JSON text component, dropping it
        // when that fails.
        if (d != null && d.m_128425_("Name", 8)) return Component.m_237113_(d.m_128461_("Name"));
        return Component.m_237115_(m_41778_());
    }

    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> l = new ArrayList<>();
        // Only the name and item lines; Minecraft adds enchantments, attribute modifiers and
        // advanced durability and id lines.
        l.add(m_41611_());
        if (!m_41619_()) item.m_7373_(this, player == null ? null : player.m_9236_(), l, flag);
        return l;
    }

    public boolean m_41792_() { return m_41720_().m_8120_(this) && !m_41793_(); }
    public boolean m_41793_() { return tag != null && tag.m_128425_("Enchantments", 9) && !tag.m_128437_("Enchantments", 10).isEmpty(); }
    public ListTag m_41785_() { return tag != null ? tag.m_128437_("Enchantments", 10) : new ListTag(); }

    public void m_41663_(Enchantment e, int level) {
        ListTag l = m_41785_();
        l.add(net.minecraft.world.item.enchantment.EnchantmentHelper.m_182443_(net.minecraft.world.item.enchantment.EnchantmentHelper.m_182432_(e), level));
        m_41784_().m_128365_("Enchantments", l);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return m_41656_(a, b) && Objects.equals(a.m_41783_(), b.m_41783_()); }

    public String toString() { return m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(m_41720_()); }
}
