/*
 * Runs a timed lure-and-blast marker block. On each tick where the level is set and f_46443_ is
 * false, it counts its age and steers every Mob that is an Enemy within a 24-wide cube toward the
 * marker. It also checks a thin slab at the block's top for any living Enemy. A hit plays a sound,
 * damages every living Enemy in the same cube by the damage value and removes the block; otherwise
 * the block removes itself after 300 ticks.
 */
package net.pelrino.xfoxmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;

public class XfoxTntMarkerBlockEntity extends BlockEntity {
    
    /**
     * Tick counter advanced by tick(); it starts at 0 each time the entity is constructed.
     */
    private int lifeTime = 0;
    private static final int MAX_LIFE_TIME = 300; // 15秒（300 ticks @ 20 TPS）
    /**
     * The amount dealt to each enemy per blast; setDamage replaces the default of 10.
     */
    private int damage = 10; // 基础伤害
    /**
     * Half-width of the cube used both for luring and for the blast, so both reach the same
     * volume: 12 in every direction, 24 across.
     */
    private static final int ATTRACTION_RANGE = 12; // 怪物吸引范围
    
    public XfoxTntMarkerBlockEntity(BlockPos pos, BlockState blockState) {
        super(XfoxmodModBlockEntities.XFOX_TNT_MARKER.get(), pos, blockState);
    }

    /**
     * 每tick调用一次
     */
    public void tick() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) {
            return;
        }
        
        // Age is incremented before the checks, so the marker reaches 300 on its 300th processed
        // tick and is removed then if no enemy has stepped on it.
        this.lifeTime++;
        
        // 吸引怪物
        this.attractMonsters();
        
        // 检查是否有实体在魔控范围内
        this.checkEntitiesOnMarker();
        
        // 超过最大生存时间则移除方块
        if (this.lifeTime >= MAX_LIFE_TIME) {
            this.removeMarker();
        }
    }

    /**
     * 使怪物向方块移动
     */
    private void attractMonsters() {
        if (this.f_58857_ == null) {
            return;
        }
        
        // The cube runs from pos - 12 to pos + 12 on each axis; for a marker at (0, 64, 0) it
        // spans x and z from -12 to 12 and y from 52 to 76.
        net.minecraft.world.phys.AABB attractionArea = new net.minecraft.world.phys.AABB(
            this.f_58858_.m_123341_() - ATTRACTION_RANGE,
            this.f_58858_.m_123342_() - ATTRACTION_RANGE,
            this.f_58858_.m_123343_() - ATTRACTION_RANGE,
            this.f_58858_.m_123341_() + ATTRACTION_RANGE,
            this.f_58858_.m_123342_() + ATTRACTION_RANGE,
            this.f_58858_.m_123343_() + ATTRACTION_RANGE
        );
        
        // 获取范围内的所有敌对实体
        java.util.List<Mob> enemies = this.f_58857_.m_6443_(Mob.class, attractionArea, 
            entity -> entity instanceof net.minecraft.world.entity.monster.Enemy);
        
        // The move order is reissued on every tick for every enemy found, aimed at the centre of
        // the m_7494_ position at speed 1.0.
        for (Mob enemy : enemies) {
            // 获取方块上空的位置
            BlockPos targetPos = this.f_58858_.m_7494_();
            // 使怪物向该位置移动
            enemy.m_21573_().m_26519_(
                targetPos.m_123341_() + 0.5,
                targetPos.m_123342_(),
                targetPos.m_123343_() + 0.5,
                1.0 // 移动速度
            );
        }
    }

    /**
     * 检查是否有任何敌对实体在方块上空
     */
    private void checkEntitiesOnMarker() {
        // The test slab covers the block's footprint from 0.9 to 1.1 above its base y, only 0.2
        // tall. Only entities whose box reaches the top surface are found; mobs merely beside the
        // block are not.
        if (this.f_58857_ == null) {
            return;
        }
        
        // 创建一个1x1的检测区域，只在方块顶部一点点
        net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(
            this.f_58858_.m_123341_(),
            this.f_58858_.m_123342_() + 0.9, // 只在方块顶部附近检测
            this.f_58858_.m_123343_(),
            this.f_58858_.m_123341_() + 1,
            this.f_58858_.m_123342_() + 1.1,
            this.f_58858_.m_123343_() + 1
        );
        
        // 获取该区域内的所有实体
        java.util.List<net.minecraft.world.entity.LivingEntity> entities = this.f_58857_.m_45976_(
            net.minecraft.world.entity.LivingEntity.class,
            area
        );
        
        // 如果有任何敌对实体在该区域，触发群体爆炸
        for (net.minecraft.world.entity.LivingEntity entity : entities) {
            // The first living Enemy found triggers one blast and ends the scan, so several mobs
            // on the block still cause a single explosion.
            if (entity instanceof net.minecraft.world.entity.monster.Enemy) {
                this.triggerAreaExplosion();
                return; // 触发后立即返回
            }
        }
    }

    /**
     * 触发以方块为中心的群体爆炸，对自己火控范围内的所有敌对生物造成伤害
     */
    private void triggerAreaExplosion() {
        if (this.f_58857_ == null) {
            return;
        }
        
        // 播放爆炸声音
        this.f_58857_.m_5594_(null, this.f_58858_, net.minecraft.sounds.SoundEvents.f_11913_, net.minecraft.sounds.SoundSource.BLOCKS, 0.5F, 1.0F);
        
        // 创建以方块为中心的爆炸范围
        net.minecraft.world.phys.AABB explosionArea = new net.minecraft.world.phys.AABB(
            this.f_58858_.m_123341_() - ATTRACTION_RANGE,
            this.f_58858_.m_123342_() - ATTRACTION_RANGE,
            this.f_58858_.m_123343_() - ATTRACTION_RANGE,
            this.f_58858_.m_123341_() + ATTRACTION_RANGE,
            this.f_58858_.m_123342_() + ATTRACTION_RANGE,
            this.f_58858_.m_123343_() + ATTRACTION_RANGE
        );
        
        // 获取爆炸范围内的所有敌对实体
        java.util.List<net.minecraft.world.entity.LivingEntity> enemies = this.f_58857_.m_6443_(
            net.minecraft.world.entity.LivingEntity.class,
            explosionArea,
            entity -> entity instanceof net.minecraft.world.entity.monster.Enemy
        );
        
        // 对所有敌对实体造成伤害
        for (net.minecraft.world.entity.LivingEntity enemy : enemies) {
            // Each enemy takes the full damage value whatever its distance, with the source built
            // by enemy.m_269291_().m_269036_(null, null).
            enemy.m_6469_(enemy.m_269291_().m_269036_(null, null), this.damage);
        }
        
        // 移除魔控方块
        this.removeMarker();
    }

    /**
     * 移除马克方块
     */
    private void removeMarker() {
        // Guarded like tick, and passes false as the second argument of m_7471_.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7471_(this.f_58858_, false);
        }
    }

    /**
     * 设置伤害值
     */
    public void setDamage(int damage) {
        // Takes effect from the next blast. There is no range check, so zero or negative values
        // reach m_6469_ as given.
        this.damage = damage;
    }
}
