// Stand-in for Minecraft's net.minecraft.world.item.Item: plain host code written from the mod's callers.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    /**
     * Derived from text, so they differ from Minecraft's fixed attack damage and speed UUIDs.
     */
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("stand-in attack damage".getBytes());
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("stand-in attack speed".getBytes());
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;

    public Item(Properties p) {
        maxStackSize = p.maxDamage > 0 ? 1 : p.maxStackSize;
        maxDamage = p.maxDamage;
        food = p.food;
    }

    public Item m_5456_() { return this; }

    public ItemStack m_7968_() { return new ItemStack(this); }

    public int m_41459_() { return maxStackSize; }
    public int m_41462_() { return maxDamage; }
    public boolean m_41465_() { return maxDamage > 0; }
    public boolean m_41472_() { return food != null; }
    public FoodProperties m_41473_() { return food; }

    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_41472_()) return InteractionResultHolder.m_19098_(stack);
        // Starts eating even on a full stomach; Minecraft fails unless the player needs food, is
        // invulnerable or the food can always be eaten.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (food == null) return stack;
        // Only shrinks the stack; Minecraft's eating also restores hunger and applies the food's
        // effects.
        if (!(entity instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    /**
     * Minecraft gives fast food 16 ticks.
     */
    public int m_8105_(ItemStack stack) { return food == null ? 0 : 32; }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    public boolean m_8096_(BlockState state) { return false; }

    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }

    public boolean m_8120_(ItemStack stack) { return m_41459_() == 1 && m_41465_(); }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public void m_7836_(ItemStack stack, Level level, Player player) {}

    public boolean m_5812_(ItemStack stack) { return stack.m_41793_(); }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) { return m_7167_(slot); }

    public boolean onDroppedByPlayer(ItemStack stack, Player player) { return true; }

    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) { return false; }

    public boolean hasCraftingRemainingItem(ItemStack stack) { return false; }

    public ItemStack getCraftingRemainingItem(ItemStack stack) { return ItemStack.f_41583_; }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return enchantment.m_6081_(stack); }

    public boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }

    public String toString() { return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this)); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        FoodProperties food;

        /**
         * Allowed after a durability is set, where Minecraft throws; the constructor then still
         * forces one.
         */
        public Properties m_41487_(int n) { maxStackSize = n; return this; }
        public Properties m_41503_(int d) { maxDamage = d; maxStackSize = 1; return this; }
        public Properties m_41499_(int d) { return maxDamage == 0 ? m_41503_(d) : this; }
        /**
         * Ignored here; Minecraft marks the item fire resistant.
         */
        public Properties m_41486_() { return this; }
        /**
         * Ignored here; Minecraft stores the rarity on the item.
         */
        public Properties m_41497_(Rarity r) { return this; }
        public Properties m_41489_(FoodProperties f) { food = f; return this; }
    }
}
