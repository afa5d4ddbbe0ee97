/*
 * Renders a mob's main-hand and off-hand items at locator bones of the mod's model. For each hand
 * that holds a non-empty stack and whose locator bone exists, it moves the pose to that hand and
 * applies a fixed grip rotation, offset and scale. It then passes the stack to the item-in-hand
 * renderer in the matching third-person context. Whether each hand's locator bone exists is
 * checked once per layer instance and then reused.
 */
package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.pelrino.xfoxmod.client.bedrock.XfoxBedrockModel;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;

public class XfoxHeldItemLayer<T extends Mob & XfoxmodEntity> extends RenderLayer<T, XfoxBedrockModel<T>> {
    private final ItemInHandRenderer itemInHandRenderer;

    /**
     * Null until first asked. After that, the answer from the first model checked is reused for
     * every later render through this layer.
     */
    private Boolean hasRightHandLocator = null;
    private Boolean hasLeftHandLocator = null;

    public XfoxHeldItemLayer(RenderLayerParent<T, XfoxBedrockModel<T>> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack main = entity.m_21205_();
        ItemStack off = entity.m_21206_();
        // Returns before touching the model when neither hand holds anything; a null stack counts
        // as empty.
        if ((main == null || main.m_41619_()) && (off == null || off.m_41619_())) return;

        // Inside the parent renderer's swapped render call, this is the current entity's own
        // model.
        XfoxBedrockModel<T> model = this.m_117386_();

        boolean hasRightHand = hasBone(model, "RightHandLocator");
        boolean hasLeftHand = hasBone(model, "LeftHandLocator");
        if (!hasRightHand && !hasLeftHand) return;

        // The outer push and pop, together with one pair per hand, keep each hand's transforms
        // from reaching the other hand or later layers.
        poseStack.m_85836_();

        // RIGHT HAND
        if (main != null && !main.m_41619_() && hasRightHand) {
            poseStack.m_85836_();
            model.translateToRightHand(poseStack);
            boolean isShield = main.m_41720_() == Items.f_42740_;
            applyGripAdjust(poseStack, false, isShield);
            itemInHandRenderer.m_269530_(entity, main, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }

        // LEFT HAND
        if (off != null && !off.m_41619_() && hasLeftHand) {
            poseStack.m_85836_();
            model.translateToLeftHand(poseStack);
            boolean isShield = off.m_41720_() == Items.f_42740_;
            applyGripAdjust(poseStack, true, isShield);
            itemInHandRenderer.m_269530_(entity, off, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, true, poseStack, buffer, packedLight);
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
    }

    private boolean hasBone(XfoxBedrockModel<T> model, String boneName) {
        if ("RightHandLocator".equals(boneName)) {
            if (hasRightHandLocator != null) return hasRightHandLocator;
            hasRightHandLocator = model.hasBone(boneName);
            return hasRightHandLocator;
        } else if ("LeftHandLocator".equals(boneName)) {
            if (hasLeftHandLocator != null) return hasLeftHandLocator;
            hasLeftHandLocator = model.hasBone(boneName);
            return hasLeftHandLocator;
        }
        // Any other bone name is asked of the model on every call, without caching.
        return model.hasBone(boneName);
    }

    private static void applyGripAdjust(PoseStack ps, boolean leftHand, boolean isShield) {
        // Both hands get the same steps: turns of -90° and 180°, a zero-degree roll, an offset of
        // 0.125 on Y and -0.0625 on Z in the turned frame, then a uniform scale of 1.20, or 0.84
        // for Items.f_42740_ stacks. So leftHand does not change the result.
        ps.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        float scale = 1.20f;
        if (isShield) {
            scale = 0.84f;
        }

        if (leftHand) {
            ps.m_252781_(Axis.f_252403_.m_252977_(0f));
            ps.m_252880_(0f, 0.125f, -0.0625f);
            ps.m_85841_(scale, scale, scale);
        } else {
            ps.m_252781_(Axis.f_252403_.m_252977_(0f));
            ps.m_252880_(0f, 0.125f, -0.0625f);
            ps.m_85841_(scale, scale, scale);
        }
    }
}
