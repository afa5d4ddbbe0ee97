// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer: plain host code written from the mod's callers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context ctx, M model, float shadowRadius) {
        super(ctx);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return f_115291_.add(layer); }
    public M m_7200_() { return f_115290_; }
    protected void m_7546_(T entity, PoseStack ps, float partialTick) {}
    protected RenderType m_7225_(T entity, boolean visible, boolean translucent, boolean glowing) { return RenderType.m_110452_(m_5478_(entity)); }

    @Override
    public void m_7392_(T e, float yaw, float partialTick, PoseStack ps, MultiBufferSource buffers, int light) {
        ps.m_85836_();
        // Only the body yaw turns the model here, while Minecraft's rotation step also tips over
        // dying entities and turns sleeping ones.
        ps.m_252781_(Axis.f_252436_.m_252977_(180 - e.f_20883_));
        ps.m_85841_(-1, -1, 1);
        m_7546_(e, ps, partialTick);
        ps.m_252880_(0, -1.501f, 0);
        float age = e.f_19797_ + partialTick, head = e.f_20885_ - e.f_20883_, pitch = e.m_146909_();
        // Limb swing and its amount are always 0 here, so walking poses never move, whereas
        // Minecraft takes both from the entity's walk animation.
        f_115290_.m_6973_(e, 0, 0, age, head, pitch);
        RenderType type = m_7225_(e, true, false, false);
        if (type != null) f_115290_.m_7695_(ps, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (RenderLayer<T, M> l : f_115291_) l.m_6494_(ps, buffers, light, e, 0, 0, partialTick, age, head, pitch);
        ps.m_85849_();
    }
}
