/*
 * Adds count new mobs of a given type at a source entity's position, on the server side only,
 * stepping y up by one whenever the block at the current spot has a collision shape.
 */
package net.pelrino.xfoxmod.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

//*****************//
// 界魔狗--召唤产物 //
//*****************//
@SuppressWarnings("unchecked")
public class XfoxDemonSummon {

    //##静态方法实现每次生成实体能正常正确被添加到世界
    public static void spawnFromAttributes(LivingEntity source,
                                           EntityType<? extends Mob> entityType,
                                           int count) {
        // A null source or type, a zero or negative count, or the client side spawns nothing.
        if (source == null || entityType == null || count <= 0) return;
        if (source.m_9236_().m_5776_()) return;

        double x = source.m_20185_(); // 初始 x 坐标
        double y = source.m_20186_(); // 初始 y 坐标
        double z = source.m_20189_(); // 初始 z 坐标
        Level level = source.m_9236_();

        for (int i = 0; i < count; i++) {
            // A type that yields null is skipped.
            Mob spawnedEntity = entityType.m_20615_(level);

            if (spawnedEntity != null) {
                // y carries over between iterations, so each blocked spot raises this spawn and
                // every later one; a solid column puts each mob one block higher than the last.
                BlockPos targetPos = BlockPos.m_274561_(x, y, z);
                BlockState blockState = level.m_8055_(targetPos);

                // 避免在方块内部生成实体
                if (!blockState.m_60812_(level, targetPos).m_83281_()) y += 1;

                spawnedEntity.m_6034_(x, y, z);
                source.m_9236_().m_7967_(spawnedEntity);
            }
        }
    }

}
