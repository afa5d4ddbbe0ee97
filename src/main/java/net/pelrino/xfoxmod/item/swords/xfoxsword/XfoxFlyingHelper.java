/*
 * Keeps up to eight item stacks inside a container stack's NBT, one compound per slot_N key under
 * SwordInventory. Read, write, empty-check, clear and count operations work over that layout.
 * handleUse builds on them with SummonSwordTsProcedure: a main-hand use off cooldown summons the
 * main sword, launches one randomly chosen stored stack, then sets a 20-tick cooldown on the
 * container's item.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.procedures.SummonSwordTsProcedure;

/**
 * 飞行/召剑模式通用工具类
 * 适用于所有带有飞剑系统的装备
 * 支持最多8把武器（槽位0-7）
 */
public final class XfoxFlyingHelper {

    public static final String INVENTORY_TAG = "SwordInventory";
    public static final int SLOT_COUNT = 8;  // 最多8把武器

    /**
     * handleUse draws from this shared static source rather than from the player's own random
     * source.
     */
    private static final Random RANDOM = new Random();

    private XfoxFlyingHelper() {}  // 禁止实例化

    /**
     * 获取指定槽位的物品
     * @param stack 容器物品
     * @param slot 槽位索引 (0-7)
     * @return 槽位中的物品，如果越界返回空物品
     */
    public static ItemStack getSlotItem(ItemStack stack, int slot) {
        // Indexes outside 0 to 7, for example -1 or 8, give the f_41583_ constant instead of
        // throwing.
        if (slot < 0 || slot >= SLOT_COUNT) {
            return ItemStack.f_41583_;
        }
        CompoundTag nbt = stack.m_41783_();
        if (nbt == null) {
            return ItemStack.f_41583_;
        }
        // Neither the inventory compound nor the slot entry is checked for presence; the nested
        // m_128469_ results go straight to m_41712_.
        CompoundTag invTag = nbt.m_128469_(INVENTORY_TAG);
        return ItemStack.m_41712_(invTag.m_128469_("slot_" + slot));
    }

    /**
     * 设置指定槽位的物品
     * @param stack 容器物品
     * @param slot 槽位索引 (0-7)
     * @param slotStack 要放入的物品
     */
    public static void setSlotItem(ItemStack stack, int slot, ItemStack slotStack) {
        if (slot < 0 || slot >= SLOT_COUNT) {
            return;
        }
        CompoundTag nbt = stack.m_41784_();
        // The inventory compound is put back after the slot is added, so the write reaches the
        // stack's tag whether m_128469_ gave the stored compound or a new one.
        CompoundTag invTag = nbt.m_128469_(INVENTORY_TAG);
        CompoundTag slotTag = new CompoundTag();
        // Serializing into a fresh compound replaces any earlier entry for this slot. An empty
        // stack is written as an entry rather than removed.
        slotStack.m_41739_(slotTag);
        invTag.m_128365_("slot_" + slot, slotTag);
        nbt.m_128365_(INVENTORY_TAG, invTag);
    }

    /**
     * 检查所有槽位是否为空
     * @param stack 容器物品
     * @return true表示所有槽位都为空
     */
    public static boolean isAllSlotsEmpty(ItemStack stack) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!getSlotItem(stack, i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 清空所有槽位
     * @param stack 容器物品
     */
    public static void clearAllSlots(ItemStack stack) {
        CompoundTag nbt = stack.m_41784_();
        // Drops all eight entries in one step instead of writing an empty stack into each slot.
        nbt.m_128473_(INVENTORY_TAG);  // 移除整个标签
    }

    /**
     * 统计当前武器数量
     * @param stack 容器物品
     * @return 槽位中的武器数量
     */
    public static int countFilledSlots(ItemStack stack) {
        int count = 0;
        // Each slot is read and deserialized separately, so one count performs eight NBT reads.
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!getSlotItem(stack, i).m_41619_()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 统一的右键使用逻辑
     * @param level 世界
     * @param player 玩家
     * @param hand 手
     * @param stack 容器物品
     * @return 使用结果
     */
    public static InteractionResultHolder<ItemStack> handleUse(
            Level level, Player player, InteractionHand hand, ItemStack stack) {
        // 仅主手触发
        if (hand != InteractionHand.MAIN_HAND) {
            // Off-hand use returns before the cooldown check and before anything is summoned.
            return InteractionResultHolder.m_19098_(stack);
        }
        // 检查冷却
        if (player.m_36335_().m_41519_(stack.m_41720_())) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // 召出主飞剑
        SummonSwordTsProcedure.summonSwordTs(player, stack);

        // 如果槽位不全为空，随机抽取一把飞出
        if (!isAllSlotsEmpty(stack)) {
            // Collecting only filled stacks makes the draw uniform over them. For example, with
            // slots 1 and 6 filled, nextInt(2) picks either one with equal chance.
            List<ItemStack> nonEmptySlots = new ArrayList<>();
            for (int i = 0; i < SLOT_COUNT; i++) {
                ItemStack slotStack = getSlotItem(stack, i);
                if (!slotStack.m_41619_()) {
                    nonEmptySlots.add(slotStack);
                }
            }
            if (!nonEmptySlots.isEmpty()) {
                int randomIndex = RANDOM.nextInt(nonEmptySlots.size());
                SummonSwordTsProcedure.summonSwordTsLeft(player, nonEmptySlots.get(randomIndex));
            }
        }
        // 设置1秒冷却
        player.m_36335_().m_41524_(stack.m_41720_(), 20);
        // The cooldown is keyed on the item, not the stack, and is set even when nothing stored
        // was launched.
        return InteractionResultHolder.m_19090_(stack);
    }
}
