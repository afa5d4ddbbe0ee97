package net.pelrino.xfoxmod.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.pelrino.xfoxmod.block.entity.XfoxBlockRenderData;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.client.bedrock.XfoxBlockBedrockModel;

/**
 * Generic renderer for XfoxmodMod block entities that implement XfoxBlockRenderData.
 */
public class XfoxBlockRenderer<T extends BlockEntity & XfoxBlockRenderData> implements BlockEntityRenderer<T> {

    /**
     * One model instance is shared by every block entity this renderer draws; usePack switches its
     * data on each call.
     */
    protected final XfoxBlockBedrockModel model;

    // Per-blockentity map of current animation start times (used by manual ticking)
    private final Map<BlockEntity, Float> animStartTimeMap = new WeakHashMap<>();
    /**
     * Keyed weakly by block entity, so entries go once the block entity is no longer referenced
     * elsewhere.
     */
    private final Map<BlockEntity, String> currentAnimMap = new WeakHashMap<>();
    
    private final XfoxSwordBoxItemRenderer swordBoxItemRenderer = new XfoxSwordBoxItemRenderer();

    public XfoxBlockRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart bakedRoot = context.m_173582_(XfoxBlockBedrockModel.LAYER);
        this.model = new XfoxBlockBedrockModel(bakedRoot);
    }

    /**
     * Returns the monotonic "now" in seconds, synchronized with world time.
     * Uses block entity's level game time for synchronization with server.
     * Relative time (now - startTime) shows how long animation has been running.
     */
    protected float getNowSec(T blockEntity, float partialTick) {
        // Get level game time if available (this is the true synchronization with server)
        Level level = blockEntity.m_58904_();
        if (level != null) {
            // Use game time + partial tick for smooth, synced animation timing
            long gameTime = level.m_46467_();
            // Twenty game ticks make one second, so game time 40 with partialTick 0.5 gives 2.025
            // seconds.
            return (gameTime + partialTick) / 20.0f;
        }
        // Fallback: use partial tick only (may desync with server)
        return partialTick / 20.0f;
    }

    @Override
    public void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        String folder = blockEntity.getModelFolder();
        // A null or blank folder draws nothing, including any sword-box items.
        if (folder == null || folder.isBlank()) return;

        this.model.usePack(folder);
        float nowSec = getNowSec(blockEntity, partialTick);

        // Detect animation change and track when each animation started
        String targetAnim = blockEntity.getAnimationName();
        String lastAnim = currentAnimMap.get(blockEntity);
        // A null name counts as a value; the first frame always records a start time because the
        // map has no entry yet.
        if (!Objects.equals(targetAnim, lastAnim)) {
            // Animation changed (or first time) - record current time as start
            animStartTimeMap.put(blockEntity, nowSec);
            currentAnimMap.put(blockEntity, targetAnim);
        }
        
        // Calculate relative time for this animation (how long it's been running)
        float animStartTime = animStartTimeMap.getOrDefault(blockEntity, nowSec);

        // Reset and animate manually based on animation change tracking
        this.model.resetPose();
        // Reset, base and main animation run every frame in this order, since the shared model
        // keeps the previous entity's pose.
        this.model.applyBaseAnimation(nowSec);
        this.model.applyMainAnimationDirect(targetAnim, nowSec, animStartTime);

        // Use per-pack texture if available; skip rendering otherwise
        if (this.model.getTexture() == null) return;

        // Requested only after the null check above, so the texture passed is never null.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110452_(this.model.getTexture()));

        BlockState state = blockEntity.m_58900_();

        // Matched by the pop at the end; the early returns above both happen before this push.
        poseStack.m_85836_();

        // Apply rendering offsets
        poseStack.m_85837_(
            blockEntity.getRenderOffsetX(),
            blockEntity.getRenderOffsetY(),
            blockEntity.getRenderOffsetZ()
        );

        // Rotate to block facing + any additional rotation from block entity
        float yaw = resolveYawFromState(state) + blockEntity.getAdditionalYaw();
        // Zero yaw skips the rotation call; the result is the same either way.
        if (yaw != 0f) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        }

        // The 1.5 lift comes before the 180-degree X flip, so it is given in upright world units.
        poseStack.m_85837_(0.0, 1.5, 0.0);

        // Bedrock coordinate system is Y-down; schematic rotations expect Y-up.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(180f));

        // Apply render scale
        float scale = blockEntity.getRenderScale();
        // Scale comes last, so the offsets and the 1.5 lift are not scaled.
        poseStack.m_85841_(scale, scale, scale);

        this.model.renderToBuffer(poseStack, vc, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
        
        // Рендерим предметы в слотах, если это меч-бокс
        if (blockEntity instanceof XfoxSwordBoxBlockEntity) {
            XfoxSwordBoxBlockEntity swordBox = (XfoxSwordBoxBlockEntity) blockEntity;
            // Items are drawn inside the same pushed pose, so they take the block's offset, yaw,
            // flip and scale.
            swordBoxItemRenderer.renderItems(swordBox, this.model, poseStack, buffer, packedLight, packedOverlay);
        }

        poseStack.m_85849_();
    }


    /**
     * Checks the horizontal facing property first, then the two other facing properties; NORTH and
     * any other direction give 0 degrees.
     */
    protected float resolveYawFromState(BlockState state) {
        Direction dir = Direction.NORTH;
        if (state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            dir = state.m_61143_(HorizontalDirectionalBlock.f_54117_);
        } else if (state.m_61138_(BlockStateProperties.f_61374_)) {
            dir = state.m_61143_(BlockStateProperties.f_61374_);
        } else if (state.m_61138_(BlockStateProperties.f_61372_)) {
            dir = state.m_61143_(BlockStateProperties.f_61372_);
        }
        return switch (dir) {
            case SOUTH -> 180.0f;
            case WEST -> 90.0f;
            case EAST -> -90.0f;
            default -> 0.0f;
        };
    }
}
