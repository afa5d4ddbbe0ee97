/*
 * Defines a beneficial effect with one attack modifier of 0.2 using MULTIPLY_BASE, which adds a
 * fraction of the base value rather than a flat amount; for example, a base of 4 gains 0.8.
 */
package net.pelrino.xfoxmod.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class XfoxStrengthMobEffect extends MobEffect {
    public XfoxStrengthMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFFF00);
        // 添加攻击力加成
        m_19472_(Attributes.f_22281_, "b16a0841-4d1f-3813-a708-376362668b14", 0.2, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    /**
     * Returns true for every duration and amplifier.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
