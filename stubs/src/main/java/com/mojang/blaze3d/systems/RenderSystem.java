// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: drawing state only, so every call is a no-op.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
}
