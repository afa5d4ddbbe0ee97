// Stand-in for Minecraft's net.minecraft.network.chat.Component: plain host code written from the mod's callers.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }
}
