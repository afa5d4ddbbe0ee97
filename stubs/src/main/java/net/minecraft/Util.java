// Stand-in for Minecraft's net.minecraft.Util: plain host code written from the mod's callers.
package net.minecraft;

public final class Util {

    public static long m_137569_() { return System.nanoTime(); }
}
