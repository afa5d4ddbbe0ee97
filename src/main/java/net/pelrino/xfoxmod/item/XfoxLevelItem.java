/*
 * Static helpers store and read a non-negative integer level on an item stack under the tag key
 * xfoxLv. Reads of a stack with no tag data give 0 from getLv and false from hasLv.
 */
package net.pelrino.xfoxmod.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * 一个接口，为指定物品添加物品等级属性
 */
public interface XfoxLevelItem {

    // 存储物品等级的NBT标签键名
    String TAG_LV = "xfoxLv";

    /**
     * 获取等级
     */
    static int getLv(ItemStack stack) {
        CompoundTag data = stack.m_41783_();
        return data != null ? data.m_128451_(TAG_LV) : 0;
    }

    /**
     * 设置物品等级
     */
    static void setLv(ItemStack stack, int level) {
        // Negative input is clamped before it is written, so setLv(stack, -5) stores 0 and getLv
        // then returns 0.
        stack.m_41784_().m_128405_(TAG_LV, Math.max(0, level));
    }

    /**
     * 检查物品是否具有等级属性
     */
    static boolean hasLv(ItemStack stack) {
        CompoundTag data = stack.m_41783_();
        return data != null && data.m_128441_(TAG_LV);
    }
}
