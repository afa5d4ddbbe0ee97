/*
 * Runs a delayed summoning at the altar. onBaitUsed stores a bait value and starts a 120-tick
 * countdown, and the static tick method, given the level, position and this entity, counts it
 * down. While the count is running, each tick sends three particles around the block. When the
 * count reaches zero, summonPuppets picks a spot above the altar, maps the bait value to an
 * equipment set and spawns three puppets in a ring; then the bait and player are cleared. Bait
 * that arrives while a countdown is running is ignored.
 */
package net.pelrino.xfoxmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.entity.monster.XfoxPuppetEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

public class XfoxAltarBlockEntity extends BlockEntity {
    /**
     * Ticks left before the summon. Zero means idle, and both tick and onBaitUsed test it for
     * that.
     */
    private int countdown = 0;
    /**
     * Bait value captured when the countdown starts. It is read once at summon time and reset to 0
     * afterwards.
     */
    private int baitValue = 0;
    /**
     * Player recorded with the bait. Here it is only stored and then cleared after the summon.
     */
    private Player activator = null;
    
    // 倒计时总时长：120 ticks (6秒)
    private static final int COUNTDOWN_TICKS = 120;
    
    // 召唤位置搜索的最大高度
    private static final int MAX_SEARCH_HEIGHT = 60;
    
    public XfoxAltarBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_ALTAR.get(), pos, state);
    }
    
    // 静态 tick 方法
    public static void tick(Level level, BlockPos pos, BlockState state, XfoxAltarBlockEntity entity) {
        // Returns at once when level.m_5776_() is true, so only the branch where it is false
        // counts down and summons.
        if (level.m_5776_()) {
            return;
        }
        
        // Idle altars do nothing, which also keeps countdown from going below zero.
        if (entity.countdown <= 0) {
            return;
        }
        
        // 服务器端：生成绿色粒子效果
        if (level instanceof ServerLevel serverLevel) {
            spawnGreenParticles(serverLevel, pos);
        }
        
        // 减少倒计时
        entity.countdown--;
        
        // 倒计时结束，执行召唤
        if (entity.countdown == 0) {
            // The summon runs on the tick that takes the count from 1 to 0, the 120th tick after
            // onBaitUsed. The reset below runs even when the level is not a ServerLevel, so the
            // altar returns to idle either way.
            if (level instanceof ServerLevel serverLevel) {
                entity.summonPuppets(serverLevel, pos);
            }
            
            // 重置状态
            entity.baitValue = 0;
            entity.activator = null;
            entity.m_6596_();
        }
    }
    
    // 绿色粒子效果
    private static void spawnGreenParticles(ServerLevel level, BlockPos pos) {
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.5;
        double centerZ = pos.m_123343_() + 0.5;
        
        // Three particles per tick, each at a random angle around the block center. The radius is
        // 0.5 + 0.8·r and the lift above the center is 1.2·r, with each r a fresh draw from the
        // level's f_46441_.
        for (int i = 0; i < 3; i++) {
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            double radius = 0.5 + level.f_46441_.m_188500_() * 0.8;
            double height = level.f_46441_.m_188500_() * 1.2;
            
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            double y = centerY + height;
            
            // 使用绿色粒子效果
            level.m_8767_(
                ParticleTypes.f_123806_,
                x, y, z,
                1,
                0,
                1.0,
                0,
                1.0
            );
        }
    }
    
    // 寻找召唤位置 - 向上找第一个空气或特定方块
    private BlockPos findSpawnPosition(Level level, BlockPos altarPos) {
        // 向上搜索 60 格，找到第一个空气方块或者强制在上方 1 格放置
        for (int offset = 1; offset <= MAX_SEARCH_HEIGHT; offset++) {
            // Scans from one block above the altar up to 60 blocks above it. It returns the first
            // position whose state passes m_60795_ or whose block is Blocks.f_49990_.
            BlockPos checkPos = altarPos.m_6630_(offset);
            BlockState state = level.m_8055_(checkPos);
            
            // 如果找到空气或特定方块，返回这个位置
            if (state.m_60795_() || state.m_60734_() == Blocks.f_49990_) {
                return checkPos;
            }
        }
        
        // 如果 60 格内都没有找到，强制在上方 1 格，并移除上方方块
        BlockPos abovePos = altarPos.m_6630_(1);
        // Fallback when none of the 60 positions qualifies: the spawn is forced to one block
        // above. That block is removed via m_7471_ unless it passes m_60795_ or is Blocks.f_50752_
        // or Blocks.f_50375_, in which case it stays.
        BlockState aboveState = level.m_8055_(abovePos);
        
        // 如果上方 1 格有方块，先移除它
        if (!aboveState.m_60795_() && aboveState.m_60734_() != Blocks.f_50752_ && 
            aboveState.m_60734_() != Blocks.f_50375_) {
            level.m_7471_(abovePos, false);
        }
        
        return abovePos;
    }
    
    // 召唤 3 个傀儡
    private void summonPuppets(ServerLevel level, BlockPos pos) {
        // 寻找召唤位置（向上搜索）
        BlockPos spawnPos = findSpawnPosition(level, pos);
        
        // 根据 baitValue 确定装备套装
        XfoxPuppetEntity.EquipmentSet set = getEquipmentSetFromValue(baitValue);
        
        // 召唤 3 个傀儡，围成一圈
        for (int i = 0; i < 3; i++) {
            // Each puppet is built and added inside its own try, so an exception for one puppet is
            // printed and the loop moves on to the next.
            try {
                XfoxPuppetEntity puppet = new XfoxPuppetEntity(XfoxmodModEntities.PUPPET_ZOMBIE.get(), level);
                
                // 计算围成圈的位置 (半径 1.5 格)
                double angle = (i / 3.0) * 2 * Math.PI;
                // Puppet i sits at i/3 of a full turn on a 1.5-block circle. For i=0 the offsets
                // are (1.5, 0), for i=1 about (-0.75, 1.30), and for i=2 about (-0.75, -1.30).
                double offsetX = Math.cos(angle) * 1.5;
                double offsetZ = Math.sin(angle) * 1.5;
                
                // The offsets are added to the center of the spawn block horizontally. The
                // vertical coordinate is the spawn position's own, with no offset.
                puppet.m_6034_(spawnPos.m_123341_() + 0.5 + offsetX, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5 + offsetZ);
                
                // 初始化装备
                puppet.initWithSet(set);
                
                // 生成到世界
                level.m_7967_(puppet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    // 召唤时的粒子效果
    private void spawnSummonParticles(ServerLevel level, BlockPos pos) {
        // Twenty particles of ParticleTypes.f_123751_ around the center, with radius 0.5 + 2·r and
        // lift 2·r for fresh draws r.
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.5;
        double centerZ = pos.m_123343_() + 0.5;
        
        for (int i = 0; i < 20; i++) {
            double angle = level.f_46441_.m_188500_() * 2 * Math.PI;
            double radius = 0.5 + level.f_46441_.m_188500_() * 2;
            double height = level.f_46441_.m_188500_() * 2;
            
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            double y = centerY + height;
            
            level.m_8767_(
                ParticleTypes.f_123751_,
                x, y, z,
                1,
                0,
                0,
                0,
                0
            );
        }
    }
    
    // 根据诱饵值获取装备套装
    private XfoxPuppetEntity.EquipmentSet getEquipmentSetFromValue(int value) {
        // Bait 1, 2 and 3 select IRON, DIAMOND and NETHERITE. Every other value, including 0 and
        // negatives, falls back to IRON.
        return switch (value) {
            case 1 -> XfoxPuppetEntity.EquipmentSet.IRON;
            case 2 -> XfoxPuppetEntity.EquipmentSet.DIAMOND;
            case 3 -> XfoxPuppetEntity.EquipmentSet.NETHERITE;
            default -> XfoxPuppetEntity.EquipmentSet.IRON;
        };
    }
    
    // 接收诱饵交互
    public void onBaitUsed(int value, Player player) {
        // 防止覆盖正在进行的召唤
        if (this.countdown > 0) {
            // A second bait during a running countdown is dropped, so the first bait value and
            // player stay in effect.
            return;
        }
        
        this.baitValue = value;
        this.activator = player;
        // Starting at 120 means the summon fires on the 120th tick that follows.
        this.countdown = COUNTDOWN_TICKS;
        
        // 标记需要保存
        this.m_6596_();
    }
    
    // 检查是否正在倒计时
    public boolean isActive() {
        return this.countdown > 0;
    }
    
    // 获取当前倒计时剩余时间
    public int getCountdown() {
        return this.countdown;
    }
    
    // 获取当前诱饵值
    public int getBaitValue() {
        return this.baitValue;
    }
}
