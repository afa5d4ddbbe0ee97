// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher: plain host code written from the mod's callers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import java.util.HashMap;
import java.util.Map;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /**
     * The flag is ignored here, whereas Minecraft's dispatcher keeps it to decide whether shadows
     * are drawn.
     */
    public void m_114468_(boolean renderShadow) {}

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRendererProvider<?> p = EntityRenderers.PROVIDERS.get(entity.m_6095_());
        return p == null ? null : (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), t -> p.m_174009_(new EntityRendererProvider.Context()));
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> r = m_114382_(entity);
        if (r == null) return;
        ps.m_85836_();
        ps.m_85837_(x, y, z);
        r.m_7392_(entity, yaw, partialTick, ps, buffers, light);
        ps.m_85849_();
    }
}
