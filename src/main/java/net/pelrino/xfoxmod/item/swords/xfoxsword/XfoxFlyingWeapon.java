/*
 * Gives each implementing item default slot methods that forward unchanged to XfoxFlyingHelper, so
 * implementers share its SwordInventory layout and eight-slot count without storing anything
 * themselves.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import net.minecraft.world.item.ItemStack;

/**
 * 飞行/召剑武器接口
 * 统一处理所有使用飞行武器系统的装备
 * 提供默认实现，子类无需重复代码
 */
public interface XfoxFlyingWeapon {

    /**
     * 获取指定槽位的武器
     */
    default ItemStack getSlotItem(ItemStack stack, int slot) {
        return XfoxFlyingHelper.getSlotItem(stack, slot);
    }

    /**
     * 设置指定槽位的武器
     */
    default void setSlotItem(ItemStack stack, int slot, ItemStack slotStack) {
        XfoxFlyingHelper.setSlotItem(stack, slot, slotStack);
    }

    /**
     * 检查所有槽位是否为空
     */
    default boolean isAllSlotsEmpty(ItemStack stack) {
        return XfoxFlyingHelper.isAllSlotsEmpty(stack);
    }

    /**
     * 清空所有槽位
     */
    default void clearAllSlots(ItemStack stack) {
        XfoxFlyingHelper.clearAllSlots(stack);
    }

    /**
     * 获取槽位总数
     */
    default int getSlotCount() {
        // Overriding this changes only what callers of getSlotCount see, because the helper's
        // loops use SLOT_COUNT directly.
        return XfoxFlyingHelper.SLOT_COUNT;
    }
}
