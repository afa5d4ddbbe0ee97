/*
 * Metadata a block entity supplies for rendering. Only getModelFolder must be implemented. The
 * defaults give an idle animation that is not restarted each frame, scale 1, no extra yaw, and an
 * offset of 0.5, 0, 0.5.
 */
package net.pelrino.xfoxmod.block.entity;

/**
 * 方块实体需要显式提供模型目录的元数据接口。
 */
public interface XfoxBlockRenderData {
    String getModelFolder();

    default String getAnimationName() {
        return "idle";
    }

    default boolean shouldRestartAnimationEveryFrame() {
        return false;
    }

    default float getRenderScale() {
        return 1.0F;
    }

    default float getAdditionalYaw() {
        return 0.0F;
    }

    default double getRenderOffsetX() {
        return 0.5D;
    }

    default double getRenderOffsetY() {
        return 0.0D;
    }

    default double getRenderOffsetZ() {
        return 0.5D;
    }
}
