// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: plain host code written from the mod's callers.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
	public static final EventBus EVENT_BUS = new EventBus();
}
