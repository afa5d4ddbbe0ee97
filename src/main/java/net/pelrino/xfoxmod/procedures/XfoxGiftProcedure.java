/*
 * Draws random item stacks for a gift or lottery from a cache of every non-empty stack shown in
 * the creative tabs, and draws random food from a second cache filtered out of the first. Both
 * caches live in static fields shared by all callers. They are built lazily on the server side on
 * first use, or eagerly through forceBuildCache, and clearCache drops both so the next call
 * rebuilds them. The blacklist is checked at every draw for the general cache, but only once, at
 * build time, for the food cache.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.pelrino.xfoxmod.config.XfoxLotteryBlacklist;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxGiftProcedure {

    /**
     * Null until built; CACHE_BUILT is set together with it, and clearCache resets both.
     */
    private static List<ItemStack> CREATIVE_STACK_CACHE = null;
    private static boolean CACHE_BUILT = false;

    private static final Random RANDOM = new Random();

    private static List<ItemStack> FOOD_STACK_CACHE = null;
    private static boolean FOOD_CACHE_BUILT = false;
    /**
     * Returned as a copy when the food cache ends up empty.
     */
    private static final ItemStack FOOD_FALLBACK = new ItemStack(Items.f_42620_);

    /**
     * Pool drawn from when a stack picked under the recipe check has no matching recipe.
     */
    private static final Item[] FALLBACK_ITEMS = new Item[]{
            Items.f_42417_,
            Items.f_42534_,
            Items.f_42616_,
            Items.f_42419_,
            Items.f_42415_,
            Items.f_42416_,
            Items.f_151049_,
            Items.f_151052_,
            Items.f_42451_
    };

    /**
     * Copied out whenever no usable stack is found within the attempt limits.
     */
    private static final ItemStack BLACKLIST_REPLACEMENT = new ItemStack(Items.f_42329_);

    public static void forceBuildCache(Level level) {
        forceBuildCache(level, false);
    }

    /**
     * With force false this does nothing once the cache is built, while force true rebuilds both
     * caches from the current creative tabs. Client-side levels are ignored, so the caches only
     * ever hold server-side contents.
     */
    public static void forceBuildCache(Level level, boolean force) {
        if (level == null || level.m_5776_()) return;

        if (CACHE_BUILT && !force) return;

        CREATIVE_STACK_CACHE = buildCreativeStackCache(level);
        CACHE_BUILT = true;

        buildFoodCache(level);
    }

    public static boolean isCacheBuilt() {
        return CACHE_BUILT;
    }

    /**
     * Each of up to five attempts copies a random cached stack, and a blacklisted pick costs an
     * attempt and is redrawn. With the recipe check on, a pick without a recipe is swapped for a
     * fallback-list item instead of being redrawn, so it usually ends the loop. Example: five
     * blacklisted picks in a row leave attempts at 5, and the result becomes a copy of
     * BLACKLIST_REPLACEMENT.
     */
    public static ItemStack getRandomStack(Level level, boolean useRecipeCheck) {
        if (level == null || level.m_5776_()) return ItemStack.f_41583_;

        // Lazy build on first use or after clearCache.
        if (CREATIVE_STACK_CACHE == null || !CACHE_BUILT) {
            forceBuildCache(level);
        }

        if (CREATIVE_STACK_CACHE == null || CREATIVE_STACK_CACHE.isEmpty()) {
            return ItemStack.f_41583_;
        }

        ItemStack selected = ItemStack.f_41583_;

        int attempts = 0;
        int maxAttempts = 5;

        while (attempts < maxAttempts) {
            selected = CREATIVE_STACK_CACHE.get(RANDOM.nextInt(CREATIVE_STACK_CACHE.size())).m_41777_();

            if (XfoxLotteryBlacklist.isBlacklisted(selected)) {
                attempts++;
                continue;
            }

            if (!useRecipeCheck || hasCraftingRecipe(selected)) {
                break;
            }

            // The fallback helper can itself return the replacement stack, so its result is
            // checked against the blacklist again.
            selected = getRandomItemFromFallbackList();
            if (!XfoxLotteryBlacklist.isBlacklisted(selected)) {
                break;
            }

            attempts++;
        }

        if (attempts >= maxAttempts || selected.m_41619_()) {
            selected = BLACKLIST_REPLACEMENT.m_41777_();
        }

        return selected;
    }

    /**
     * Several fallback entries may be blacklisted, so this tries up to five random picks and
     * returns the first that passes.
     */
    private static ItemStack getRandomItemFromFallbackList() {
        int maxAttempts = 5;

        for (int attempts = 0; attempts < maxAttempts; attempts++) {
            Item selected = FALLBACK_ITEMS[RANDOM.nextInt(FALLBACK_ITEMS.length)];
            ItemStack stack = new ItemStack(selected);

            if (!XfoxLotteryBlacklist.isBlacklisted(stack)) {
                return stack;
            }
        }

        return BLACKLIST_REPLACEMENT.m_41777_();
    }

    public static ItemStack getRandomStackNoRecipeCheck(Level level) {
        return getRandomStack(level, false);
    }

    public static ItemStack getRandomStackWithRecipeCheck(Level level) {
        return getRandomStack(level, true);
    }

    /**
     * Each tab's contents are rebuilt with the level's registry access before its display items
     * are read, and every non-empty stack is copied. A stack listed in several tabs therefore
     * appears several times and is more likely to be drawn. A tab that throws while building is
     * skipped.
     */
    private static List<ItemStack> buildCreativeStackCache(Level level) {
        List<ItemStack> result = new ArrayList<>();

        if (level.m_5776_()) return result;

        CreativeModeTab.ItemDisplayParameters params =
                new CreativeModeTab.ItemDisplayParameters(
                        FeatureFlags.f_244332_,
                        false,
                        level.m_9598_()
                );

        for (CreativeModeTab tab : BuiltInRegistries.f_279662_) {
            try {
                tab.m_269498_(params);
                for (ItemStack stack : tab.m_260957_()) {
                    if (!stack.m_41619_()) {
                        result.add(stack.m_41777_());
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        System.out.println("[XFOX] Creative stack cache size = " + result.size());
        return result;
    }

    /**
     * Scans every recipe the running server knows and returns true only when one of the two listed
     * recipe types produces the same item. Only the item type is compared, not other stack data.
     * Without a running server, or on any failure, it answers false.
     */
    private static boolean hasCraftingRecipe(ItemStack itemStack) {
        if (itemStack.m_41619_()) return false;

        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return false;

            RecipeManager recipeManager = server.m_129894_();
            if (recipeManager == null) return false;

            for (Recipe<?> recipe : recipeManager.m_44051_()) {
                // A recipe whose result cannot be computed is skipped instead of ending the scan.
                try {
                    ItemStack result = recipe.m_8043_(server.m_206579_());

                    if (!result.m_41619_() && result.m_41720_() == itemStack.m_41720_()) {
                        RecipeType<?> type = recipe.m_6671_();

                        if (type == RecipeType.f_44107_ || type == RecipeType.f_44113_) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static ItemStack getRandomFoodStack(Level level) {
        if (level == null || level.m_5776_()) return ItemStack.f_41583_;

        if (FOOD_STACK_CACHE == null || !FOOD_CACHE_BUILT) {
            buildFoodCache(level);
        }

        if (FOOD_STACK_CACHE == null || FOOD_STACK_CACHE.isEmpty()) {
            return FOOD_FALLBACK.m_41777_();
        }

        return FOOD_STACK_CACHE.get(RANDOM.nextInt(FOOD_STACK_CACHE.size())).m_41777_();
    }

    /**
     * Filters the creative cache down to edible items, dropping empty stacks, blacklisted stacks
     * and the mod's super apple. Because the blacklist is applied here, a later blacklist change
     * only affects food draws after clearCache or a forced rebuild.
     */
    private static void buildFoodCache(Level level) {
        List<ItemStack> result = new ArrayList<>();

        if (level.m_5776_()) {
            FOOD_STACK_CACHE = result;
            FOOD_CACHE_BUILT = true;
            return;
        }

        // Builds the creative cache when this is called before it exists, so the loop never reads
        // a null list.
        if (CREATIVE_STACK_CACHE == null) {
            CREATIVE_STACK_CACHE = buildCreativeStackCache(level);
            CACHE_BUILT = true;
        }

        for (ItemStack stack : CREATIVE_STACK_CACHE) {
            if (stack.m_41619_()) continue;
            if (!stack.m_41720_().m_41472_()) continue;
            if (XfoxLotteryBlacklist.isBlacklisted(stack)) continue;
            if (stack.m_41720_() == XfoxmodModItems.XFOX_SUPER_APPLE.get()) continue;

            result.add(stack.m_41777_());
        }

        FOOD_STACK_CACHE = result;
        FOOD_CACHE_BUILT = true;

        System.out.println("[XFOX] Food stack cache size = " + result.size());
    }

    /**
     * Only resets fields; nothing is rebuilt until the next draw or forceBuildCache.
     */
    public static void clearCache() {
        CREATIVE_STACK_CACHE = null;
        CACHE_BUILT = false;

        FOOD_STACK_CACHE = null;
        FOOD_CACHE_BUILT = false;
    }
}
