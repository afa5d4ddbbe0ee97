// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: plain host code written from the mod's callers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context ctx) {}

    /**
     * Always true here, whereas Minecraft also checks render distance and the frustum.
     */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) { return true; }
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffers, int light) {}
    public abstract ResourceLocation m_5478_(T entity);
}
