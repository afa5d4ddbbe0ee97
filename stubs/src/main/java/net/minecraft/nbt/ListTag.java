// Stand-in for Minecraft's net.minecraft.nbt.ListTag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte type;

    public byte id() { return 9; }
    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public Tag set(int i, Tag t) { return list.set(i, t); }
    /**
     * Any tag type is accepted here; Minecraft throws UnsupportedOperationException when the type
     * differs from the list's element type.
     */
    public void add(int i, Tag t) { if (list.isEmpty()) type = t.id(); list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String m_128778_(int i) { return i < size() ? get(i).asString() : ""; }

    public ListTag m_6426_() {
        ListTag l = new ListTag();
        for (Tag t : list) l.add(t.m_6426_());
        return l;
    }

    public String asString() { return list.toString(); }

    public void write(DataOutput o) throws IOException {
        o.writeByte(list.isEmpty() ? 0 : type);
        o.writeInt(list.size());
        for (Tag t : list) t.write(o);
    }
}
