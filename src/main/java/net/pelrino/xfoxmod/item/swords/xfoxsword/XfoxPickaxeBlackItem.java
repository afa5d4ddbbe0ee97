/*
 * Defines a multi-purpose tool with an inline tier, a constant mining speed of 12, and block,
 * tool-action and enchantment checks that accept several tool kinds at once. Main-hand damage is
 * stacked in two layers: m_7167_ adds fixed modifiers, and getAttributeModifiers adds a level
 * bonus read through XfoxLevelItem and scaled by XfoxPowerConfig. A main-hand right-click opens a
 * chest menu over the container from m_36327_ when m_6144_ holds. Otherwise it summons swords much
 * as XfoxFlyingHelper.handleUse does, reading stored swords through the helper.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.procedures.SummonSwordTsProcedure;

/**
 * XfoxFlyingWeapon is implemented only for its default slot methods, and none of them is
 * overridden here.
 */
public class XfoxPickaxeBlackItem extends TieredItem implements XfoxLevelItem, XfoxFlyingWeapon {

    public XfoxPickaxeBlackItem() {
        // Unlike the eternal sword's tier, this one names a repair ingredient built from a stack
        // of XFOX_ESSENCE.
        super(new Tier() {
            public int m_6609_() { return 0; }
            public float m_6624_() { return 12.0F; }
            public float m_6631_() { return 0; }
            public int m_6604_() { return 4; }
            public int m_6601_() { return 22; }
            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack(XfoxmodModItems.XFOX_ESSENCE.get()));
            }
        }, new Item.Properties());
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return true;
    }

    @Override
    public boolean m_8096_(BlockState blockstate) {
        // The final negated clause is true for any block outside f_144284_, so the four tags
        // before it only decide blocks that are in f_144284_.
        return blockstate.m_204336_(BlockTags.f_144280_)
                || blockstate.m_204336_(BlockTags.f_144281_)
                || blockstate.m_204336_(BlockTags.f_144282_)
                || blockstate.m_204336_(BlockTags.f_144283_)
                || !blockstate.m_204336_(BlockTags.f_144284_);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, net.minecraftforge.common.ToolAction toolAction) {
        // Any action in the five default Forge action sets is accepted.
        return net.minecraftforge.common.ToolActions.DEFAULT_AXE_ACTIONS.contains(toolAction)
                || net.minecraftforge.common.ToolActions.DEFAULT_HOE_ACTIONS.contains(toolAction)
                || net.minecraftforge.common.ToolActions.DEFAULT_SHOVEL_ACTIONS.contains(toolAction)
                || net.minecraftforge.common.ToolActions.DEFAULT_PICKAXE_ACTIONS.contains(toolAction)
                || net.minecraftforge.common.ToolActions.DEFAULT_SWORD_ACTIONS.contains(toolAction);
    }

    @Override
    public float m_8102_(ItemStack itemstack, BlockState blockstate) {
        // Returns 12 for every block state, the same value the tier's m_6624_ returns.
        return 12f;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Only the main hand gets the extra modifiers; every other slot returns the parent's map
        // unchanged.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.putAll(super.m_7167_(equipmentSlot));
            // A flat 6 on f_22281_ and -3 on f_22283_ are added under the f_41374_ and f_41375_
            // UUIDs, on top of whatever the parent supplied.
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(f_41374_, "Tool modifier", 6, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(f_41375_, "Tool modifier", -3, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // DIGGER, BREAKABLE and VANISHABLE enchantments are accepted before the parent is asked
        // about any other category.
        return enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.DIGGER
                || enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.BREAKABLE
                || enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.VANISHABLE
                || super.canApplyAtEnchantingTable(stack, enchantment);
    }

    /**
     * Static wrappers let callers go through this class; both forward to XfoxLevelItem.
     */
    public static int getLv(ItemStack stack) {
        return XfoxLevelItem.getLv(stack);
    }

    public static void setLv(ItemStack stack, int level) {
        XfoxLevelItem.setLv(stack, level);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // The parent's map is returned as is unless a level bonus is actually added.
        Multimap<Attribute, AttributeModifier> modifiers = super.getAttributeModifiers(slot, stack);

        if (slot == EquipmentSlot.MAINHAND) {
            int level = getLv(stack);
            // At level 0 or below, no bonus modifier is added at all.
            if (level > 0) {
                // 创建 mutable 副本
                Multimap<Attribute, AttributeModifier> mutable = ArrayListMultimap.create();
                mutable.putAll(modifiers);

                // A null config falls back to 1.0. For example, level 3 with a multiplier of 1.5
                // adds 4.5, and with no config it adds 3.
                double multiplier = XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER != null ?
                        XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER.get() : 1.0;
                // The UUID comes from a fixed name, so it is identical on every call and for every
                // stack.
                UUID uuid = UUID.nameUUIDFromBytes("xfoxmod:level_bonus".getBytes(StandardCharsets.UTF_8));
                mutable.put(Attributes.f_22281_,
                        new AttributeModifier(uuid, "xfox_level_bonus",
                                level * multiplier, AttributeModifier.Operation.ADDITION));
                return mutable;
            }
        }
        return modifiers;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // The shown level is the stored level plus one, so a stored 0 displays as Lv.1.
        int lv = getLv(itemstack) + 1;
        list.add(Component.m_237113_("Lv." + lv).m_130940_(ChatFormatting.GOLD));
        list.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_pickaxe.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_sword.fly_sword"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_pickaxe_black.description_1"));
        // This extra line appears only when at least one sword slot holds a stack.
        if (XfoxFlyingHelper.countFilledSlots(itemstack) > 0) {
            list.add(Component.m_237115_("item.xfoxmod.xfox_sword_box.description_2"));
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The hand check comes before the m_6144_ branch, so the off hand cannot open the menu
        // either.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(stack);
        }

        if (player.m_6144_()) {
            // Only the server opens the menu; the client skips it and still reaches the same
            // return.
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5893_(new SimpleMenuProvider(
                        (id, inv, p) -> ChestMenu.m_39237_(id, inv, serverPlayer.m_36327_()),
                        Component.m_237115_("container.enderchest")));
            }
            // The flag passed to m_19092_ comes from level.m_5776_(), so the result depends on
            // which side handles the click.
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // The cooldown is checked only after the menu branch, so the menu still opens while the
        // item is cooling down.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // The draw uses the player's m_217043_ source rather than the helper's shared Random.
        SummonSwordTsProcedure.summonSwordTs(player, stack);
        if (!XfoxFlyingHelper.isAllSlotsEmpty(stack)) {
            List<ItemStack> nonEmptySlots = new ArrayList<>();
            for (int i = 0; i < XfoxFlyingHelper.SLOT_COUNT; i++) {
                ItemStack slotStack = XfoxFlyingHelper.getSlotItem(stack, i);
                if (!slotStack.m_41619_()) {
                    nonEmptySlots.add(slotStack);
                }
            }
            if (!nonEmptySlots.isEmpty()) {
                int randomIndex = player.m_217043_().m_188503_(nonEmptySlots.size());
                SummonSwordTsProcedure.summonSwordTsLeft(player, nonEmptySlots.get(randomIndex));
            }
        }
        // A 40-tick cooldown on this item is set whether or not a stored stack was launched.
        player.m_36335_().m_41524_(this, 40);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // The tag returned by m_41784_ is discarded; only the call's effect on the stack matters
        // here.
        stack.m_41784_();
    }
}
