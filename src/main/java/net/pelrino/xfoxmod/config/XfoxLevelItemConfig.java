/*
 * Turns the configured item ID lists into ItemStack lists for upgrade levels 1 to 9 and keeps them
 * in a static cache. init resolves the fallback item first. loadLevelItems then fills exactly five
 * stacks per level through getItemStackFromConfig and puts the fallback in any unusable slot.
 * Every public reader runs init on first use through the initialized flag, and reload forces a
 * rebuild.
 */
package net.pelrino.xfoxmod.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.pelrino.xfoxmod.XfoxmodMod;

/**
 * 等级物品配置
 */
public class XfoxLevelItemConfig {

    /**
     * Keyed by level; after init it holds keys 1 to 9, each mapped to a list of exactly five
     * stacks.
     */
    private static final Map<Integer, List<ItemStack>> LEVEL_ITEMS_CACHE = new HashMap<>();
    /**
     * Stays ItemStack.f_41583_ until init resolves FALLBACK_ITEM; each filler slot gets its own
     * m_41777_ result of this stack, not the instance itself.
     */
    private static ItemStack fallbackItemStack = ItemStack.f_41583_;
    private static boolean initialized = false;

    /**
     * 初始化配置缓存
     */
    public static void init() {
        LEVEL_ITEMS_CACHE.clear();

        // 获取备用物品
        String fallbackId = XfoxPowerConfig.FALLBACK_ITEM.get();
        // Resolved before any level is loaded, because loadLevelItems fills gaps from
        // fallbackItemStack and would otherwise use the previous or initial value.
        fallbackItemStack = getItemStackFromConfig(fallbackId);

        if (fallbackItemStack.m_41619_()) {
            // 如果备用物品无效，使用空气
            fallbackItemStack = ItemStack.f_41583_;
            XfoxmodMod.LOGGER.warn("备用物品无效，使用空气代替");
        }

        // 加载每个等级的物品
        loadLevelItems(1, XfoxPowerConfig.LEVEL_1_ITEMS.get());
        loadLevelItems(2, XfoxPowerConfig.LEVEL_2_ITEMS.get());
        loadLevelItems(3, XfoxPowerConfig.LEVEL_3_ITEMS.get());
        loadLevelItems(4, XfoxPowerConfig.LEVEL_4_ITEMS.get());
        loadLevelItems(5, XfoxPowerConfig.LEVEL_5_ITEMS.get());
        loadLevelItems(6, XfoxPowerConfig.LEVEL_6_ITEMS.get());
        loadLevelItems(7, XfoxPowerConfig.LEVEL_7_ITEMS.get());
        loadLevelItems(8, XfoxPowerConfig.LEVEL_8_ITEMS.get());
        loadLevelItems(9, XfoxPowerConfig.LEVEL_9_ITEMS.get());

        initialized = true;
        XfoxmodMod.LOGGER.info("Xfox Level Item Config loaded, {} levels configured", LEVEL_ITEMS_CACHE.size());
    }

    /**
     * 加载一个等级的物品
     */
    private static void loadLevelItems(int level, List<? extends String> itemIds) {
        List<ItemStack> stacks = new ArrayList<>();

        // A list with fewer than five entries is discarded whole: with three valid IDs configured,
        // the level still gets five fallback copies and none of the three.
        if (itemIds == null || itemIds.size() < 5) {
            // 如果配置不完整，用备用物品填充
            XfoxmodMod.LOGGER.warn("等级{}的配置缺少物品，使用备用物品填充", level);
            for (int i = 0; i < 5; i++) {
                stacks.add(fallbackItemStack.m_41777_());
            }
            LEVEL_ITEMS_CACHE.put(level, stacks);
            return;
        }

        // 加载5个物品（确保只取前5个）
        for (int i = 0; i < 5; i++) {
            // Only indices 0 to 4 are read, so with seven entries the sixth and seventh are
            // ignored.
            String itemId = itemIds.get(i);
            ItemStack stack = getItemStackFromConfig(itemId);

            if (stack.m_41619_()) {
                XfoxmodMod.LOGGER.warn("等级{}第{}个物品 '{}' 无效，使用备用物品替换",
                        level, i + 1, itemId);
                stack = fallbackItemStack.m_41777_();
            }

            stacks.add(stack);
        }

        LEVEL_ITEMS_CACHE.put(level, stacks);
    }

    /**
     * 从配置中的物品ID获取ItemStack
     */
    private static ItemStack getItemStackFromConfig(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return ItemStack.f_41583_;
        }

        try {
            // The ResourceLocation constructor throws on an ID it cannot parse, such as one with
            // uppercase letters; the catch below turns that into an error log and f_41583_.
            ResourceLocation location = new ResourceLocation(itemId);

            // An ID that parses but fails the m_7804_ check yields f_41583_, like the other
            // failure paths.
            if (!BuiltInRegistries.f_257033_.m_7804_(location)) {
                XfoxmodMod.LOGGER.warn("物品未注册: {}", itemId);
                return ItemStack.f_41583_;
            }

            Item item = BuiltInRegistries.f_257033_.m_7745_(location);
            if (item == null || item == Items.f_41852_) {
                return ItemStack.f_41583_;
            }

            return new ItemStack(item);
        } catch (Exception e) {
            XfoxmodMod.LOGGER.error("解析物品ID失败: {}", itemId, e);
            return ItemStack.f_41583_;
        }
    }

    /**
     * 获取指定等级的物品列表
     */
    public static List<ItemStack> getLevelItems(int level) {
        if (!initialized) {
            init();
        }

        List<ItemStack> items = LEVEL_ITEMS_CACHE.get(level);
        // A level outside 1 to 9, such as 10, has no entry; the list built here is not stored, so
        // each such call warns again and returns a new list.
        if (items == null) {
            // 如果没有缓存，返回备用物品填充的列表
            XfoxmodMod.LOGGER.warn("等级{}的物品配置不存在，使用备用物品填充", level);
            items = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                items.add(fallbackItemStack.m_41777_());
            }
        }

        // For a configured level this is the cached list itself, so changes a caller makes to it
        // are seen by later calls.
        return items;
    }

    /**
     * 获取指定等级的指定位置的物品
     */
    public static ItemStack getLevelItem(int level, int index) {
        List<ItemStack> items = getLevelItems(level);
        // Any index outside the list, such as -1 or 5, gets a fresh fallback copy instead of an
        // exception.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return fallbackItemStack.m_41777_();
    }

    /**
     * 检查等级是否存在
     */
    public static boolean hasLevel(int level) {
        if (!initialized) {
            init();
        }
        // False for any number outside 1 to 9, even though getLevelItems still answers for it.
        return LEVEL_ITEMS_CACHE.containsKey(level);
    }

    /**
     * 获取备用物品
     */
    public static ItemStack getFallbackItem() {
        if (!initialized) {
            init();
        }
        return fallbackItemStack.m_41777_();
    }

    /**
     * 重载配置
     */
    public static void reload() {
        // Clearing the flag first forces init to run; init clears the old cache itself before
        // refilling it.
        initialized = false;
        init();
    }

    /**
     * 打印配置信息
     */
    public static void printConfig() {
        if (!initialized) {
            init();
        }

        XfoxmodMod.LOGGER.info("=== Xfox Level Item Config ===");
        // Walks the fixed range 1 to 9 and logs each stack's item through the registry's m_7981_
        // lookup.
        for (int level = 1; level <= 9; level++) {
            List<ItemStack> items = LEVEL_ITEMS_CACHE.get(level);
            if (items != null) {
                StringBuilder sb = new StringBuilder("Level " + level + ": ");
                for (ItemStack stack : items) {
                    sb.append(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())).append(" ");
                }
                XfoxmodMod.LOGGER.info(sb.toString());
            }
        }
        XfoxmodMod.LOGGER.info("=== End ===");
    }
}
