// Stand-in for Minecraft's net.minecraft.network.PacketListener: plain host code written from the mod's callers.
package net.minecraft.network;

public interface PacketListener {
}
