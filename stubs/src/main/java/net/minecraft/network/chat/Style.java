// Stand-in for Minecraft's net.minecraft.network.chat.Style: plain host code written from the mod's callers.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * Holds only color and format flags, lacking Minecraft's click, hover, insertion and font data.
 */
public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final Integer color;
    private final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Style m_178520_(int rgb) { return new Style(rgb, formats); }

    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.color != null) return new Style(f.color, formats);
        Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(formats);
        s.add(f);
        return new Style(color, s);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color) && s.formats.equals(formats); }
    @Override public int hashCode() { return Objects.hash(color, formats); }
}
