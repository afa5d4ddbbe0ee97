// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderer: plain host code written from the mod's callers.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T be, float partialTick, PoseStack ps, MultiBufferSource buffers, int light, int overlay);
}
