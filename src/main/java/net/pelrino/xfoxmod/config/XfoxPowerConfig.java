/*
 * Declares the mod's common Forge config: player attribute values, five upgrade items for each of
 * nine levels, a fallback item, a lottery blacklist and per-level damage multipliers. The static
 * block builds the spec through ForgeConfigSpec.Builder.configure. That call runs the CommonConfig
 * constructor, which assigns every static value handle as a side effect. XfoxLevelItemConfig and
 * XfoxLotteryBlacklist read these handles and cache the results, and onConfigReload only logs when
 * an event concerns this spec.
 */
package net.pelrino.xfoxmod.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.pelrino.xfoxmod.XfoxmodMod;

import org.apache.commons.lang3.tuple.Pair;

@Mod.EventBusSubscriber(modid = "xfoxmod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxPowerConfig {
    /**
     * Both are set once in the static block below; COMMON_SPEC is the object onConfigReload
     * compares events against.
     */
    public static final XfoxPowerConfig.CommonConfig COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    // 属性配置
    public static ForgeConfigSpec.DoubleValue ARMOR;
    public static ForgeConfigSpec.DoubleValue ARMOR_TOUGHNESS;
    public static ForgeConfigSpec.DoubleValue ATTACK_DAMAGE;
    public static ForgeConfigSpec.DoubleValue ENTITY_REACH;
    public static ForgeConfigSpec.DoubleValue BLOCK_REACH;
    public static ForgeConfigSpec.DoubleValue MOVEMENT_SPEED;
    public static ForgeConfigSpec.DoubleValue STEP_HEIGHT;

    // 等级物品配置
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_1_ITEMS;
    /**
     * Each level list is read by XfoxLevelItemConfig, which uses only the first five entries and
     * replaces a shorter list entirely with the fallback item.
     */
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_2_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_3_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_4_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_5_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_6_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_7_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_8_ITEMS;
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LEVEL_9_ITEMS;

    // 武器伤害加成配置
    public static ForgeConfigSpec.DoubleValue SWORD_LEVEL_DAMAGE_MULTIPLIER;      // 剑类武器每级加成
    public static ForgeConfigSpec.DoubleValue PICKAXE_LEVEL_DAMAGE_MULTIPLIER;    // 镐子每级加成

    // 备用物品
    public static ForgeConfigSpec.ConfigValue<String> FALLBACK_ITEM;

    // 抽奖黑名单
    public static ForgeConfigSpec.ConfigValue<List<? extends String>> LOTTERY_BLACKLIST;

    static {
        // configure constructs CommonConfig with the builder, then builds the spec and returns
        // both as a pair; the static handles stay null until this block runs on first use of the
        // class.
        Pair<XfoxPowerConfig.CommonConfig, ForgeConfigSpec> pair =
                (new ForgeConfigSpec.Builder()).configure(XfoxPowerConfig.CommonConfig::new);
        COMMON = (XfoxPowerConfig.CommonConfig)pair.getLeft();
        COMMON_SPEC = (ForgeConfigSpec)pair.getRight();
    }

    public static class CommonConfig {

        /**
         * Each push is matched by a pop before the next section starts, so each group of keys sits
         * under its own named section in the config file.
         */
        public CommonConfig(ForgeConfigSpec.Builder builder) {
            // 属性配置
            builder.push("Xfox Power Attributes");

            // defineInRange gives a default and inclusive bounds, here 1.0 within 0.0 to 100.0,
            // and the spec checks loaded values against them.
            XfoxPowerConfig.ARMOR = builder.comment("范围：0.0 ~ 100.0")
                    .defineInRange("armor(护甲)", 1.0D, 0.0D, 100.0D);

            XfoxPowerConfig.ARMOR_TOUGHNESS = builder.comment("范围：0.0 ~ 100.0")
                    .defineInRange("armor_toughness(护甲韧性)", 1.0D, 0.0D, 100.0D);

            XfoxPowerConfig.ATTACK_DAMAGE = builder.comment("范围：0.0 ~ 100.0")
                    .defineInRange("attack_damage(攻击)", 0.5D, 0.0D, 100.0D);

            // Both reach values are limited to 0.0 to 2.0, narrower than the 0.0 to 100.0 used for
            // armor, toughness and attack.
            XfoxPowerConfig.ENTITY_REACH = builder.comment("范围：0.0 ~ 2.0")
                    .defineInRange("entity_reach(实体交互距离)", 1.0D, 0.0D, 2.0D);

            XfoxPowerConfig.BLOCK_REACH = builder.comment("范围：0.0 ~ 2.0")
                    .defineInRange("block_reach(方块交互距离)", 1.0D, 0.0D, 2.0D);

            // The percent sign and bracketed text are part of the key itself, so changing them
            // makes the spec treat it as a new key with the default 0.05.
            XfoxPowerConfig.MOVEMENT_SPEED = builder.comment("范围：0.0 ~ 1.0")
                    .defineInRange("movement_speed%(移动速度%)", 0.05D, 0.0D, 1.0D);

            XfoxPowerConfig.STEP_HEIGHT = builder.comment("范围：0.0 ~ 1.0")
                    .defineInRange("step_height(台阶高度)", 0.3D, 0.0D, 1.0D);

            builder.pop();

            // 等级物品配置
            builder.push("Level Upgrade Items");

            // The validator only requires each element to be a String; it checks neither the
            // number of entries nor whether an ID resolves, which is left to XfoxLevelItemConfig.
            XfoxPowerConfig.LEVEL_1_ITEMS = builder.comment("等级1升级材料：铜块, 铜块, 皮革, 皮革, 皮革")
                    .defineList("level_1_items", List.of(
                            "minecraft:copper_block",
                            "minecraft:copper_block",
                            "minecraft:leather",
                            "minecraft:leather",
                            "minecraft:leather"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_2_ITEMS = builder.comment("等级2升级材料：红石块, 红石块, 火药, 火药, 火药")
                    .defineList("level_2_items", List.of(
                            "minecraft:redstone_block",
                            "minecraft:redstone_block",
                            "minecraft:gunpowder",
                            "minecraft:gunpowder",
                            "minecraft:gunpowder"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_3_ITEMS = builder.comment("等级3升级材料：铁块, 铁块, 末影珍珠, 末影珍珠, 末影珍珠")
                    .defineList("level_3_items", List.of(
                            "minecraft:iron_block",
                            "minecraft:iron_block",
                            "minecraft:ender_pearl",
                            "minecraft:ender_pearl",
                            "minecraft:ender_pearl"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_4_ITEMS = builder.comment("等级4升级材料：青金石块, 青金石块, 幻翼膜, 幻翼膜, 幻翼膜")
                    .defineList("level_4_items", List.of(
                            "minecraft:lapis_block",
                            "minecraft:lapis_block",
                            "minecraft:phantom_membrane",
                            "minecraft:phantom_membrane",
                            "minecraft:phantom_membrane"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_5_ITEMS = builder.comment("等级5升级材料：金块, 金块, 恶魂之泪, 恶魂之泪, 恶魂之泪")
                    .defineList("level_5_items", List.of(
                            "minecraft:gold_block",
                            "minecraft:gold_block",
                            "minecraft:ghast_tear",
                            "minecraft:ghast_tear",
                            "minecraft:ghast_tear"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_6_ITEMS = builder.comment("等级6升级材料：绿宝石块, 绿宝石块, 末影之眼, 末影之眼, 末影之眼")
                    .defineList("level_6_items", List.of(
                            "minecraft:emerald_block",
                            "minecraft:emerald_block",
                            "minecraft:ender_eye",
                            "minecraft:ender_eye",
                            "minecraft:ender_eye"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_7_ITEMS = builder.comment("等级7升级材料：岩浆块, 幽匿块, 钻石块, 海晶石, 蓝冰")
                    .defineList("level_7_items", List.of(
                            "minecraft:magma_block",
                            "minecraft:sculk",
                            "minecraft:diamond_block",
                            "minecraft:prismarine",
                            "minecraft:blue_ice"
                    ), obj -> obj instanceof String);

            XfoxPowerConfig.LEVEL_8_ITEMS = builder.comment("等级8升级材料：下界合金锭, 下界合金锭, 下界之星, 紫水晶块, 紫水晶块")
                    .defineList("level_8_items", List.of(
                            "minecraft:netherite_ingot",
                            "minecraft:netherite_ingot",
                            "minecraft:nether_star",
                            "minecraft:amethyst_block",
                            "minecraft:amethyst_block"
                    ), obj -> obj instanceof String);

            // Level 9 defaults use this mod's own xfoxmod namespace, unlike the minecraft IDs of
            // the lower levels.
            XfoxPowerConfig.LEVEL_9_ITEMS = builder.comment("等级9升级材料：xfox_earth_alloy_block, xfox_earth_alloy_block, xfox_spirit_stone_a, 龙息, 龙息")
                    .defineList("level_9_items", List.of(
                            "xfoxmod:xfox_earth_alloy_block",
                            "xfoxmod:xfox_earth_alloy_block",
                            "xfoxmod:xfox_spirit_stone_a",
                            "minecraft:dragon_breath",
                            "minecraft:dragon_breath"
                    ), obj -> obj instanceof String);

            // A plain define with no validator, placed before the pop below so it sits in the
            // Level Upgrade Items section; XfoxLevelItemConfig uses f_41583_ if this ID does not
            // give a usable stack.
            XfoxPowerConfig.FALLBACK_ITEM = builder.comment("备用物品：当配置读取失败时使用")
                    .define("fallback_item", "xfoxmod:xfox_spirit_stone_b");

            builder.pop();

            // 抽奖黑名单配置
            builder.push("Lottery Blacklist");

            // XfoxLotteryBlacklist trims each entry and drops those that fail to parse or fail its
            // registry check.
            XfoxPowerConfig.LOTTERY_BLACKLIST = builder
                    .comment("抽奖黑名单：这些物品不会出现在抽奖结果中",
                            "示例：xfoxmod:xfox_spirit_stone_a, xfoxmod:xfox_spirit_stone_b",
                            "玩家只需在列表中添加物品ID即可")
                    .defineList("lottery_blacklist", List.of(
                            "xfoxmod:xfox_spirit_stone_a",
                            "xfoxmod:xfox_spirit_stone_b"
                    ), obj -> obj instanceof String);

            builder.pop();

            // 武器伤害加成配置
            builder.push("Level Damage Multiplier");

            // This section is popped at the end of the constructor; both multipliers accept values
            // from 0.0 to 100.0.
            XfoxPowerConfig.SWORD_LEVEL_DAMAGE_MULTIPLIER = builder
                    .comment("剑类武器每级攻击力加成倍率",
                            "默认：2.0（每级+2攻击力）")
                    .defineInRange("sword_level_damage_multiplier", 2.0D, 0.0D, 100.0D);

            XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER = builder
                    .comment("镐子每级攻击力加成倍率",
                            "默认：1.0（每级+1攻击力）")
                    .defineInRange("pickaxe_level_damage_multiplier", 1.0D, 0.0D, 100.0D);

            builder.pop();
        }
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent event) {
        // The spec is compared by identity, so events for any other config spec are ignored; this
        // handler leaves the caches of XfoxLevelItemConfig and XfoxLotteryBlacklist untouched
        // until their own init or reload runs.
        if (event.getConfig().getSpec() == COMMON_SPEC) {
            XfoxmodMod.LOGGER.info("Xfox Power config reloaded");
        }
    }
}
