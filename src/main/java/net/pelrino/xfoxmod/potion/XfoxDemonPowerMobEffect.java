package net.pelrino.xfoxmod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Grants three flat +3.0 modifiers at construction. The third one uses its own name-derived UUID,
 * distinct from the attack modifier in XfoxStrengthMobEffect, so the two effects keep separate ids.
 */
public class XfoxDemonPowerMobEffect extends MobEffect {
    public XfoxDemonPowerMobEffect() {
        super(MobEffectCategory.NEUTRAL, -16737997);
        
        // 为每个属性应用独立的效果增幅
        m_19472_(Attributes.f_22284_, "6479e9eb-34f1-37f6-93ea-5aa087bc35e8", 3.0, AttributeModifier.Operation.ADDITION);
        m_19472_(Attributes.f_22285_, "29372d2c-de17-375a-adf4-3807e8a279d8", 3.0, AttributeModifier.Operation.ADDITION);
        m_19472_(Attributes.f_22281_, UUID.nameUUIDFromBytes("xfoxmod:demon_power/attack_damage".getBytes(StandardCharsets.UTF_8)).toString(), 3.0, AttributeModifier.Operation.ADDITION);
    }
    
    /**
     * Always true, so the effect ticks every game tick whatever the duration or amplifier.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
