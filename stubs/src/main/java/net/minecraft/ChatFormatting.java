// Stand-in for Minecraft's net.minecraft.ChatFormatting: plain host code written from the mod's callers.
package net.minecraft;

public enum ChatFormatting {
    GOLD('6', 0xFFAA00), RED('c', 0xFF5555), RESET('r', null);

    public final char code;
    public final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    @Override public String toString() { return "\u00a7" + code; }
}
