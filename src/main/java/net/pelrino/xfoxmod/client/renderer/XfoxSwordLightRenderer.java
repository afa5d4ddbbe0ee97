package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.XfoxProjectileEntity;

/**
 * هندسرای سواردلایت با چرخش عمودی
 * نحوه کار:
 * 1. yaw (چرخش افقی) - جهت مکان‌تو در افق
 * 2. pitch (بالا/پایین) - زاویه عمودی حرکت
 */
public class XfoxSwordLightRenderer extends XfoxProjectileRenderer<XfoxProjectileEntity> {

    public XfoxSwordLightRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected String getModelFolder(XfoxProjectileEntity entity) {
        return entity.getModelFolder();
    }

    @Override
    protected int getSkinIndex(XfoxProjectileEntity entity) {
        return entity.getSkinIndex();
    }

    /**
     * اعمال چرخش
     * 1. yaw: چرخش حول محور Y - جهت مکان تو در افق
     * 2. pitch: چرخش حول محور X - حرکت عمودی (بالا/پایین)
     */
    @Override
    protected void applyRotation(XfoxProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack) {
        Vec3 velocity = entity.m_20184_();

        if (velocity.m_82556_() > 0.001) {
            Vec3 normVel = velocity.m_82541_();

            // محاسبه زاویه افقی (yaw) - جهت مکان تو در افق
            float yaw = (float) (Math.atan2(-normVel.f_82479_, -normVel.f_82481_) * (180.0 / Math.PI));

            // محاسبه زاویه عمودی (pitch) - بالا/پایین
            double horizontalDist = Math.sqrt(normVel.f_82479_ * normVel.f_82479_ + normVel.f_82481_ * normVel.f_82481_);
            // Pitch is measured from the horizontal plane. Example: a direction of (1, 1, 0) gives
            // atan2(0.707, 0.707), which is 45 degrees.
            float pitch = (float) (Math.atan2(normVel.f_82480_, horizontalDist) * (180.0 / Math.PI));

            // اعمال چرخش‌ها
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));     // چرخش افقی
            // Yaw is applied before pitch so that the pitch tilts about the already-turned X axis.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));   // چرخش عمودی
        }
    }

    @Override
    protected float getRenderScale(XfoxProjectileEntity entity) {
        return 1.00F;
    }

    // جلوگیری از رندر سه تیک اول
    @Override
    public boolean m_5523_(
            XfoxProjectileEntity entity,
            Frustum frustum,
            double camX,
            double camY,
            double camZ
    ) {
        // The frustum check hides the projectile for the first three ticks, one tick longer than
        // the render-time guard in the base class.
        if (entity.f_19797_ < 3) return false;
        return super.m_5523_(entity, frustum, camX, camY, camZ);
    }
}
