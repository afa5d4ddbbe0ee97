// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: keeps its widgets and routes input to them; draws nothing.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    public final void m_6575_(Minecraft mc, int width, int height) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_232761_();
    }

    protected void m_7856_() {}

    protected void m_232761_() {
        renderables.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        return m_7787_(widget);
    }

    protected <T extends GuiEventListener> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener widget) {
        renderables.remove(widget);
        children.remove(widget);
        if (focused == widget) focused = null;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics g) {}
    public void m_86600_() {}
    public boolean m_7043_() { return true; }
    public void m_7861_() {}
    public void m_7379_() { f_96541_.m_91152_(null); }
    public void m_93692_(boolean focused) {}
    public boolean m_93696_() { return false; }

    private void focus(GuiEventListener l) {
        if (focused != null && focused != l) focused.m_93692_(false);
        focused = l;
        if (l != null) l.m_93692_(true);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener c : new ArrayList<>(children)) {
            if (c.m_6375_(mouseX, mouseY, button)) {
                if (children.contains(c)) focus(c);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Here drags go to the focused child whatever the button or press state; Minecraft
        // forwards them only while a left-button drag is under way.
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // This key always closes the screen here, while Minecraft first asks whether the screen
        // allows closing that way and also moves focus on Tab.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }
}
