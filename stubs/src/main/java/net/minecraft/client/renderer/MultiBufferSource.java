// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: plain host code written from the mod's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
}
