// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox: keeps its text; drawing is a no-op.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String m_94155_() { return value; }
    public void m_94144_(String s) { value = s.length() > maxLength ? s.substring(0, maxLength) : s; }
    public void m_94199_(int max) { maxLength = max; if (value.length() > max) value = value.substring(0, max); }
    public void m_94194_(boolean visible) { f_93624_ = visible; }
    public void m_94182_(boolean bordered) {}
    public void m_94202_(int color) {}
    public void m_94205_(int color) {}
    @Override protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only this single key is handled here, removing the last character; Minecraft's box also
        // moves the cursor, selects, copies and pastes.
        if (!f_93624_ || !m_93696_() || keyCode != 259) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }
}
