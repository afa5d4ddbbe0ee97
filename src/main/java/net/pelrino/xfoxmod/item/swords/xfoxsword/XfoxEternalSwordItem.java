/*
 * Defines a sword with four integer gem slots kept as NBT ints on its stack, plus a tier built
 * inline from constant values. While the stack sits in a server player's inventory, the tick sets
 * the f_35936_ ability flag and a persistent-data marker, and zeroes fall distance under the
 * airborne conditions below. Dropping the stack clears both ability flags. A main-hand right-click
 * sends the slot-4 value to Slot4FunctionMap, and the tooltip shows each slot through GemMappings.
 * The public slot getters and the getGem overrides read the same four keys, so the parent class
 * and outside callers see the same values.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.util.GemMappings;

/**
 * Passes its slot values to XfoxSwordItem only through the getAppearance and getGem overrides near
 * the end of the class.
 */
public class XfoxEternalSwordItem extends XfoxSwordItem {

    /**
     * A missing key or a missing tag reads as 0, which both the tooltip and the right-click treat
     * as an empty slot.
     */
    private static final String TAG_SLOT1 = "xfoxSlot1";
    private static final String TAG_SLOT2 = "xfoxSlot2";
    private static final String TAG_SLOT3 = "xfoxSlot3";
    private static final String TAG_SLOT4 = "xfoxSlot4";

    public XfoxEternalSwordItem() {
        // Every method of this anonymous tier returns a fixed value, so stats never depend on the
        // stack or on its NBT.
        super(new Tier() {
            public int m_6609_() { return 0; }
            public float m_6624_() { return 9f; }
            public float m_6631_() { return 0; }
            public int m_6604_() { return 4; }
            public int m_6601_() { return 22; }
            public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        }, 3, -2f, new Item.Properties().m_41486_());
    }

    // ==========================================
    // 永恒模式：保持飞行和免摔
    // ==========================================
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // The parent tick runs first, and the ability changes below are applied after it on every
        // call.
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Non-player entities and the side where f_46443_ is true skip all of this.
        if (!level.f_46443_ && entity instanceof ServerPlayer serverPlayer) {
            // 允许飞行，未飞行且在空中时清除摔落距离
            serverPlayer.m_150110_().f_35936_ = true;
            // SwordFlyingEvent takes the flight away once no such sword is carried.
            serverPlayer.getPersistentData().m_128379_("xfox_sword_flight", true);
            // The reset happens only while m_20096_, m_7500_, m_5833_ and f_35935_ are all false.
            // For example, a player in that state whose f_19789_ has reached 10 is set back to 0
            // on this call, so a later landing counts only the distance fallen since the last
            // call.
            if (!serverPlayer.m_20096_() && !serverPlayer.m_7500_() && !serverPlayer.m_5833_() && !serverPlayer.m_150110_().f_35935_) {
                serverPlayer.f_19789_ = 0F;
            }
            serverPlayer.m_6885_();
        }
    }

    // 掉落取消飞行
    @SuppressWarnings("deprecation")
    @Override
    public boolean onDroppedByPlayer(ItemStack stack, Player player) {
        // Players for whom m_7500_ or m_5833_ is true keep their ability flags when dropping the
        // sword.
        if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                serverPlayer.m_150110_().f_35936_ = false;
                serverPlayer.m_150110_().f_35935_ = false;
                serverPlayer.m_6885_();
            }
        }
        // The flags are cleared before the parent decides the drop, whatever result it returns.
        return super.onDroppedByPlayer(stack, player);
    }

    // ==========================================
    // 右键执行第四槽位词条
    // ==========================================
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the item is on cooldown, the stack is returned through m_19098_ before any slot is
        // read.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19098_(stack);

        // 仅主手触发
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // A slot-4 value of 0 means no gem, so the click falls through to m_19098_ with nothing
        // executed.
        int slot4 = getSlot4(stack);
        if (slot4 != 0) {
            // 执行词条
            Slot4FunctionMap.execute(slot4, player, stack);

            // Value 12 still executes but returns m_19098_, while every other nonzero value
            // returns m_19090_. For example, slot4 = 5 gives m_19090_ and slot4 = 12 gives
            // m_19098_.
            if (slot4 == 12) {
                return InteractionResultHolder.m_19098_(stack);
            } else {
                return InteractionResultHolder.m_19090_(stack);
            }
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    // ==========================================
    // TOOLTIP
    // ==========================================
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // Lines are added in a fixed order: the parent's lines, two fixed translation keys, then
        // one bracketed line for the four slots.
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_eternal_sword.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_sword.fly"));

        int slot1 = getSlot1(itemstack);
        int slot2 = getSlot2(itemstack);
        int slot3 = getSlot3(itemstack);
        int slot4 = getSlot4(itemstack);

        String slot1Display = getGemDisplayName(slot1);
        String slot2Display = getGemDisplayName(slot2);
        String slot3Display = getGemDisplayName(slot3);
        String slot4Display = getGemDisplayName(slot4);

        // A slot value of 0 yields empty brackets and a number with no mapping yields "?". For
        // example, slot1 = 0 and an unmapped slot2 render as "[] [?] ...".
        list.add(Component.m_237113_("§7[" + slot1Display + "] §7[" + slot2Display + "] §7[" + slot3Display + "] §7[" + slot4Display + "]"));
    }

    // ==========================================
    // 槽位存取方法
    // ==========================================
    public static int getSlot1(ItemStack stack) {
        // When m_41783_ returns null, the getter answers 0 rather than creating a tag.
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT1) : 0;
    }

    public static void setSlot1(ItemStack stack, int value) {
        // Unlike the getters, m_41784_ is used with no null check, and any int is stored without a
        // range check.
        stack.m_41784_().m_128405_(TAG_SLOT1, value);
    }

    public static int getSlot2(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT2) : 0;
    }

    public static void setSlot2(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT2, value);
    }

    public static int getSlot3(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT3) : 0;
    }

    public static void setSlot3(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT3, value);
    }

    public static int getSlot4(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT4) : 0;
    }

    public static void setSlot4(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT4, value);
    }

    // ==========================================
    // 实现 XfoxSwordItem 的孔位读取方法
    // ==========================================
    @Override
    protected int getAppearance(ItemStack stack) {
        // 永恒剑无外观槽位
        return 0;
    }

    /**
     * getGem1 to getGem4 repeat the getSlot logic with the same keys, so a renamed key must be
     * changed in both sets of methods.
     */
    @Override
    protected int getGem1(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT1) : 0;
    }

    @Override
    protected int getGem2(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT2) : 0;
    }

    @Override
    protected int getGem3(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT3) : 0;
    }

    @Override
    protected int getGem4(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT4) : 0;
    }

    private String getGemDisplayName(int number) {
        // An empty string keeps the brackets in the tooltip line but leaves them blank.
        if (number == 0) return "";

        // Numbers absent from NUMBER_TO_GEM give null here and fall through to "?".
        Item gemItem = GemMappings.NUMBER_TO_GEM.get(number);
        if (gemItem != null) {
            // The string from m_5524_ is used as a translation key and resolved to display text
            // with getString.
            return Component.m_237115_(gemItem.m_5524_()).getString();
        }
        return "?";
    }
}
