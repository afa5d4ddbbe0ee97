// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent: plain host code written from the mod's callers.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
	/**
	 * The tab is ignored here; Forge keeps it for getTab().
	 */
	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
	}
}
