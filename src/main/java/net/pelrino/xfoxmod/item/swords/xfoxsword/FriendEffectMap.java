/*
 * Maps an effect number to an action applied to a living entity. Each action adds up to two mob
 * effects, with entry 1 also healing, or does nothing (entries 0, 3 and 5). The table is filled
 * once in the static initializer and read only through execute, which ignores numbers without an
 * entry. Effects last 6000 ticks except in entry 6, which uses 200.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.util.DamageUtil;

public class FriendEffectMap {
    /**
     * Keys run from 0 to 9. There is no containsKey query here, so callers cannot tell an empty
     * entry from a missing one.
     */
    private static final Map<Integer, Consumer<LivingEntity>> FRIEND_EFFECT_MAP = new HashMap<>();
    
    static {
        // 0: 默认效果（无效果）
        FRIEND_EFFECT_MAP.put(0, (target) -> {
            // 默认不添加效果
        });
        
        // 1: 治疗，效果剩余时间不足时重新施加
        FRIEND_EFFECT_MAP.put(1, (target) -> {
            // Healing with factor 0.2 happens on every call, while the effect below is refreshed
            // only when it runs low.
            DamageUtil.healMul(target, 0.2);
            // m_21124_ is read only after m_21023_ confirms f_19616_ is present; otherwise the
            // remaining duration counts as 0.
            int duration = target.m_21023_(MobEffects.f_19616_) ? 
                target.m_21124_(MobEffects.f_19616_).m_19557_() : 0;
            // For example, 5000 ticks left skips the refresh, while 150 left resets it to 6000
            // ticks at amplifier 9, so the effect is not restarted on every call.
            if (duration < 200) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19616_, 6000, 9, false, false));
            }
        });
        
        FRIEND_EFFECT_MAP.put(2, (target) -> {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 6000, 0, false, false));
        });
        
        // 3: 默认无效果
        FRIEND_EFFECT_MAP.put(3, (target) -> {
            // 默认不添加效果
        });
        
        FRIEND_EFFECT_MAP.put(4, (target) -> {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 6000, 1, false, false));
        });
        
        // 5: 默认无效果
        FRIEND_EFFECT_MAP.put(5, (target) -> {
            // 默认不添加效果
        });
        
        FRIEND_EFFECT_MAP.put(6, (target) -> {
            // Unlike the other entries, these last only 200 ticks, at amplifiers 3 and 1.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 3, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1, false, false));
        });
        
        FRIEND_EFFECT_MAP.put(7, (target) -> {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19592_, 6000, 2, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 6000, 2, false, false));
        });
        
        // 8: 自定义力量效果
        FRIEND_EFFECT_MAP.put(8, (target) -> {
            // The custom effect is resolved through XFOX_STRENGTH.get() on each call and cast to
            // MobEffect for the constructor.
            target.m_7292_(new MobEffectInstance((MobEffect) XfoxmodModMobEffects.XFOX_STRENGTH.get(), 6000, 1, false, false));
        });
        
        FRIEND_EFFECT_MAP.put(9, (target) -> {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 6000, 9, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 6000, 0, false, false));
        });
    }
    
    /**
     * 执行对应的友方效果
     */
    public static void execute(int number, LivingEntity target) {
        // A number with no entry is ignored without error.
        Consumer<LivingEntity> effect = FRIEND_EFFECT_MAP.get(number);
        if (effect != null) {
            effect.accept(target);
        }
    }
}
