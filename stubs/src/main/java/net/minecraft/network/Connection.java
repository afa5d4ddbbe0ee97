// Stand-in for Minecraft's net.minecraft.network.Connection: plain host code written from the mod's callers.
package net.minecraft.network;

public class Connection {
}
