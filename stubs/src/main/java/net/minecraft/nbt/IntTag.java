// Stand-in for Minecraft's net.minecraft.nbt.IntTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int v) { super((byte) 3, v); }
    public static IntTag valueOf(int v) { return new IntTag(v); }
}
