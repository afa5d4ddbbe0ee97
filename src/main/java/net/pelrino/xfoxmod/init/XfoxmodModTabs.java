/*
 * Registers one creative-mode tab under the xfoxmod namespace and fills it with the mod's items
 * and block items. The tab is declared as a supplier on a deferred register, so nothing is built
 * when the class loads. The builder lambda, its icon lambda and its contents lambda each run
 * later, and only then are the RegistryObject getters from XfoxmodModItems and XfoxmodModBlocks
 * called. The order of the calls inside the contents lambda sets the order in which entries are
 * listed in the tab.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The MOD bus setting means static methods marked with SubscribeEvent in this class are registered
 * on the mod's own event bus, which is where tab-building events are posted.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxmodModTabs {
	/**
	 * Creates the deferred register for the registry key given as the first argument, with xfoxmod
	 * as its namespace. Entries added to it only become real once this register is attached to an
	 * event bus and the registration event fires.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "xfoxmod");
	/**
	 * The full id becomes xfoxmod:xfoxmod_tab. Calling XFOXMOD_TAB.get() before registration has
	 * run fails, because the supplier has not yet produced a tab. The icon is a lambda that makes
	 * a new biscuit stack each time it is asked, so the item lookup waits until the items exist.
	 */
	public static final RegistryObject<CreativeModeTab> XFOXMOD_TAB = REGISTRY.register("xfoxmod_tab",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.xfoxmod.main")).m_257737_(() -> new ItemStack(XfoxmodModItems.XFOX_BISCUIT.get())).m_257501_((parameters, tabData) -> {
				// Each line hands one entry to tabData, and parameters is not read. A get() whose
				// object was never registered throws when the tab contents are built, so entries
				// must stay in step with the item and block registers.
				tabData.m_246326_(XfoxmodModItems.XFOX_SYSTEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ESSENCE.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WISHING_JEWELRY.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_EARTH_ALLOY.get());
				// Block entries are passed through m_5456_ rather than handed over as blocks,
				// unlike the plain item entries around them.
				tabData.m_246326_(XfoxmodModBlocks.XFOX_EARTH_ALLOY_BLOCK.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_STELLAR_ALLOY.get());
				tabData.m_246326_(XfoxmodModBlocks.XFOX_STELLAR_ALLOY_BLOCK.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_SWORD_HEART.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_SWORD_SOUL.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_BLOOD_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_CHOCOLATE_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FIRE_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ICE_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_LIGHTNING_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_MAID_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_POISON_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PROTECT_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SEA_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_STRENGTH_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_EARTH_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SCULK_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ENDER_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SOUL_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_EYE_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WOODEN_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PICKAXE.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PICKAXE_BLACK.get());
				// These swords follow the same element order as the gem list above: blood,
				// chocolate, fire and so on to eye, with WARDEN_SWORD in the slot SCULK_GEM holds.
				// Keeping the two lists parallel keeps matching gem and sword in the same
				// position.
				tabData.m_246326_(XfoxmodModItems.XFOX_BLOOD_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_CHOCOLATE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FIRE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ICE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_LIGHTNING_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_MAID_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_POISON_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PROTECT_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SEA_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_STRENGTH_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_EARTH_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WARDEN_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ENDER_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SOUL_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_EYE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_MASSACRE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DESTROY_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DOMINATE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FANTASY_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ETERNAL_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_LIGHTNING_TALISMAN.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FIRE_TALISMAN.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WIND_TALISMAN.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ICE_TALISMAN.get());
				// A second sword series in material order, stone through netherite, comes after
				// the talismans. Moving these lines changes only the display order.
				tabData.m_246326_(XfoxmodModItems.XFOX_STONE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_COPPER_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_IRON_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_GOLDEN_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DIAMOND_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_NETHERITE_SWORD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ETERNAL_SWORD_BLACK.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_GALAXY_SWORD.get());
				// The doll entries start after the dream egg and run through ISEKAI_DOLL.
				tabData.m_246326_(XfoxmodModItems.XFOX_DREAM_EGG.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DOLL_CHANGE.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FOX_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_HUSK_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ZOMBIE_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SKELETON_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WITHER_SKELETON_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PIGLIN_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DROWNED_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_CREEPER_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_IRON_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ENDERMAN_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BLAZE_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BAT_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WARDEN_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WITHER_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DRAGON_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ISEKAI_DOLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FRAMER.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BUTCHER.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_LIBRARIAN.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_CARTOGRAPHER.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_CLERIC.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ARMORER.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PET_PROTECT_BUTTON.get());
				// XFOX_BISCUIT is also the tab icon. The icon stack is built separately from the
				// listed entries, so listing the biscuit here does not count twice.
				tabData.m_246326_(XfoxmodModItems.XFOX_BISCUIT.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BUN.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_TEA.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_MEAL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PET_SNACK.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_GOURD.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PHONE.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WALLET.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_COLLAR.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_PINK_PTION.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_HOME.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_HOME_SCROLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_MANSION_SCROLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BASTION_SCROLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SCULK_SCROLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_STRONGHOLD_SCROLL.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_ANIMAL_SACK.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_FLYING_GEM.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_SUPER_APPLE.get());
				// XFOX_STONECUTTER, XFOX_DING, XFOX_STAR_TRADE_BOX and XFOX_ALTAR come from the
				// block register and go through m_5456_. They are mixed in with the items in the
				// order they should appear.
				tabData.m_246326_(XfoxmodModBlocks.XFOX_STONECUTTER.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_SWORD_BOX.get());
				tabData.m_246326_(XfoxmodModBlocks.XFOX_DING.get().m_5456_());
				tabData.m_246326_(XfoxmodModBlocks.XFOX_STAR_TRADE_BOX.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_GIFT.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DEMON_FLESH.get());
				tabData.m_246326_(XfoxmodModBlocks.XFOX_ALTAR.get().m_5456_());
				tabData.m_246326_(XfoxmodModItems.XFOX_DEMON_BAIT_1.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DEMON_BAIT_2.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DEMON_BAIT_3.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_DEFILER_SPAWN_EGG.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_GNASH_SPAWN_EGG.get());
				tabData.m_246326_(XfoxmodModItems.XFOX_BIGMOUTH_SPAWN_EGG.get());
				// This is the last entry. Anything added after it shows at the end of the tab.
				tabData.m_246326_(XfoxmodModItems.XFOX_PUPPPET_ZOMBIE.get());
			})

					.m_257652_());

	/**
	 * Because of the class annotation, this static handler is called for each tab-contents event
	 * on the mod bus. Here tabData is the event, not the output used in the lambda above. The body
	 * adds nothing, so other tabs keep the contents they were built with.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
	}
}
