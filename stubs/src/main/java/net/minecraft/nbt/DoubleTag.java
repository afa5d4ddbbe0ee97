// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super((byte) 6, v); }
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}
