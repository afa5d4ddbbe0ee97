/*
 * Builds a set of item IDs from the lottery_blacklist config and answers whether an item, a stack
 * or an ID string is in it. init parses each entry with parseItemId and keeps those that pass the
 * registry's m_7804_ check. The query and listing methods call init first while the initialized
 * flag is false, and reload forces a rebuild.
 */
package net.pelrino.xfoxmod.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.pelrino.xfoxmod.XfoxmodMod;

/**
 * 抽奖黑名单配置类
 * 从配置的lottery_blacklist列表中读取物品ID
 */
public class XfoxLotteryBlacklist {

    /**
     * Holds parsed IDs; because it is a set, an ID listed twice in the config counts once in
     * getBlacklistSize.
     */
    private static final Set<ResourceLocation> BLACKLIST_CACHE = new HashSet<>();
    private static boolean initialized = false;

    /**
     * 初始化黑名单缓存
     */
    public static void init() {
        BLACKLIST_CACHE.clear();

        List<? extends String> blacklistItems = XfoxPowerConfig.LOTTERY_BLACKLIST.get();
        // A null or empty list still marks the cache as initialised, so later checks do not
        // re-read the config every time.
        if (blacklistItems == null || blacklistItems.isEmpty()) {
            XfoxmodMod.LOGGER.info("抽奖黑名单为空");
            initialized = true;
            return;
        }

        for (String itemId : blacklistItems) {
            ResourceLocation location = parseItemId(itemId);
            // Entries that parse but fail the registry check are dropped with a warning, so they
            // can never match.
            if (location != null && BuiltInRegistries.f_257033_.m_7804_(location)) {
                BLACKLIST_CACHE.add(location);
                XfoxmodMod.LOGGER.debug("添加黑名单物品: {}", itemId);
            } else {
                XfoxmodMod.LOGGER.warn("跳过无效的黑名单物品ID: {}", itemId);
            }
        }
        initialized = true;
        XfoxmodMod.LOGGER.info("Xfox Lottery Blacklist loaded, {} items in blacklist", BLACKLIST_CACHE.size());
    }

    /**
     * 解析物品ID
     */
    private static ResourceLocation parseItemId(String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) {
            return null;
        }
        try {
            // Whitespace around the ID is trimmed, so " minecraft:stone " matches the same entry
            // as minecraft:stone.
            return new ResourceLocation(itemId.trim());
        } catch (Exception e) {
            XfoxmodMod.LOGGER.error("解析物品ID失败: {}", itemId, e);
            return null;
        }
    }

    /**
     * 检查物品是否在黑名单中
     */
    public static boolean isBlacklisted(ItemStack stack) {
        // A null stack or one passing m_41619_ returns false before init, so such a call never
        // triggers loading.
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        if (!initialized) {
            init();
        }
        return BLACKLIST_CACHE.contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    /**
     * 检查物品是否在黑名单中
     */
    public static boolean isBlacklisted(Item item) {
        if (item == null || item == Items.f_41852_) {
            return false;
        }
        if (!initialized) {
            init();
        }
        return BLACKLIST_CACHE.contains(BuiltInRegistries.f_257033_.m_7981_(item));
    }

    /**
     * 检查物品是否在黑名单中（通过ID）
     */
    public static boolean isBlacklisted(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            return false;
        }
        if (!initialized) {
            init();
        }
        // String lookups use the same parsing and trimming as init but skip the registry check; an
        // unparseable ID gives false.
        ResourceLocation location = parseItemId(itemId);
        return location != null && BLACKLIST_CACHE.contains(location);
    }

    /**
     * 获取黑名单列表（物品对象）
     */
    public static List<ItemStack> getBlacklistItems() {
        if (!initialized) {
            init();
        }
        List<ItemStack> result = new ArrayList<>();
        // Iteration follows the HashSet, so the order of the returned stacks is not defined.
        for (ResourceLocation location : BLACKLIST_CACHE) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(location);
            if (item != null && item != Items.f_41852_) {
                result.add(new ItemStack(item));
            }
        }
        return result;
    }

    /**
     * 获取黑名单ID列表
     */
    public static Set<ResourceLocation> getBlacklistLocations() {
        if (!initialized) {
            init();
        }
        // A copy is returned, so callers cannot alter the cached set through it.
        return new HashSet<>(BLACKLIST_CACHE);
    }

    /**
     * 获取黑名单数量
     */
    public static int getBlacklistSize() {
        if (!initialized) {
            init();
        }
        return BLACKLIST_CACHE.size();
    }

    /**
     * 重载配置
     */
    public static void reload() {
        initialized = false;
        init();
    }

    /**
     * 打印黑名单内容
     */
    public static void printBlacklist() {
        if (!initialized) {
            init();
        }
        XfoxmodMod.LOGGER.info("=== Xfox Lottery Blacklist ===");
        for (ResourceLocation location : BLACKLIST_CACHE) {
            XfoxmodMod.LOGGER.info(" - {}", location);
        }
        XfoxmodMod.LOGGER.info("=== End ({} items) ===", BLACKLIST_CACHE.size());
    }
}
