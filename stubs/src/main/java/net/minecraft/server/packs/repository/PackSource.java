// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource: plain host code written from the mod's callers.
package net.minecraft.server.packs.repository;

public final class PackSource {
    public static final PackSource f_10527_ = new PackSource();
}
