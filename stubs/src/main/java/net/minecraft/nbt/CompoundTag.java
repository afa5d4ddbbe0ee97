// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * A LinkedHashMap keeps insertion order for writing and printing, unlike Minecraft's
     * CompoundTag, which uses a HashMap with no set order.
     */
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte id() { return 10; }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128365_(String k, Tag t) { return tags.put(k, t); }
    public void m_128344_(String k, byte v) { tags.put(k, ByteTag.valueOf(v)); }
    public void m_128405_(String k, int v) { tags.put(k, IntTag.valueOf(v)); }
    public void m_128350_(String k, float v) { tags.put(k, FloatTag.valueOf(v)); }
    public void m_128347_(String k, double v) { tags.put(k, DoubleTag.valueOf(v)); }
    public void m_128359_(String k, String v) { tags.put(k, StringTag.valueOf(v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        tags.put(k, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public Tag m_128423_(String k) { return tags.get(k); }
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    public boolean m_128425_(String k, int type) {
        Tag t = tags.get(k);
        return t != null && (t.id() == type || type == 99 && t instanceof NumericTag);
    }
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag a && a.getAsArray().length == 4; }
    public UUID m_128342_(String k) {
        int[] a = ((IntArrayTag) tags.get(k)).getAsArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number num(String k) { return tags.get(k) instanceof NumericTag n ? n.v : 0; }
    public byte m_128445_(String k) { return num(k).byteValue(); }
    public int m_128451_(String k) { return num(k).intValue(); }
    public float m_128457_(String k) { return num(k).floatValue(); }
    public double m_128459_(String k) { return num(k).doubleValue(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.asString() : ""; }
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.type == type) ? l : new ListTag(); }
    public void m_128473_(String k) { tags.remove(k); }

    public CompoundTag m_128391_(CompoundTag o) {
        o.tags.forEach((k, t) -> {
            if (t instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, t.m_6426_());
        });
        return this;
    }

    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, t) -> c.tags.put(k, t.m_6426_()));
        return c;
    }

    public void write(DataOutput o) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            o.writeByte(e.getValue().id());
            o.writeUTF(e.getKey());
            e.getValue().write(o);
        }
        o.writeByte(0);
    }

    public String asString() { return toString(); }
    /**
     * Prints the Map.toString form such as {a=1, b="x"}, not Minecraft's SNBT form {a:1b,b:"x"}.
     */
    @Override public String toString() { return tags.toString(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
