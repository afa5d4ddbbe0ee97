// Stand-in for Minecraft's net.minecraft.nbt.Tag: plain host code written from the mod's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte id();
    Tag m_6426_();
    void write(DataOutput out) throws IOException;
    String asString();
}
