/*
 * Server-side helpers shared by the structure scrolls: find the nearest structure with a given id,
 * choose a standing spot near it, and move the player there with a sound. A caller uses
 * locateNearestStructure first, passes a non-null result to findTeleportPosition, and hands that
 * spot to teleportPlayer. The spot search scans down 100 blocks, then up 200. It looks for a
 * non-air floor that is not one of two excluded blocks and has two air blocks above it. If none is
 * found, it clears the centre block and the block above and returns the centre.
 */
package net.pelrino.xfoxmod.item.scroll;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * 卷轴功能程序
 */
public class ScrollProcedure {

    /**
     * 定位最近的结构
     */
    public static BlockPos locateNearestStructure(ServerLevel serverLevel, BlockPos playerPos, String structureId) {
        // Any exception raised while building the key or running the search, such as a malformed
        // id given to ResourceLocation, is caught and turned into null, the same result as no
        // structure found.
        try {
            // 获取结构注册表
            Registry<Structure> structureRegistry = serverLevel.m_9598_().m_175515_(Registries.f_256944_);

            // 创建结构的ResourceKey
            ResourceKey<Structure> structureKey = ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(structureId));
            // The single holder is wrapped in a one-element set because the search call takes a
            // set of candidate structures.
            Holder.Reference<Structure> structureHolder = structureRegistry.m_246971_(structureKey);

            // 创建HolderSet
            HolderSet<Structure> holderSet = HolderSet.m_205809_(structureHolder);

            // 查找最近的结构
            Pair<BlockPos, Holder<Structure>> result = serverLevel.m_7726_().m_8481_().m_223037_(
                    serverLevel,
                    holderSet,
                    playerPos,
                    100, // 搜索半径（区块）
                    false
            );

            // The pair holds a position and the matched structure, and only the position is kept.
            // A null pair means nothing was found within the 100-chunk radius.
            return result != null ? result.getFirst() : null;
        } catch (Exception e) {
            // 如果找不到结构，返回null
            return null;
        }
    }

    /**
     * 查找安全的传送位置
     */
    public static BlockPos findTeleportPosition(ServerLevel serverLevel, BlockPos centerPos) {
        // 向下搜索100格
        BlockPos foundPos = scanDownwards(serverLevel, centerPos, 100);
        // The downward scan runs first, so a floor at or below the structure position wins over
        // any floor above it.
        if (foundPos != null) return foundPos;

        // 向上搜索200格
        foundPos = scanUpwards(serverLevel, centerPos, 200);
        // The upward scan starts again at offset 0, so it re-tests the centre position before
        // climbing up to 200 blocks.
        if (foundPos != null) return foundPos;

        // 如果都没找到，清理原位置并返回
        clearBlockIfPresent(serverLevel, centerPos);
        // Fallback only: both cells that the player will occupy at the centre are emptied, so the
        // returned centre has two blocks of room.
        clearBlockIfPresent(serverLevel, centerPos.m_7494_());

        return centerPos;
    }

    /**
     * 安全地传送玩家到指定位置
     */
    public static void teleportPlayer(ServerPlayer serverPlayer, ServerLevel serverLevel, BlockPos pos) {
        // The player is placed at the middle of the block on X and Z (+0.5) at the block's own Y,
        // and keeps their current yaw and pitch.
        serverPlayer.m_8999_(
                serverLevel,
                pos.m_123341_() + 0.5,
                pos.m_123342_(),
                pos.m_123343_() + 0.5,
                serverPlayer.m_146908_(),
                serverPlayer.m_146909_()
        );

        // 播放音效
        serverPlayer.m_5496_(
                SoundEvents.f_11852_,
                1.0F,
                1.0F
        );
    }

    /**
     * 向下扫描适合的位置
     */
    private static BlockPos scanDownwards(ServerLevel world, BlockPos startPos, int maxDepth) {
        // Offsets run from 0 to maxDepth inclusive, so maxDepth 100 tests 101 floors starting at
        // startPos itself. For example, with startPos at y=40 it checks floors y=40 down to y=-60
        // and returns the cell one above the first match.
        for (int y = 0; y <= maxDepth; y++) {
            BlockPos checkPos = startPos.m_6625_(y);
            BlockPos headPos = checkPos.m_7494_();
            BlockPos headPos2 = checkPos.m_6630_(2);

            BlockState footBlock = world.m_8055_(checkPos);

            // The floor must be non-air and not one of the two excluded block types, with two air
            // blocks above it; the returned position is the first of those, where the feet go.
            if (!footBlock.m_60795_() &&
                    footBlock.m_60734_() != Blocks.f_49991_ &&
                    footBlock.m_60734_() != Blocks.f_50752_ &&
                    world.m_8055_(headPos).m_60795_() &&
                    world.m_8055_(headPos2).m_60795_()) {
                return headPos;
            }
        }
        return null;
    }

    /**
     * 向上扫描适合的位置
     */
    private static BlockPos scanUpwards(ServerLevel world, BlockPos startPos, int maxHeight) {
        // Same floor test as scanDownwards, but walking upward. With startPos at y=40 and
        // maxHeight 200, it tests floors y=40 to y=240 and returns the cell above the first match,
        // or null.
        for (int y = 0; y <= maxHeight; y++) {
            BlockPos checkPos = startPos.m_6630_(y);
            BlockPos headPos = checkPos.m_7494_();
            BlockPos headPos2 = checkPos.m_6630_(2);

            BlockState footBlock = world.m_8055_(checkPos);

            if (!footBlock.m_60795_() &&
                    footBlock.m_60734_() != Blocks.f_49991_ &&
                    footBlock.m_60734_() != Blocks.f_50752_ &&
                    world.m_8055_(headPos).m_60795_() &&
                    world.m_8055_(headPos2).m_60795_()) {
                return headPos;
            }
        }
        return null;
    }

    /**
     * 清理方块（如果非空）
     */
    private static void clearBlockIfPresent(ServerLevel world, BlockPos pos) {
        // Air is left untouched, so only occupied cells are changed.
        BlockState state = world.m_8055_(pos);
        if (!state.m_60795_()) {
            world.m_46961_(pos, false);
        }
    }
}
