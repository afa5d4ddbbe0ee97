// Stand-in for Minecraft's net.minecraft.client.gui.Font: plain widths, 6 px per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String s) { return s == null ? 0 : 6 * s.length(); }
    public int m_92852_(Component c) { return m_92895_(c.getString()); }
    public String m_92834_(String s, int maxWidth) { return s.substring(0, Math.min(s.length(), Math.max(0, maxWidth / 6))); }
}
