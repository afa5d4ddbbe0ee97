// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    private final byte[] v;

    public ByteArrayTag(byte[] v) { this.v = v; }
    public byte id() { return 7; }
    public Tag m_6426_() { return new ByteArrayTag(v.clone()); }
    /**
     * Gives Arrays.toString text like [1, 2], not Minecraft's SNBT [B;1B,2B].
     */
    public String asString() { return Arrays.toString(v); }
    public void write(DataOutput o) throws IOException { o.writeInt(v.length); for (byte x : v) o.writeByte(x); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    @Override public String toString() { return asString(); }
}
