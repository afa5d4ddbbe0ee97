/*
 * Declares the mod's menu types and the shared contract its menus use to keep named UI state in
 * step between client and server. Each menu type is registered lazily under the "xfoxmod"
 * namespace and built by IForgeMenuType.create from the menu's constructor. MenuAccessor gives
 * menus one string-keyed state map. Writes through sendMenuStateUpdate store the value locally and
 * then send a MenuStateUpdateMessage to the other side. Reads through the typed getMenuState fall
 * back to a caller-supplied default.
 */
package net.pelrino.xfoxmod.init;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.network.MenuStateUpdateMessage;
import net.pelrino.xfoxmod.world.inventory.DownedReviveMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderBackpackMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderGuiMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderSkillMenu;
import net.pelrino.xfoxmod.world.inventory.StarTradeGuiMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPhoneMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxHomeGuiMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxPhoneMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxStonecutterGuiMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxSwordBoxMenu;

public class XfoxmodModMenus {
	/**
	 * The entries below are only suppliers. They become real MenuType objects once this register
	 * is attached to the mod event bus and registry events fire.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "xfoxmod");
	/**
	 * IForgeMenuType.create takes a factory that receives the window id, the player inventory and
	 * an extra data buffer. Each menu constructor referenced here must accept that shape.
	 */
	public static final RegistryObject<MenuType<StarTradeGuiMenu>> STAR_TRADE_GUI = REGISTRY.register("star_trade_gui", () -> IForgeMenuType.create(StarTradeGuiMenu::new));
	public static final RegistryObject<MenuType<XfoxHomeGuiMenu>> XFOX_HOME_GUI = REGISTRY.register("xfox_home_gui", () -> IForgeMenuType.create(XfoxHomeGuiMenu::new));
	public static final RegistryObject<MenuType<OutlanderGuiMenu>> OUTLANDER_GUI = REGISTRY.register("outlander_gui", () -> IForgeMenuType.create(OutlanderGuiMenu::new));
	public static final RegistryObject<MenuType<XfoxStonecutterGuiMenu>> XFOX_STONECUTTER_GUI = REGISTRY.register("xfox_stonecutter_gui", () -> IForgeMenuType.create(XfoxStonecutterGuiMenu::new));
	public static final RegistryObject<MenuType<XfoxSwordBoxMenu>> XFOX_SWORD_BOX_MENU = REGISTRY.register("xfox_sword_box_menu", () -> IForgeMenuType.create(XfoxSwordBoxMenu::new));
	public static final RegistryObject<MenuType<XfoxDingSwordMenu>> XFOX_DING_SWORD_MENU = REGISTRY.register("xfox_ding_sword_menu", () -> IForgeMenuType.create(XfoxDingSwordMenu::new));
	public static final RegistryObject<MenuType<XfoxDingMenu>> XFOX_DING_MENU_A = REGISTRY.register("xfox_ding_menu_a", () -> IForgeMenuType.create(XfoxDingMenu::new));
	public static final RegistryObject<MenuType<XfoxDingPowerMenu>> XFOX_DING_POWER_MENU = REGISTRY.register("xfox_ding_power_menu", () -> IForgeMenuType.create(XfoxDingPowerMenu::new));
	public static final RegistryObject<MenuType<XfoxDingCraftMenu>> XFOX_DING_CRAFT_MENU = REGISTRY.register("xfox_ding_craft_menu", () -> IForgeMenuType.create(XfoxDingCraftMenu::new));
	public static final RegistryObject<MenuType<XfoxDingRecycleMenu>> XFOX_DING_RECYCLE_MENU = REGISTRY.register("xfox_ding_recycle_menu", () -> IForgeMenuType.create(XfoxDingRecycleMenu::new));
	public static final RegistryObject<MenuType<XfoxDingLevelMenu>> XFOX_DING_LEVEL_MENU = REGISTRY.register("xfox_ding_level_menu", () -> IForgeMenuType.create(XfoxDingLevelMenu::new));
	public static final RegistryObject<MenuType<XfoxDingPhoneMenu>> XFOX_DING_PHONE_MENU = REGISTRY.register("xfox_ding_phone_menu", () -> IForgeMenuType.create(XfoxDingPhoneMenu::new));
	public static final RegistryObject<MenuType<OutlanderBackpackMenu>> OUTLANDER_BACKPACK = REGISTRY.register("outlander_backpack", () -> IForgeMenuType.create(OutlanderBackpackMenu::new));
	public static final RegistryObject<MenuType<OutlanderSkillMenu>> OUTLANDER_SKILL = REGISTRY.register("outlander_skill", () -> IForgeMenuType.create(OutlanderSkillMenu::new));
	public static final RegistryObject<MenuType<XfoxPhoneMenu>> XFOX_PHONE_MENU = REGISTRY.register("xfox_phone_menu", () -> IForgeMenuType.create(XfoxPhoneMenu::new));
	public static final RegistryObject<MenuType<DownedReviveMenu>> XFOX_DOWNED_REVIVE_MENU = REGISTRY.register("xfox_downed_revive_menu", () -> IForgeMenuType.create(DownedReviveMenu::new));

	/**
	 * Implemented by menus. The map returned by getMenuState is the single store for element
	 * state, keyed as elementType, a colon, then the name.
	 */
	public interface MenuAccessor {
		/**
		 * Must return a mutable, live map, because sendMenuStateUpdate writes into it directly.
		 */
		Map<String, Object> getMenuState();

		Map<Integer, Slot> getSlots();

		/**
		 * Stores the value locally first, then forwards it depending on which side the player
		 * object belongs to. needClientUpdate only affects the open screen on the client path.
		 */
		default void sendMenuStateUpdate(Player player, int elementType, String name, Object elementState, boolean needClientUpdate) {
			// Example: elementType 2 and name "count" give the key "2:count". A later update with
			// the same key replaces the earlier value, so local reads see the new value even
			// before any packet arrives.
			getMenuState().put(elementType + ":" + name, elementState);
			// On the server the message goes only to this player's connection, not to everyone.
			if (player instanceof ServerPlayer serverPlayer) {
				XfoxmodMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new MenuStateUpdateMessage(elementType, name, elementState));
			} else if (player.m_9236_().f_46443_) {
				// The open screen is told directly only if it implements ScreenAccessor and the
				// caller asked for it. The server is sent the message either way.
				if (Minecraft.m_91087_().f_91080_ instanceof XfoxmodModScreens.ScreenAccessor accessor && needClientUpdate)
					accessor.updateMenuState(elementType, name, elementState);

				XfoxmodMod.PACKET_HANDLER.sendToServer(new MenuStateUpdateMessage(elementType, name, elementState));
			}
		}

		@SuppressWarnings("unchecked")
		default <T> T getMenuState(int elementType, String name, T defaultValue) {
			try {
				return (T) getMenuState().getOrDefault(elementType + ":" + name, defaultValue);
			} catch (ClassCastException e) {
				return defaultValue;
			}
		}
	}
}
