// Stand-in for Minecraft's net.minecraft.nbt.LongTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super((byte) 4, v); }
    public static LongTag valueOf(long v) { return new LongTag(v); }
}
