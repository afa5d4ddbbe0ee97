// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] v;

    public IntArrayTag(int[] v) { this.v = v; }
    public int[] getAsArray() { return v; }
    public byte id() { return 11; }
    public Tag m_6426_() { return new IntArrayTag(v.clone()); }
    /**
     * Gives Arrays.toString text like [1, 2], not Minecraft's SNBT [I;1,2].
     */
    public String asString() { return Arrays.toString(v); }
    public void write(DataOutput o) throws IOException { o.writeInt(v.length); for (int x : v) o.writeInt(x); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.v, v); }
    @Override public int hashCode() { return Arrays.hashCode(v); }
    @Override public String toString() { return asString(); }
}
