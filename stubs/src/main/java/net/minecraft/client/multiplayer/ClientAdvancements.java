// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientAdvancements: plain host code written from the mod's callers.
package net.minecraft.client.multiplayer;

public class ClientAdvancements {
}
