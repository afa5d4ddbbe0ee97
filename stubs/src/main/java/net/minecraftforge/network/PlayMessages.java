// Stand-in for Forge's net.minecraftforge.network.PlayMessages: plain host code written from the mod's callers.
package net.minecraftforge.network;

public class PlayMessages {
	public static class SpawnEntity {
	}
}
