/*
 * Handles a 64-block look action for a player. If a living entity is in the line of sight and not
 * behind a block, the player and that entity trade places and facing. Otherwise the player is
 * moved on top of the looked-at block, provided the two spaces there pass isSafeTeleportPosition.
 * handleUse drives the flow, findTargetEntity does the entity ray test, and the other two helpers
 * do the swap and the space check; the result is true only when a move happened.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EyeSwordTeleporter {

    public static boolean handleUse(Level level, Player player) {
        // When m_5776_ is true the method returns false before any lookup, so nothing moves on
        // that side.
        if (level.m_5776_()) return false;
        
        // 尝试查找目标实体
        EntityHitResult entityHitResult = findTargetEntity(player, 64.0D);
        
        // The block path runs only when no entity was found, so an entity hit never falls through
        // to the block teleport.
        if (entityHitResult != null) {
            Entity targetEntity = entityHitResult.m_82443_();
            if (targetEntity instanceof LivingEntity && targetEntity != player) {
                LivingEntity livingTarget = (LivingEntity) targetEntity;
                swapPositions(player, livingTarget, level);
                return true;
            }
        } else {
            // 如果没找到实体，查找方块，然后将玩家传送到视线所指方块上方
            HitResult hitResult = player.m_19907_(64.0D, 0.0F, false);
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHitResult = (BlockHitResult) hitResult;
                BlockPos targetPos = blockHitResult.m_82425_();
                BlockPos teleportPos = targetPos.m_7494_(); // 方块上方
                
                // If either the destination or the space above it fails the check, the method
                // falls through to false and the player stays where they are.
                if (isSafeTeleportPosition(level, teleportPos)) {
                    // Adding 0.5 to x and z centres the player in the block column; y is the
                    // bottom of the space directly above the hit block.
                    player.m_6021_(teleportPos.m_123341_() + 0.5, teleportPos.m_123342_(), teleportPos.m_123343_() + 0.5);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                            SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    return true;
                }
            }
        }
        
        return false;
    }

    private static EntityHitResult findTargetEntity(Player player, double range) {
        Vec3 eyePosition = player.m_146892_();
        Vec3 viewVector = player.m_20252_(1.0F);
        Vec3 end = eyePosition.m_82520_(viewVector.f_82479_ * range, viewVector.f_82480_ * range, viewVector.f_82481_ * range);
        
        // Candidates come from a box built from the player's bounds and the full view vector; the
        // predicate keeps living entities other than the player for which m_6087_ is true.
        List<Entity> entities = player.m_9236_().m_6249_(
            player,
            player.m_20191_()
                .m_82363_(viewVector.f_82479_ * range, viewVector.f_82480_ * range, viewVector.f_82481_ * range)
                .m_82400_(1.0),
            candidate -> candidate instanceof LivingEntity && candidate != player && candidate.m_6087_()
        );
        
        EntityHitResult result = null;
        // Starting at the first block hit, or else at range, discards any hit behind a block or
        // farther than the ray length.
        HitResult blockHit = player.m_19907_(range, 0.0F, false);
        // With range 64 and a wall hit 10 blocks away, the limit becomes 10, so a mob whose box is
        // clipped at 12 is ignored while one at 8 is kept.
        double closestDistance = blockHit.m_6662_() == HitResult.Type.BLOCK ? eyePosition.m_82554_(blockHit.m_82450_()) : range;
        
        // Each candidate box, adjusted by m_82400_(0.3), is clipped against the segment from the
        // eye to end. Because the comparison is strictly less-than, the earlier of two equally
        // distant hits wins.
        for (Entity entity : entities) {
            AABB boundingBox = entity.m_20191_().m_82400_(0.3);
            Optional<Vec3> hitPos = boundingBox.m_82371_(eyePosition, end);
            
            if (hitPos.isPresent()) {
                double distance = eyePosition.m_82554_(hitPos.get());
                if (distance < closestDistance) {
                    closestDistance = distance;
                    result = new EntityHitResult(entity, hitPos.get());
                }
            }
        }
        
        return result;
    }

    private static void swapPositions(Player player, LivingEntity target, Level level) {
        // 获取当前位置和视角
        Vec3 playerPos = player.m_20182_();
        Vec3 targetPos = target.m_20182_();
        float playerYRot = player.m_146908_();
        float playerXRot = player.m_146909_();
        float targetYRot = target.m_146908_();
        float targetXRot = target.m_146909_();
        
        // 交换位置 (包括旋转角)
        player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
        player.m_146922_(targetYRot);
        player.m_146926_(targetXRot);
        
        target.m_6021_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_);
        target.m_146922_(playerYRot);
        target.m_146926_(playerXRot);
        
        // 播放音效
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
        // The target's sound plays at its new position under NEUTRAL, while the player's plays
        // under PLAYERS.
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), 
                SoundEvents.f_11852_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        
        // 设置短暂无敌，防止摔落伤
        player.f_19802_ = 20;
        target.f_19802_ = 20;
    }

    /**
     * The destination and the space above it must each be m_60795_ or one of the two listed
     * blocks. For example, a clear destination with a block above that matches none of the three
     * tests fails.
     */
    private static boolean isSafeTeleportPosition(Level level, BlockPos pos) {
        return (level.m_8055_(pos).m_60795_() || 
                level.m_8055_(pos).m_60734_() == Blocks.f_49990_ || 
                level.m_8055_(pos).m_60734_() == Blocks.f_50125_) && 
               (level.m_8055_(pos.m_7494_()).m_60795_() || 
                level.m_8055_(pos.m_7494_()).m_60734_() == Blocks.f_49990_ || 
                level.m_8055_(pos.m_7494_()).m_60734_() == Blocks.f_50125_);
    }
}
