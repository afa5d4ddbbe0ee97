// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
    final Number v;
    private final byte id;

    NumericTag(byte id, Number v) { this.id = id; this.v = v; }

    public byte id() { return id; }
    public Tag m_6426_() { return this; }
    /**
     * Gives plain Number text like 1 or 1.0, without Minecraft's SNBT type suffixes such as 1b or
     * 1.0d.
     */
    public String asString() { return v.toString(); }

    public void write(DataOutput o) throws IOException {
        switch (id) {
            case 1 -> o.writeByte(v.byteValue());
            case 2 -> o.writeShort(v.shortValue());
            case 3 -> o.writeInt(v.intValue());
            case 4 -> o.writeLong(v.longValue());
            case 5 -> o.writeFloat(v.floatValue());
            default -> o.writeDouble(v.doubleValue());
        }
    }

    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.id == id && t.v.equals(v); }
    @Override public int hashCode() { return v.hashCode() + id; }
    @Override public String toString() { return asString(); }
}
