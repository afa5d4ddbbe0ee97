// Stand-in for Minecraft's net.minecraft.client.gui.components.ImageButton: plain host code written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    protected final ResourceLocation f_94223_;
    protected final int f_94224_, f_94227_, f_94228_;

    /**
     * Here yTexStart and yDiffTex are dropped; Minecraft's button keeps them to pick the texture
     * row for the hovered and disabled looks.
     */
    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture,
                       int textureWidth, int textureHeight, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
        this.f_94223_ = texture;
        this.f_94224_ = xTexStart;
        this.f_94227_ = textureWidth;
        this.f_94228_ = textureHeight;
    }

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture,
                       int textureWidth, int textureHeight, OnPress onPress) {
        this(x, y, width, height, xTexStart, yTexStart, yDiffTex, texture, textureWidth, textureHeight, onPress, Component.m_237119_());
    }
}
