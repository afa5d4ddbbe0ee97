// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: plain host code written from the mod's callers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf buf) { super(buf); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        writeByte(v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int s = 0; ; s += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << s;
            // Stops after five bytes; Minecraft throws "VarInt too big" instead.
            if ((b & 0x80) == 0 || s >= 28) return v;
        }
    }

    public FriendlyByteBuf m_130064_(BlockPos p) {
        // Three ints here; Minecraft writes one packed long.
        writeInt(p.m_123341_()); writeInt(p.m_123342_()); writeInt(p.m_123343_());
        return this;
    }

    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        writeBytes(b);
        return this;
    }

    public String m_130277_() {
        byte[] b = new byte[m_130242_()];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Boolean prefix here; Minecraft writes none, marking null by a lone 0 byte.
        writeBoolean(tag != null);
        try {
            if (tag != null) NbtIo.write(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        try {
            return readBoolean() ? NbtIo.read(new ByteBufInputStream(this)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            // Item name and varint count here; Minecraft sends numeric id and byte count.
            m_130070_(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            m_130130_(stack.m_41613_());
            m_130079_(stack.m_41783_());
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_())), m_130242_());
        stack.m_41751_(m_130260_());
        return stack;
    }
}
