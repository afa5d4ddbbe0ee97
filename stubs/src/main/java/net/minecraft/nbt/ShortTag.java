// Stand-in for Minecraft's net.minecraft.nbt.ShortTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short v) { super((byte) 2, v); }
    public static ShortTag valueOf(short v) { return new ShortTag(v); }
}
