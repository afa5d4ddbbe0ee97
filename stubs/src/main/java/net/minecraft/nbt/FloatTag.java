// Stand-in for Minecraft's net.minecraft.nbt.FloatTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super((byte) 5, v); }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
