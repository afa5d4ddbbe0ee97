// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener: plain host code written from the mod's callers.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }
    void m_93692_(boolean focused);
    boolean m_93696_();
}
