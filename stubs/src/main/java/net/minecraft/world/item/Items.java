// Stand-in for Minecraft's net.minecraft.world.item.Items: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(new Item.Properties()));
    public static final Item f_41870_ = reg("white_wool", new Item(new Item.Properties()));
    public static final Item f_41876_ = reg("pink_wool", new Item(new Item.Properties()));
    public static final Item f_41910_ = reg("kelp", new Item(new Item.Properties()));
    public static final Item f_41952_ = reg("brown_mushroom", new Item(new Item.Properties()));
    public static final Item f_41953_ = reg("red_mushroom", new Item(new Item.Properties()));
    public static final Item f_41954_ = reg("crimson_fungus", new Item(new Item.Properties()));
    public static final Item f_41955_ = reg("warped_fungus", new Item(new Item.Properties()));
    /**
     * Block items such as this, dirt, melon, pumpkin and lodestone are plain Items here, whereas
     * Minecraft makes them BlockItems that place their block.
     */
    public static final Item f_41960_ = reg("crafting_table", new Item(new Item.Properties()));
    public static final Item f_42028_ = reg("melon", new Item(new Item.Properties()));
    public static final Item f_42046_ = reg("pumpkin", new Item(new Item.Properties()));
    public static final Item f_42049_ = reg("jack_o_lantern", new Item(new Item.Properties()));
    public static final Item f_42258_ = reg("lodestone", new Item(new Item.Properties()));
    public static final Item f_42329_ = reg("dirt", new Item(new Item.Properties()));
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42388_ = reg("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42393_ = reg("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));
    public static final Item f_42425_ = reg("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42430_ = reg("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties()));
    public static final Item f_42401_ = reg("string", new Item(new Item.Properties()));
    public static final Item f_42405_ = reg("wheat", new Item(new Item.Properties()));
    public static final Item f_42406_ = reg("bread", food(5));
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = reg("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = reg("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42419_ = reg("netherite_scrap", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42451_ = reg("redstone", new Item(new Item.Properties()));
    /**
     * Only the stack size of 1 matches Minecraft; its milk bucket can be drunk and leaves an empty
     * bucket, while this one is a plain item.
     */
    public static final Item f_42455_ = reg("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
    /**
     * Durabilities match Minecraft's, but they are set directly here, while Minecraft's armor
     * items take durability and defense from an armor material.
     */
    public static final Item f_42468_ = reg("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().m_41503_(165)));
    public static final Item f_42469_ = reg("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().m_41503_(240)));
    public static final Item f_42470_ = reg("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().m_41503_(225)));
    public static final Item f_42471_ = reg("iron_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().m_41503_(195)));
    public static final Item f_42472_ = reg("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().m_41503_(363)));
    public static final Item f_42473_ = reg("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().m_41503_(528)));
    public static final Item f_42474_ = reg("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().m_41503_(495)));
    public static final Item f_42475_ = reg("diamond_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().m_41503_(429)));
    public static final Item f_42480_ = reg("netherite_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().m_41503_(407).m_41486_()));
    public static final Item f_42481_ = reg("netherite_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().m_41503_(592).m_41486_()));
    public static final Item f_42482_ = reg("netherite_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().m_41503_(555).m_41486_()));
    public static final Item f_42483_ = reg("netherite_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().m_41503_(481).m_41486_()));
    public static final Item f_42485_ = reg("porkchop", food(3));
    /**
     * Dyes here are plain Items, so they cannot color sheep or signs as Minecraft's dye items do.
     */
    public static final Item f_42489_ = reg("pink_dye", new Item(new Item.Properties()));
    public static final Item f_42492_ = reg("cyan_dye", new Item(new Item.Properties()));
    public static final Item f_42493_ = reg("purple_dye", new Item(new Item.Properties()));
    public static final Item f_42494_ = reg("blue_dye", new Item(new Item.Properties()));
    public static final Item f_42495_ = reg("brown_dye", new Item(new Item.Properties()));
    public static final Item f_42496_ = reg("green_dye", new Item(new Item.Properties()));
    public static final Item f_42497_ = reg("red_dye", new Item(new Item.Properties()));
    public static final Item f_42499_ = reg("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item f_42516_ = reg("paper", new Item(new Item.Properties()));
    public static final Item f_42517_ = reg("book", new Item(new Item.Properties()));
    public static final Item f_42522_ = reg("compass", new Item(new Item.Properties()));
    public static final Item f_42534_ = reg("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42536_ = reg("orange_dye", new Item(new Item.Properties()));
    public static final Item f_42539_ = reg("yellow_dye", new Item(new Item.Properties()));
    public static final Item f_42546_ = reg("glistering_melon_slice", new Item(new Item.Properties()));
    public static final Item f_42554_ = reg("bell", new Item(new Item.Properties()));
    public static final Item f_42563_ = reg("name_tag", new Item(new Item.Properties()));
    public static final Item f_42570_ = reg("clock", new Item(new Item.Properties()));
    public static final Item f_42579_ = reg("beef", food(3));
    public static final Item f_42581_ = reg("chicken", food(2));
    /**
     * A plain Item here, so using it throws nothing, unlike Minecraft's ender pearl.
     */
    public static final Item f_42584_ = reg("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42588_ = reg("nether_wart", new Item(new Item.Properties()));
    public static final Item f_42616_ = reg("emerald", new Item(new Item.Properties()));
    public static final Item f_42619_ = reg("carrot", food(3));
    public static final Item f_42620_ = reg("potato", food(1));
    public static final Item f_42622_ = reg("map", new Item(new Item.Properties()));
    public static final Item f_42636_ = reg("golden_carrot", food(6));
    public static final Item f_42639_ = reg("cookie", food(2));
    public static final Item f_42658_ = reg("mutton", food(2));
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42732_ = reg("beetroot", food(1));
    public static final Item f_42740_ = reg("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    public static final Item f_42780_ = reg("sweet_berries", food(2));
    public static final Item f_151049_ = reg("amethyst_shard", new Item(new Item.Properties()));
    public static final Item f_151052_ = reg("copper_ingot", new Item(new Item.Properties()));
    public static final Item f_151079_ = reg("glow_berries", food(2));
    public static final Item f_271471_ = reg("torchflower", new Item(new Item.Properties()));

    // Vanilla items the mod names only by id (its level-up materials in the config).
    static {
        for (String id : new String[]{"copper_block", "leather", "redstone_block", "gunpowder", "iron_block", "lapis_block", "phantom_membrane", "gold_block", "ghast_tear", "emerald_block", "ender_eye", "magma_block", "sculk", "diamond_block", "prismarine", "blue_ice", "nether_star", "amethyst_block", "dragon_breath"})
            reg(id, new Item(new Item.Properties()));
    }

    /**
     * Sets nutrition only; Minecraft's foods also carry a saturation modifier, and some carry an
     * effect, neither of which is set here.
     */
    private static Item food(int nutrition) { return new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(nutrition).m_38767_())); }

    private static Item reg(String id, Item item) {
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
        return item;
    }
}
