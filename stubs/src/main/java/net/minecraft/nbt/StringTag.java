// Stand-in for Minecraft's net.minecraft.nbt.StringTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String v;

    private StringTag(String v) { this.v = v; }
    public static StringTag valueOf(String v) { return new StringTag(v); }
    public byte id() { return 8; }
    public Tag m_6426_() { return this; }
    public String asString() { return v; }
    public void write(DataOutput o) throws IOException { o.writeUTF(v); }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.v.equals(v); }
    @Override public int hashCode() { return v.hashCode(); }
    /**
     * Only double quotes are escaped; Minecraft also escapes backslashes.
     */
    @Override public String toString() { return '"' + v.replace("\"", "\\\"") + '"'; }
}
