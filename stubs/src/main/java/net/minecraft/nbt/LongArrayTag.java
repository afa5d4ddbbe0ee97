// Stand-in for Minecraft's net.minecraft.nbt.LongArrayTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements Tag {
    private final long[] v;

    public LongArrayTag(long[] v) { this.v = v; }
    public byte id() { return 12; }
    public Tag m_6426_() { return new LongArrayTag(v.clone()); }
    /**
     * Gives Arrays.toString text like [1, 2], not Minecraft's SNBT [L;1L,2L].
     */
    public String asString() { return Arrays.toString(v); }
    public void write(DataOutput o) throws IOException { o.writeInt(v.length); for (long x : v) o.writeLong(x); }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    @Override public String toString() { return asString(); }
}
