// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super((byte) 1, v); }
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
}
