// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: drawing only, so a no-op.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext ctx, int light, int overlay, PoseStack ps, MultiBufferSource buffers, Level level, int seed) {}
}
