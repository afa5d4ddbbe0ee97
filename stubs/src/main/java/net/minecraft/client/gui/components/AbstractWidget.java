// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget: plain host code written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int f_93618_, f_93619_;
    private int x, y;
    private boolean focused;
    public boolean f_93623_ = true, f_93624_ = true;
    protected boolean f_93622_;

    /**
     * The message is dropped here, while Minecraft's widget keeps it for getMessage and narration.
     */
    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean m_93696_() { return focused; }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) {}

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays here, unlike Minecraft's widget.
        if (!f_93623_ || !f_93624_ || button != 0 || mouseX < x || mouseY < y || mouseX >= x + f_93618_ || mouseY >= y + f_93619_) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }
}
