/*
 * Draws each item held in a sword box's inventory at a named bone of the box's bedrock model. The
 * block renderer calls renderItems after drawing the model, so the pose stack still holds the
 * block's offset, facing, flip and scale. Each item therefore inherits those before its slot
 * bone's transform and its own adjustments are applied.
 */
package net.pelrino.xfoxmod.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.client.bedrock.XfoxBlockBedrockModel;

public class XfoxSwordBoxItemRenderer {
    
    /**
     * Index i names both the inventory slot read and the bone the item is attached to, so only
     * slots 0 to 7 are visited and anything past the eighth slot is never drawn.
     */
    private static final String[] SLOT_BONES = {"slot1", "slot2", "slot3", "slot4", "slot5", "slot6", "slot7", "slot8"};
    
    public void renderItems(XfoxSwordBoxBlockEntity blockEntity, XfoxBlockBedrockModel model, PoseStack poseStack, 
                           MultiBufferSource buffer, int packedLight, int packedOverlay) {
        if (blockEntity == null || model == null) return;
        
        for (int i = 0; i < SLOT_BONES.length; i++) {
            ItemStack stack = blockEntity.getInventory().getStackInSlot(i);
            
            if (stack.m_41619_()) continue;
            
            poseStack.m_85836_();
            
            // Применяем трансформацию кости слота
            model.translateToBone(poseStack, SLOT_BONES[i]);
            
            // Дополнительная корректировка положения и поворота предмета
            poseStack.m_252880_(0, -0.5f, 0);
            // The shift, tilt and 0.75 scale come after the bone transform, so they act in the
            // bone's local space.
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-45));
            poseStack.m_85841_(0.75f, 0.75f, 0.75f);
            
            // Рендерим предмет
            Minecraft.m_91087_().m_91291_()
                .m_269128_(stack, ItemDisplayContext.FIXED, packedLight, 
                           OverlayTexture.f_118083_, poseStack, buffer,
                           blockEntity.m_58904_(), 0);
            
            poseStack.m_85849_();
        }
    }
}
