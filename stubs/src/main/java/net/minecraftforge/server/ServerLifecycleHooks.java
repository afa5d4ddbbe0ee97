// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks: plain host code written from the mod's callers.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
	}

	/**
	 * This stub never resets the server, while Forge returns null once the server has stopped.
	 */
	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}
}
