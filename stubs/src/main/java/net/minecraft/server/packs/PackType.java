// Stand-in for Minecraft's net.minecraft.server.packs.PackType: plain host code written from the mod's callers.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets"), SERVER_DATA("data");

    public final String directory;

    PackType(String directory) { this.directory = directory; }
}
