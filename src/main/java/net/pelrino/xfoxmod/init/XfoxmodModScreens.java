/*
 * Links each of the mod's menu types to the client screen that displays it, and also defines the
 * hook through which menus push state into an open screen. During client setup, every
 * RegistryObject from XfoxmodModMenus is resolved and handed to MenuScreens.m_96206_ together with
 * its screen constructor. ScreenAccessor is the interface that
 * XfoxmodModMenus.MenuAccessor.sendMenuStateUpdate checks on the client to update the current
 * screen directly.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.pelrino.xfoxmod.client.screens.DownedReviveScreen;
import net.pelrino.xfoxmod.client.screens.OutlanderBackpackScreen;
import net.pelrino.xfoxmod.client.screens.OutlanderGuiScreen;
import net.pelrino.xfoxmod.client.screens.OutlanderSkillScreen;
import net.pelrino.xfoxmod.client.screens.StarTradeGuiScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingCraftScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingPhoneScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingPowerScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingRecycleScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingSwordScreen;
import net.pelrino.xfoxmod.client.screens.XfoxHomeGuiScreen;
import net.pelrino.xfoxmod.client.screens.XfoxPhoneScreen;
import net.pelrino.xfoxmod.client.screens.XfoxStonecutterGuiScreen;
import net.pelrino.xfoxmod.client.screens.XfoxSwordBoxScreen;

/**
 * Dist.CLIENT keeps these screen classes from ever loading on a dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class XfoxmodModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// The calls are queued with enqueueWork so that they run on the main thread after the
		// parallel setup phase, instead of on a setup worker thread.
		event.enqueueWork(() -> {
			// The .get() calls need the menu register to have been populated already. Every menu
			// type in XfoxmodModMenus appears exactly once in this list.
			MenuScreens.m_96206_(XfoxmodModMenus.STAR_TRADE_GUI.get(), StarTradeGuiScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_HOME_GUI.get(), XfoxHomeGuiScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.OUTLANDER_GUI.get(), OutlanderGuiScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_STONECUTTER_GUI.get(), XfoxStonecutterGuiScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_SWORD_BOX_MENU.get(), XfoxSwordBoxScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_SWORD_MENU.get(), XfoxDingSwordScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_MENU_A.get(), XfoxDingScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_POWER_MENU.get(), XfoxDingPowerScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_CRAFT_MENU.get(), XfoxDingCraftScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_RECYCLE_MENU.get(), XfoxDingRecycleScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_LEVEL_MENU.get(), XfoxDingLevelScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DING_PHONE_MENU.get(), XfoxDingPhoneScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.OUTLANDER_BACKPACK.get(), OutlanderBackpackScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.OUTLANDER_SKILL.get(), OutlanderSkillScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_PHONE_MENU.get(), XfoxPhoneScreen::new);
			MenuScreens.m_96206_(XfoxmodModMenus.XFOX_DOWNED_REVIVE_MENU.get(), DownedReviveScreen::new);
		});
	}

	/**
	 * Implemented by screens that accept state pushed from their menu. The parameters match the
	 * element type, name and value that sendMenuStateUpdate stores under "elementType:name".
	 */
	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
