/*
 * Once every 20 ticks on the side where level.m_5776_() is false, it gives players and tamed
 * animals within 24 blocks of the block center a set of short effects and strips their harmful
 * effects. The static tick counts ticks and calls applyEffectsToNearbyEntities. That method
 * gathers candidates in a box, filters them by isValidTarget and true distance, then runs
 * applyEffects and clearHarmfulEffects on each. A night-vision switch, saved under
 * NightVisionEnabled and on by default, decides whether night vision is part of the set.
 */
package net.pelrino.xfoxmod.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

public class XfoxMealBlockEntity extends BlockEntity {
    private static final int EFFECT_RANGE = 24;
    private static final int EFFECT_INTERVAL = 20; // 20tick = 1秒
    /**
     * Ticks since the last pulse. It is not written by m_183515_, so it restarts from 0 after
     * loading.
     */
    private int tickCounter = 0;
    private boolean nightVisionEnabled = true; // 夜视效果开关，默认开启
    private static final String NBT_NIGHT_VISION_ENABLED = "NightVisionEnabled";

    public XfoxMealBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_MEAL.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, XfoxMealBlockEntity blockEntity) {
        if (level.m_5776_()) {
            return;
        }

        blockEntity.tickCounter++;
        // Reset to 0 on reaching 20, so pulses are 20 ticks apart and the first comes on the 20th
        // counted tick.
        if (blockEntity.tickCounter >= EFFECT_INTERVAL) {
            blockEntity.tickCounter = 0;
            blockEntity.applyEffectsToNearbyEntities(level, pos);
        }
    }

    private void applyEffectsToNearbyEntities(Level level, BlockPos pos) {
        // 获取24格内的所有生物实体
        List<LivingEntity> entities = level.m_6443_(
            LivingEntity.class,
            AABB.m_165882_(pos.m_252807_(), EFFECT_RANGE * 2, EFFECT_RANGE * 2, EFFECT_RANGE * 2),
            target -> isValidTarget(target)
        );

        // The box is 48 blocks on each side around the center, a cube enclosing the 24-block
        // sphere, and the distance check below trims its corners. For example, an entity 20 blocks
        // off on two axes (about 28.3 away) is in the box but skipped.
        for (LivingEntity entity : entities) {
            // 检查距离
            double distance = Mth.m_14116_((float) entity.m_20238_(pos.m_252807_()));
            // Square root of the squared distance, computed in float and compared with 24,
            // inclusive.
            if (distance <= EFFECT_RANGE) {
                applyEffects(entity);
                clearHarmfulEffects(entity);
            }
        }
    }

    private boolean isValidTarget(LivingEntity entity) {
        // 玩家总是有效目标
        if (entity instanceof Player) {
            return true;
        }
        
        // 驯服的生物有效目标
        if (entity instanceof TamableAnimal tamable) {
            // Tamable animals count only when m_21824_ returns true. Any other living entity that
            // is not a Player is excluded.
            return tamable.m_21824_();
        }
        
        return false;
    }

    /**
     * Durations are 40 ticks, twice the pulse interval, so each pulse renews the effects before
     * they run out while an entity stays in range. The amplifiers are 7, 9 and 0.
     */
    private void applyEffects(LivingEntity entity) {
        // 丁力8级 (amplifier = 7)
        entity.m_7292_(new MobEffectInstance(
            XfoxmodModMobEffects.XFOX_POWER.get(),
            40,
            7,
            false,
            false
        ));

        // 10级 (amplifier = 9)
        entity.m_7292_(new MobEffectInstance(
            MobEffects.f_19621_,
            40,
            9,
            false,
            false
        ));

        // 1级 (amplifier = 0)
        entity.m_7292_(new MobEffectInstance(
            MobEffects.f_19618_,
            40,
            0,
            false,
            false
        ));

        // 夜视（20秒 = 400 ticks）
        // 只有在nightVisionEnabled为true时才应用夜视效果
        if (nightVisionEnabled) {
            // Night vision lasts 400 ticks, so after the switch is turned off it can stay on
            // entities for up to that long.
            entity.m_7292_(new MobEffectInstance(
                MobEffects.f_19611_,
                400,
                0,
                false,
                false
            ));
        }
    }

    private void clearHarmfulEffects(LivingEntity entity) {
        // 移除所有有害效果
        List<MobEffect> effectsToRemove = new ArrayList<>();
        
        // Harmful effects are collected first and removed in a second loop, so the collection from
        // m_21220_ is not changed while it is being iterated.
        for (MobEffectInstance effect : entity.m_21220_()) {
            if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                effectsToRemove.add(effect.m_19544_());
            }
        }

        for (MobEffect effect : effectsToRemove) {
            entity.m_21195_(effect);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_(NBT_NIGHT_VISION_ENABLED, nightVisionEnabled);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag without the key loads as enabled, matching a newly placed block.
        if (tag.m_128441_(NBT_NIGHT_VISION_ENABLED)) {
            nightVisionEnabled = tag.m_128471_(NBT_NIGHT_VISION_ENABLED);
        } else {
            nightVisionEnabled = true; // 默认开启
        }
    }

    public boolean isNightVisionEnabled() {
        return nightVisionEnabled;
    }

    public void setNightVisionEnabled(boolean enabled) {
        this.nightVisionEnabled = enabled;
        m_6596_();
    }

    public void toggleNightVision() {
        this.nightVisionEnabled = !this.nightVisionEnabled;
        m_6596_();
    }
}
