package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTalismanEntity;

/**
 * Draws any item-supplying entity as its item model, turned by interpolated yaw and pitch;
 * talisman entities get an extra fixed tilt.
 */
public class XfoxTalismanEntityRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final ItemRenderer itemRenderer;

    public XfoxTalismanEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Every transform below is undone by the matching pop at the end, so the caller's pose is
        // unchanged afterwards.
        poseStack.m_85836_();
        
        // Не смещаем позицию, потому что применяем трансформации вокруг центра предмета
        // Use 0.0 for poseStack translation since rotation happens around item center
        poseStack.m_85837_(0.0, 0.0, 0.0);

        // Вычисляем rotation
        float yaw = Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_());
        // Both angles blend the previous and current tick values by partialTicks so rotation stays
        // smooth between ticks.
        float pitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

        // Если это XfoxTalismanEntity (стрелы), делаем лицом к движению
        if (entity instanceof XfoxTalismanEntity) {
            // The -90 offset lines the item's own axis up with the entity's facing.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
            // Для стрел: 45 градусов так чтобы ось предмета (Y-ось) была на 45 градусах к плоскости
            poseStack.m_252781_(Axis.f_252529_.m_252977_(45f));
        } else {
            // Для обычных снарядов бросания: поворачиваем 45 градусов чтобы они вращались как надо
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw - 90f));
            // Non-talisman items take the 45-degree tilt in pitch instead of in the final
            // rotation.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch - 45f));
            // Не добавляем вращение для таликов - предмет уже должен быть ориентирован правильно
            poseStack.m_252781_(Axis.f_252529_.m_252977_(0f));
        }

        // Рендер ItemStack как 3D-модели
        // ItemDisplayContext.GROUND рендерит предмет в мире
        ItemStack stack = ((ItemSupplier) entity).m_7846_();
        // The entity id serves as the seed, so one entity's item keeps the same look from frame to
        // frame.
        this.itemRenderer.m_269128_(
                stack,
            ItemDisplayContext.GROUND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                entity.m_9236_(),
                entity.m_19879_()
        );

        // Must pair with the push above; an unmatched push would leave the pose stack unbalanced
        // for later renderers.
        poseStack.m_85849_();
    }

    /**
     * Returns the shared block and item atlas; the item renderer picks its own textures.
     */
    @Override
    public ResourceLocation m_5478_(T entity) {
        // Возвращаем стандартный атлас блоков/предметов
        return InventoryMenu.f_39692_;
    }
}
