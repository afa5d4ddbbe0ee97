/*
 * Moves an entity to a block position in a target level, after first looking for a nearby cell
 * that passes a set of block and fluid checks. teleportSafe converts the coordinates to a block
 * position, and findSafePosition scans a small disc at that height, calling isPositionSafe on each
 * cell. The first passing cell becomes the destination, or the original block when none passes.
 */
package net.pelrino.xfoxmod.util;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class TeleportUtil {

    public static boolean teleportSafe(Entity entity, ServerLevel targetDim, double x, double y, double z) {
        if (entity == null || targetDim == null) return false;

        BlockPos center = BlockPos.m_274561_(x, y, z);
        BlockPos safePos = findSafePosition(targetDim, center);

        if (safePos == null) {
            safePos = center;
        }

        // The entity lands at the block's horizontal centre at its integer y, with no relative
        // movement flags and both rotation arguments 0. true is returned once this call is made,
        // whatever its outcome.
        entity.m_264318_(targetDim,
                safePos.m_123341_() + 0.5,
                safePos.m_123342_(),
                safePos.m_123343_() + 0.5,
                EnumSet.noneOf(RelativeMovement.class),
                0.0F, 0.0F);
        return true;
    }

    // Searches a horizontal disc of radius 2 at the same height
    private static BlockPos findSafePosition(Level level, BlockPos center) {
        int radius = 2;
        // The 13 cells with dx² + dz² ≤ 4 are tried starting from dx = −2, so (−2, 0) is tested
        // before the centre and the first passing cell wins, not the nearest one.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz <= radius * radius) {
                    BlockPos pos = new BlockPos(center.m_123341_() + dx, center.m_123342_(), center.m_123343_() + dz);
                    if (isPositionSafe(level, pos)) return pos;
                }
            }
        }
        return null;
    }

    /**
     * A cell passes only if all of these hold: neither it nor the block below fails the fluid
     * test; the block below is not m_60795_, has no shape passing m_83281_ and is not a
     * LiquidBlock; and the cell and the two cells above it each pass m_60795_ or m_247087_. The
     * cell itself may instead have a shape passing m_83281_.
     */
    private static boolean isPositionSafe(Level level, BlockPos pos) {
        FluidState footFluid = level.m_6425_(pos);
        if (footFluid.m_76170_() || !footFluid.m_76178_()) return false;

        BlockState footState = level.m_8055_(pos);
        if (!(footState.m_60795_() || footState.m_247087_()) && !footState.m_60812_(level, pos).m_83281_()) {
            return false;
        }

        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        FluidState belowFluid = level.m_6425_(belowPos);
        if (belowFluid.m_76170_() || !belowFluid.m_76178_()) return false;
        if (belowState.m_60795_() || belowState.m_60812_(level, belowPos).m_83281_()) {
            return false;
        }
        if (belowState.m_60734_() instanceof LiquidBlock) {
            return false;
        }

        BlockState above1 = level.m_8055_(pos.m_7494_());
        BlockState above2 = level.m_8055_(pos.m_6630_(2));
        if (!(above1.m_60795_() || above1.m_247087_())) return false;
        if (!(above2.m_60795_() || above2.m_247087_())) return false;

        return true;
    }
}
