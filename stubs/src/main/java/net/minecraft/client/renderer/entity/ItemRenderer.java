// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: draws an item as one flat quad of its sprite.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext ctx, int light, int overlay, PoseStack ps, MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // The sprite path is built from the registry id, and the display context, level and seed
        // go unused, whereas Minecraft renders the item's baked model for that context.
        VertexConsumer vc = buffers.m_6299_(new RenderType("item", new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_())));
        float[][] corners = {{-0.5f, -0.5f}, {0.5f, -0.5f}, {0.5f, 0.5f}, {-0.5f, 0.5f}};
        for (float[] c : corners)
            vc.m_252986_(ps.m_85850_().m_252922_(), c[0], c[1], 0).m_85950_(1, 1, 1, 1).m_7421_(c[0] + 0.5f, 0.5f - c[1]).m_86008_(overlay).m_85969_(light)
                    .m_252939_(ps.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
    }
}
