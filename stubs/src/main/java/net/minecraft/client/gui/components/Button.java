// Stand-in for Minecraft's net.minecraft.client.gui.components.Button: plain host code written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
    }

    /**
     * Minecraft calls the handler directly, but here it runs inside standInAct, so server packets
     * wait until it returns.
     */
    @Override public void m_5691_() { net.minecraft.client.Minecraft.m_91087_().standInAct(() -> f_93717_.m_93750_(this)); }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }
}
