/*
 * Declares every item the mod adds and queues each one with a single Forge DeferredRegister under
 * the xfoxmod namespace. Each public static field pairs a fixed registry name with a supplier.
 * Most suppliers are constructor references to custom item classes. Block items go through the two
 * private block helpers, which reuse the name of a block's RegistryObject and wrap that block in a
 * plain BlockItem. Spawn eggs wrap entity suppliers from XfoxmodModEntities. No item is built
 * while this class initialises: Forge calls the queued suppliers when the item registry is filled,
 * and after that each field hands back its live item through get().
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.item.gem.XfoxBloodGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxChocolateGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxEarthGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxEnderGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxEyeGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxFireGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxFlyingGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxIceGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxLightningGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxMaidGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxPoisonGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxProtectGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxSculkGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxSeaGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxSoulGemItem;
import net.pelrino.xfoxmod.item.gem.XfoxStrengthGemItem;
import net.pelrino.xfoxmod.item.scroll.XfoxBastionCsrollItem;
import net.pelrino.xfoxmod.item.scroll.XfoxHomeScrollItem;
import net.pelrino.xfoxmod.item.scroll.XfoxMansionCrollItem;
import net.pelrino.xfoxmod.item.scroll.XfoxSculkScrollItem;
import net.pelrino.xfoxmod.item.scroll.XfoxStrongholdScrollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxArmorerItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxBatDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxBlazeDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxButcherItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxCartographerItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxClericItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxCreeperDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxDollChangeItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxDragonDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxDrownedDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxEndermanDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxFarmerItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxFoxDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxHuskDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxIronDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxIsekaiDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxLibrarianItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxPiglinDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxPuppetZombieItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxSkeletonDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxWardenDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxWitherDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxWitherSkeletonDollItem;
import net.pelrino.xfoxmod.item.summon_item.XfoxZombieDollItem;
import net.pelrino.xfoxmod.item.swords.XfoxBloodSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxChocolateSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxCopperSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxDestroySwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxDiamondSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxDominateSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxEarthSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxEnderSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxEyeSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxFantasySwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxFireSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxGalaxySwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxGoldenSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxIceSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxIronSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxLightningSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxMaidSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxMassacreSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxNetheriteSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxPoisonSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxProtectSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxSeaSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxSoulSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxStoneSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxStrengthSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxWardenSwordItem;
import net.pelrino.xfoxmod.item.swords.XfoxWoodenSwordItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordBlackItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxPickaxeBlackItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxPickaxeItem;
import net.pelrino.xfoxmod.item.talisman.XfoxFireTalismanItem;
import net.pelrino.xfoxmod.item.talisman.XfoxIceTalismanItem;
import net.pelrino.xfoxmod.item.talisman.XfoxLightningTalismanItem;
import net.pelrino.xfoxmod.item.talisman.XfoxWindTalismanItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxAnimalSackItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxBiscuitItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxBunItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxCollarItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxDemonBaitItem1;
import net.pelrino.xfoxmod.item.useful_item.XfoxDemonBaitItem2;
import net.pelrino.xfoxmod.item.useful_item.XfoxDemonBaitItem3;
import net.pelrino.xfoxmod.item.useful_item.XfoxDemonFleshItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxDreamEggItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxEarthAlloyItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxEssenceItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxGiftItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxGourdItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxHomeItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxMealItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxPetProtectButtonItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxPetSnackItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxPinkPotionItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSpiritStoneAItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSpiritStoneBItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSpiritStoneCItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSpiritStoneDItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxStellarAlloyItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSuperAppleItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSwordBoxBlockItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSwordHeartItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSwordSoulItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxSystemItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxTeaItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxWalletItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxWishingJewelryItem;
import net.pelrino.xfoxmod.item.useful_item.XfoxWormholeElevatorItem;

/**
 * Holds only static state, so the first access to any field runs every initializer from top to
 * bottom. That fixes the order in which entries are added to REGISTRY, and it also loads
 * XfoxmodModBlocks and XfoxmodModEntities, which the later fields refer to.
 */
public class XfoxmodModItems {
	/**
	 * Must stay the first static field. The block helpers read REGISTRY from inside field
	 * initializers, and a static field declared below them would still be null at that point, so
	 * class initialisation would fail. Like any DeferredRegister, it adds nothing to the game
	 * until it has been registered on the mod event bus.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "xfoxmod");

	//基础：8
	public static final RegistryObject<Item> XFOX_ESSENCE = REGISTRY.register("xfox_essence", XfoxEssenceItem::new);
	/**
	 * The string passed to register is the item's persistent id in saves, commands and recipes.
	 * The Java field and class names never reach the registry, so renaming them is harmless, but
	 * changing a string orphans existing stacks of that item.
	 */
	public static final RegistryObject<Item> XFOX_SYSTEM = REGISTRY.register("xfox_system", XfoxSystemItem::new);
	public static final RegistryObject<Item> XFOX_SWORD_HEART = REGISTRY.register("xfox_sword_heart", XfoxSwordHeartItem::new);
	public static final RegistryObject<Item> XFOX_SWORD_SOUL = REGISTRY.register("xfox_sword_soul", XfoxSwordSoulItem::new);

	/**
	 * These four items are registered the same way as the rest, as bare constructor references.
	 * Any stats or behaviour they have comes from their own classes, not from this file.
	 */
	public static final RegistryObject<Item> XFOX_ETERNAL_SWORD = REGISTRY.register("xfox_eternal_sword", XfoxEternalSwordItem::new);
	public static final RegistryObject<Item> XFOX_ETERNAL_SWORD_BLACK = REGISTRY.register("xfox_eternal_sword_black", XfoxEternalSwordBlackItem::new);
	public static final RegistryObject<Item> XFOX_PICKAXE = REGISTRY.register("xfox_pickaxe", XfoxPickaxeItem::new);
	public static final RegistryObject<Item> XFOX_PICKAXE_BLACK = REGISTRY.register("xfox_pickaxe_black", XfoxPickaxeBlackItem::new);



	//有用物品
	public static final RegistryObject<Item> XFOX_HOME = REGISTRY.register("xfox_home", XfoxHomeItem::new);
	/**
	 * Each entry here is a no-argument constructor reference, so each item class must build its
	 * own Item.Properties. Forge calls the supplier once when the item registry is filled.
	 */
	public static final RegistryObject<Item> XFOX_BISCUIT = REGISTRY.register("xfox_biscuit", XfoxBiscuitItem::new);
	public static final RegistryObject<Item> XFOX_PET_SNACK = REGISTRY.register("xfox_pet_snack", XfoxPetSnackItem::new);
	public static final RegistryObject<Item> XFOX_BUN= REGISTRY.register("xfox_bun", XfoxBunItem::new);
	public static final RegistryObject<Item> XFOX_TEA = REGISTRY.register("xfox_tea", XfoxTeaItem::new);
	public static final RegistryObject<Item> XFOX_MEAL = REGISTRY.register("xfox_meal", XfoxMealItem::new);
	public static final RegistryObject<Item> XFOX_GOURD = REGISTRY.register("xfox_gourd", XfoxGourdItem::new);
	public static final RegistryObject<Item> XFOX_COLLAR = REGISTRY.register("xfox_collar", XfoxCollarItem::new);
	public static final RegistryObject<Item> XFOX_PHONE = REGISTRY.register("xfox_phone", XfoxPhoneItem::new);
	public static final RegistryObject<Item> XFOX_WALLET = REGISTRY.register("xfox_wallet", XfoxWalletItem::new);
	public static final RegistryObject<Item> XFOX_DEMON_FLESH = REGISTRY.register("xfox_demon_flesh", XfoxDemonFleshItem::new);
	/**
	 * The three bait items are separate classes with their own registry names. They share no state
	 * through this file, so each can change without touching the others.
	 */
	public static final RegistryObject<Item> XFOX_DEMON_BAIT_1 = REGISTRY.register("xfox_demon_bait_1", XfoxDemonBaitItem1::new);
	public static final RegistryObject<Item> XFOX_DEMON_BAIT_2 = REGISTRY.register("xfox_demon_bait_2", XfoxDemonBaitItem2::new);
	public static final RegistryObject<Item> XFOX_DEMON_BAIT_3 = REGISTRY.register("xfox_demon_bait_3", XfoxDemonBaitItem3::new);

	//卷轴
	public static final RegistryObject<Item> XFOX_SCULK_SCROLL = REGISTRY.register("xfox_sculk_scroll", XfoxSculkScrollItem::new);
	/**
	 * Every registry string must be a valid lowercase resource path and unique within this
	 * register. A second registration under the same name is rejected by the DeferredRegister as
	 * soon as this class initialises.
	 */
	public static final RegistryObject<Item> XFOX_MANSION_SCROLL = REGISTRY.register("xfox_mansion_scroll", XfoxMansionCrollItem::new);
	public static final RegistryObject<Item> XFOX_BASTION_SCROLL = REGISTRY.register("xfox_bastion_scroll", XfoxBastionCsrollItem::new);
	public static final RegistryObject<Item> XFOX_STRONGHOLD_SCROLL = REGISTRY.register("xfox_stronghold_scroll",XfoxStrongholdScrollItem::new);

	//符咒：4
	public static final RegistryObject<Item> XFOX_LIGHTNING_TALISMAN = REGISTRY.register("xfox_lightning_talisman", XfoxLightningTalismanItem::new);
	public static final RegistryObject<Item> XFOX_FIRE_TALISMAN = REGISTRY.register("xfox_fire_talisman", XfoxFireTalismanItem::new);
	public static final RegistryObject<Item> XFOX_WIND_TALISMAN = REGISTRY.register("xfox_wind_talisman", XfoxWindTalismanItem::new);
	public static final RegistryObject<Item> XFOX_ICE_TALISMAN = REGISTRY.register("xfox_ice_talisman", XfoxIceTalismanItem::new);

	/**
	 * Only the string sets the id, so this field's spelling does not affect the saved name
	 * xfox_pink_potion. Code elsewhere has to use the field name exactly as written here.
	 */
	public static final RegistryObject<Item> XFOX_PINK_PTION = REGISTRY.register("xfox_pink_potion", XfoxPinkPotionItem::new);

	/**
	 * Sits outside the scroll group above. Position in the file only changes the order in which
	 * entries are queued, not the id or behaviour.
	 */
	public static final RegistryObject<Item> XFOX_HOME_SCROLL = REGISTRY.register("xfox_home_scroll", XfoxHomeScrollItem::new);

	//剑：27
	public static final RegistryObject<Item> XFOX_WOODEN_SWORD = REGISTRY.register("xfox_wooden_sword", XfoxWoodenSwordItem::new);
	/**
	 * The swords are ordered from basic materials to themed ones. Fields run in textual order, so
	 * inserting a sword anywhere here only shifts the queue order; ids are unaffected.
	 */
	public static final RegistryObject<Item> XFOX_STONE_SWORD = REGISTRY.register("xfox_stone_sword", XfoxStoneSwordItem::new);
	public static final RegistryObject<Item> XFOX_COPPER_SWORD = REGISTRY.register("xfox_copper_sword", XfoxCopperSwordItem::new);
	public static final RegistryObject<Item> XFOX_IRON_SWORD = REGISTRY.register("xfox_iron_sword", XfoxIronSwordItem::new);
	public static final RegistryObject<Item> XFOX_GOLDEN_SWORD = REGISTRY.register("xfox_golden_sword", XfoxGoldenSwordItem::new);
	public static final RegistryObject<Item> XFOX_DIAMOND_SWORD = REGISTRY.register("xfox_diamond_sword", XfoxDiamondSwordItem::new);
	public static final RegistryObject<Item> XFOX_NETHERITE_SWORD = REGISTRY.register("xfox_netherite_sword", XfoxNetheriteSwordItem::new);
	public static final RegistryObject<Item> XFOX_CHOCOLATE_SWORD = REGISTRY.register("xfox_chocolate_sword", XfoxChocolateSwordItem::new);
	public static final RegistryObject<Item> XFOX_FIRE_SWORD = REGISTRY.register("xfox_fire_sword", XfoxFireSwordItem::new);
	public static final RegistryObject<Item> XFOX_BLOOD_SWORD = REGISTRY.register("xfox_blood_sword", XfoxBloodSwordItem::new);
	public static final RegistryObject<Item> XFOX_ICE_SWORD = REGISTRY.register("xfox_ice_sword", XfoxIceSwordItem::new);
	public static final RegistryObject<Item> XFOX_LIGHTNING_SWORD = REGISTRY.register("xfox_lightning_sword", XfoxLightningSwordItem::new);
	public static final RegistryObject<Item> XFOX_MAID_SWORD = REGISTRY.register("xfox_maid_sword", XfoxMaidSwordItem::new);
	public static final RegistryObject<Item> XFOX_POISON_SWORD = REGISTRY.register("xfox_poison_sword", XfoxPoisonSwordItem::new);
	public static final RegistryObject<Item> XFOX_PROTECT_SWORD = REGISTRY.register("xfox_protect_sword", XfoxProtectSwordItem::new);
	public static final RegistryObject<Item> XFOX_SEA_SWORD = REGISTRY.register("xfox_sea_sword", XfoxSeaSwordItem::new);
	public static final RegistryObject<Item> XFOX_STRENGTH_SWORD = REGISTRY.register("xfox_strength_sword", XfoxStrengthSwordItem::new);
	public static final RegistryObject<Item> XFOX_SOUL_SWORD = REGISTRY.register("xfox_soul_sword", XfoxSoulSwordItem::new);
	public static final RegistryObject<Item> XFOX_EARTH_SWORD = REGISTRY.register("xfox_earth_sword", XfoxEarthSwordItem::new);
	public static final RegistryObject<Item> XFOX_EYE_SWORD = REGISTRY.register("xfox_eye_sword", XfoxEyeSwordItem::new);
	public static final RegistryObject<Item> XFOX_WARDEN_SWORD = REGISTRY.register("xfox_warden_sword", XfoxWardenSwordItem::new);
	public static final RegistryObject<Item> XFOX_ENDER_SWORD = REGISTRY.register("xfox_ender_sword", XfoxEnderSwordItem::new);
	public static final RegistryObject<Item> XFOX_MASSACRE_SWORD = REGISTRY.register("xfox_massacre_sword", XfoxMassacreSwordItem::new);
	public static final RegistryObject<Item> XFOX_DESTROY_SWORD = REGISTRY.register("xfox_destroy_sword", XfoxDestroySwordItem::new);
	public static final RegistryObject<Item> XFOX_DOMINATE_SWORD = REGISTRY.register("xfox_dominate_sword", XfoxDominateSwordItem::new);
	public static final RegistryObject<Item> XFOX_FANTASY_SWORD = REGISTRY.register("xfox_fantasy_sword", XfoxFantasySwordItem::new);
	/**
	 * Last of the sword group. Every sword above is a plain constructor reference, so adding a new
	 * one only needs its class and a unique lowercase name.
	 */
	public static final RegistryObject<Item> XFOX_GALAXY_SWORD = REGISTRY.register("xfox_galaxy_sword", XfoxGalaxySwordItem::new);

	//宝石
	public static final RegistryObject<Item> XFOX_CHOCOLATE_GEM = REGISTRY.register("xfox_chocolate_gem", XfoxChocolateGemItem::new);
	/**
	 * The gems mirror many of the sword themes, but no link between a gem and a sword is made in
	 * this file.
	 */
	public static final RegistryObject<Item> XFOX_FIRE_GEM = REGISTRY.register("xfox_fire_gem", XfoxFireGemItem::new);
	public static final RegistryObject<Item> XFOX_BLOOD_GEM = REGISTRY.register("xfox_blood_gem", XfoxBloodGemItem::new);
	public static final RegistryObject<Item> XFOX_ICE_GEM = REGISTRY.register("xfox_ice_gem", XfoxIceGemItem::new);
	public static final RegistryObject<Item> XFOX_LIGHTNING_GEM = REGISTRY.register("xfox_lightning_gem", XfoxLightningGemItem::new);
	public static final RegistryObject<Item> XFOX_MAID_GEM = REGISTRY.register("xfox_maid_gem", XfoxMaidGemItem::new);
	public static final RegistryObject<Item> XFOX_POISON_GEM = REGISTRY.register("xfox_poison_gem", XfoxPoisonGemItem::new);
	public static final RegistryObject<Item> XFOX_PROTECT_GEM = REGISTRY.register("xfox_protect_gem", XfoxProtectGemItem::new);
	public static final RegistryObject<Item> XFOX_SEA_GEM = REGISTRY.register("xfox_sea_gem", XfoxSeaGemItem::new);
	public static final RegistryObject<Item> XFOX_STRENGTH_GEM = REGISTRY.register("xfox_strength_gem", XfoxStrengthGemItem::new);
	/**
	 * Registered among the gems even though its class lives in the useful_item package. Grouping
	 * here is only visual.
	 */
	public static final RegistryObject<Item> XFOX_WISHING_JEWELRY = REGISTRY.register("xfox_wishing_jewelry", XfoxWishingJewelryItem::new);
	public static final RegistryObject<Item> XFOX_SCULK_GEM = REGISTRY.register("xfox_sculk_gem", XfoxSculkGemItem::new);
	public static final RegistryObject<Item> XFOX_ENDER_GEM = REGISTRY.register("xfox_ender_gem", XfoxEnderGemItem::new);
	public static final RegistryObject<Item> XFOX_SOUL_GEM = REGISTRY.register("xfox_soul_gem", XfoxSoulGemItem::new);
	public static final RegistryObject<Item> XFOX_EYE_GEM = REGISTRY.register("xfox_eye_gem", XfoxEyeGemItem::new);
	public static final RegistryObject<Item> XFOX_EARTH_GEM = REGISTRY.register("xfox_earth_gem", XfoxEarthGemItem::new);


	/**
	 * Registered standalone. Like the other constructor-reference entries, it gets its properties
	 * from its own class.
	 */
	public static final RegistryObject<Item> XFOX_SUPER_APPLE = REGISTRY.register("xfox_super_apple", XfoxSuperAppleItem::new);

	public static final RegistryObject<Item> XFOX_EARTH_ALLOY = REGISTRY.register("xfox_earth_alloy", XfoxEarthAlloyItem::new);
	/**
	 * Uses the two-argument block helper. The Properties object is built once right here: it
	 * passes Rarity.EPIC to m_41497_ and then calls m_41486_. That same object is later handed to
	 * the BlockItem.
	 */
	public static final RegistryObject<Item> XFOX_EARTH_ALLOY_BLOCK = block(XfoxmodModBlocks.XFOX_EARTH_ALLOY_BLOCK, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());

	public static final RegistryObject<Item> XFOX_STELLAR_ALLOY = REGISTRY.register("xfox_stellar_alloy", XfoxStellarAlloyItem::new);
	/**
	 * Same pattern as the earth alloy pair. The plain item and its block item are separate
	 * registry entries, and only the block item goes through the block helper.
	 */
	public static final RegistryObject<Item> XFOX_STELLAR_ALLOY_BLOCK = block(XfoxmodModBlocks.XFOX_STELLAR_ALLOY_BLOCK, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());



	//宠物保护
	public static final RegistryObject<Item> XFOX_PET_PROTECT_BUTTON = REGISTRY.register("xfox_pet_protect_button", XfoxPetProtectButtonItem::new);

	//玩偶系统
	public static final RegistryObject<Item> XFOX_DREAM_EGG = REGISTRY.register("xfox_dream_egg", XfoxDreamEggItem::new);
	/**
	 * Doll items are constructor references like the rest. Whatever each one summons is decided in
	 * its own class.
	 */
	public static final RegistryObject<Item> XFOX_FOX_DOLL = REGISTRY.register("xfox_fox_doll", XfoxFoxDollItem::new);
	public static final RegistryObject<Item> XFOX_HUSK_DOLL = REGISTRY.register("xfox_husk_doll", XfoxHuskDollItem::new);
	public static final RegistryObject<Item> XFOX_ZOMBIE_DOLL = REGISTRY.register("xfox_zombie_doll", XfoxZombieDollItem::new);
	public static final RegistryObject<Item> XFOX_SKELETON_DOLL = REGISTRY.register("xfox_skeleton_doll", XfoxSkeletonDollItem::new);
	public static final RegistryObject<Item> XFOX_WITHER_SKELETON_DOLL = REGISTRY.register("xfox_wither_skeleton_doll", XfoxWitherSkeletonDollItem::new);
	public static final RegistryObject<Item> XFOX_PIGLIN_DOLL = REGISTRY.register("xfox_piglin_doll", XfoxPiglinDollItem::new);
	public static final RegistryObject<Item> XFOX_DROWNED_DOLL = REGISTRY.register("xfox_drowned_doll", XfoxDrownedDollItem::new);
	public static final RegistryObject<Item> XFOX_ISEKAI_DOLL = REGISTRY.register("xfox_isekai_doll", XfoxIsekaiDollItem::new);
	public static final RegistryObject<Item> XFOX_CREEPER_DOLL = REGISTRY.register("xfox_creeper_doll", XfoxCreeperDollItem::new);
	public static final RegistryObject<Item> XFOX_WITHER_DOLL = REGISTRY.register("xfox_wither_doll", XfoxWitherDollItem::new);
	public static final RegistryObject<Item> XFOX_DRAGON_DOLL = REGISTRY.register("xfox_dragon_doll", XfoxDragonDollItem::new);
	public static final RegistryObject<Item> XFOX_IRON_DOLL = REGISTRY.register("xfox_iron_doll", XfoxIronDollItem::new);

	public static final RegistryObject<Item> XFOX_WARDEN_DOLL = REGISTRY.register("xfox_warden_doll", XfoxWardenDollItem::new);
	public static final RegistryObject<Item> XFOX_ENDERMAN_DOLL = REGISTRY.register("xfox_enderman_doll", XfoxEndermanDollItem::new);
	public static final RegistryObject<Item> XFOX_BLAZE_DOLL = REGISTRY.register("xfox_blaze_doll", XfoxBlazeDollItem::new);
	public static final RegistryObject<Item> XFOX_BAT_DOLL = REGISTRY.register("xfox_bat_doll", XfoxBatDollItem::new);
	/**
	 * Registered after the individual dolls. Its relation to them, if any, is not expressed in
	 * this file.
	 */
	public static final RegistryObject<Item> XFOX_DOLL_CHANGE = REGISTRY.register("xfox_doll_change", XfoxDollChangeItem::new);

	/**
	 * Field name and registry string differ here, and only the string, xfox_farmer, becomes the
	 * saved id.
	 */
	public static final RegistryObject<Item> XFOX_FRAMER = REGISTRY.register("xfox_farmer", XfoxFarmerItem::new);
	public static final RegistryObject<Item> XFOX_BUTCHER = REGISTRY.register("xfox_butcher", XfoxButcherItem::new);
	public static final RegistryObject<Item> XFOX_LIBRARIAN = REGISTRY.register("xfox_librarian", XfoxLibrarianItem::new);
	public static final RegistryObject<Item> XFOX_CARTOGRAPHER = REGISTRY.register("xfox_cleric", XfoxClericItem::new);
	public static final RegistryObject<Item> XFOX_CLERIC = REGISTRY.register("xfox_cartographer", XfoxCartographerItem::new);
	public static final RegistryObject<Item> XFOX_ARMORER = REGISTRY.register("xfox_armorer", XfoxArmorerItem::new);

	/**
	 * Same rarity and m_41486_ call as the alloy blocks, plus an m_41487_(1) call at the front of
	 * the chain. Each block-item entry builds its own Properties, so changing one chain does not
	 * affect the others.
	 */
	public static final RegistryObject<Item> XFOX_STAR_TRADE_BOX = block(XfoxmodModBlocks.XFOX_STAR_TRADE_BOX, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());

	/**
	 * The four spirit stones are separate classes, one registry entry each, distinguished only by
	 * their a to d suffixes.
	 */
	public static final RegistryObject<Item> XFOX_SPIRIT_STONE_A = REGISTRY.register("xfox_spirit_stone_a", XfoxSpiritStoneAItem::new);
	public static final RegistryObject<Item> XFOX_SPIRIT_STONE_B = REGISTRY.register("xfox_spirit_stone_b", XfoxSpiritStoneBItem::new);
	public static final RegistryObject<Item> XFOX_SPIRIT_STONE_C = REGISTRY.register("xfox_spirit_stone_c", XfoxSpiritStoneCItem::new);
	public static final RegistryObject<Item> XFOX_SPIRIT_STONE_D = REGISTRY.register("xfox_spirit_stone_d", XfoxSpiritStoneDItem::new);


	/**
	 * Queued here only because of its place in the file. Its behaviour lives entirely in its item
	 * class.
	 */
	public static final RegistryObject<Item> XFOX_WORMHOLE_ELEVATOR = REGISTRY.register("xfox_wormhole_elevator", XfoxWormholeElevatorItem::new);
	public static final RegistryObject<Item> XFOX_ANIMAL_SACK = REGISTRY.register("xfox_animal_sack", XfoxAnimalSackItem::new);

	/**
	 * Registered well below the other gems. Queue order differs from the gem group, but the id and
	 * class work the same as theirs.
	 */
	public static final RegistryObject<Item> XFOX_FLYING_GEM = REGISTRY.register("xfox_flying_gem", XfoxFlyingGemItem::new);




	/**
	 * Uses the two-argument helper, so the item's registry name is taken from the block's id, not
	 * written out here. The block and its item therefore keep matching names.
	 */
	public static final RegistryObject<Item> XFOX_STONECUTTER = block(XfoxmodModBlocks.XFOX_STONECUTTER, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());

	/**
	 * Same property chain as the stonecutter entry, built as its own object.
	 */
	public static final RegistryObject<Item> XFOX_DING = block(XfoxmodModBlocks.XFOX_DING, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());

	/**
	 * Same property chain again. Each of these entries builds a separate Properties instance.
	 */
	public static final RegistryObject<Item> XFOX_ALTAR = block(XfoxmodModBlocks.XFOX_ALTAR, new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());

	/**
	 * Uses the one-argument helper, so the BlockItem gets a fresh default Item.Properties with no
	 * rarity or other calls.
	 */
	public static final RegistryObject<Item> XFOX_TNT_MARKER = block(XfoxmodModBlocks.XFOX_TNT_MARKER);

	//剑匣子：1
	public static final RegistryObject<Item> XFOX_SWORD_BOX = REGISTRY.register("xfox_sword_box", XfoxSwordBoxBlockItem::new);
	/**
	 * The gift item is a plain constructor reference, whereas the sword box just above uses its
	 * own BlockItem subclass rather than the generic block helper.
	 */
	public static final RegistryObject<Item> XFOX_GIFT = REGISTRY.register("xfox_gift", XfoxGiftItem::new);

	/**
	 * ForgeSpawnEggItem takes the entity's RegistryObject as a supplier, so the entity type is
	 * only looked up when the egg needs it, not while this field initialises. The two int
	 * arguments are the egg's colours in Forge's constructor order. Each egg gets a fresh default
	 * Properties.
	 */
	public static final RegistryObject<Item> XFOX_DEFILER_SPAWN_EGG = REGISTRY.register("xfox_defiler_spawn_egg", () -> new ForgeSpawnEggItem(XfoxmodModEntities.XFOX_DEFILER, 1710618, 3329330, new Item.Properties()));
	/**
	 * Same construction as the egg above, with a different entity supplier and colour pair.
	 */
	public static final RegistryObject<Item> XFOX_GNASH_SPAWN_EGG = REGISTRY.register("xfox_gnash_spawn_egg", () -> new ForgeSpawnEggItem(XfoxmodModEntities.XFOX_GNASH, 6710886, 3329330, new Item.Properties()));
	/**
	 * Third spawn egg. It is built inside a lambda, so it is created only when Forge fills the
	 * item registry.
	 */
	public static final RegistryObject<Item> XFOX_BIGMOUTH_SPAWN_EGG = REGISTRY.register("xfox_bigmouth_spawn_egg", () -> new ForgeSpawnEggItem(XfoxmodModEntities.XFOX_BIGMOUTH, 25600, 8190976, new Item.Properties()));

	/**
	 * The last entry queued, so the last item this class adds to the register. It is a plain
	 * constructor reference.
	 */
	public static final RegistryObject<Item> XFOX_PUPPPET_ZOMBIE = REGISTRY.register("xfox_puppet_zombie",XfoxPuppetZombieItem::new);

	/**
	 * Convenience overload for blocks whose item needs no special properties. Tracing the TNT
	 * marker: block(XFOX_TNT_MARKER) calls block(XFOX_TNT_MARKER, new Item.Properties()), which
	 * queues an entry named from that block's id.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Registers an item whose name is derived from the block's id through m_135815_. The item goes
	 * into REGISTRY's xfoxmod namespace whatever namespace the block's id has.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties props) {
		// Calling block.get() inside the lambda, not outside it, is required. A RegistryObject
		// cannot be resolved before its registry is filled, and Forge fills blocks before items,
		// so by the time this supplier runs the block exists. The props object is the one captured
		// from the caller.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), props));
	}
}
