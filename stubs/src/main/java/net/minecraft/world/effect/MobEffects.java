// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: plain host code written from the mod's callers.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = reg("speed", new Vanilla(MobEffectCategory.BENEFICIAL, 3402751, 0))
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = reg("slowness", new Vanilla(MobEffectCategory.HARMFUL, 9154528, 0))
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19605_ = reg("regeneration", new Vanilla(MobEffectCategory.BENEFICIAL, 13458603, 1));
    public static final MobEffect f_19606_ = reg("resistance", new Vanilla(MobEffectCategory.BENEFICIAL, 9520880, 0));
    public static final MobEffect f_19607_ = reg("fire_resistance", new Vanilla(MobEffectCategory.BENEFICIAL, 16750848, 0));
    public static final MobEffect f_19611_ = reg("night_vision", new Vanilla(MobEffectCategory.BENEFICIAL, 12779366, 0));
    public static final MobEffect f_19613_ = reg("weakness", new Vanilla(MobEffectCategory.HARMFUL, 4738376, 0))
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, AttributeModifier.Operation.ADDITION);
    public static final MobEffect f_19614_ = reg("poison", new Vanilla(MobEffectCategory.HARMFUL, 8889187, 2));
    public static final MobEffect f_19615_ = reg("wither", new Vanilla(MobEffectCategory.HARMFUL, 7561558, 3));
    public static final MobEffect f_19616_ = reg("health_boost", new Vanilla(MobEffectCategory.BENEFICIAL, 16284963, 0))
            .m_19472_(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, AttributeModifier.Operation.ADDITION);
    /**
     * Absorption does nothing here, while the game's effect grants extra absorption health while
     * active.
     */
    public static final MobEffect f_19617_ = reg("absorption", new Vanilla(MobEffectCategory.BENEFICIAL, 2445989, 0));
    /**
     * Saturation neither acts at once nor feeds here, while in the game it restores a player's
     * food and saturation.
     */
    public static final MobEffect f_19618_ = reg("saturation", new Vanilla(MobEffectCategory.BENEFICIAL, 16262179, 0));
    public static final MobEffect f_19619_ = reg("glowing", new Vanilla(MobEffectCategory.NEUTRAL, 9740385, 0));
    public static final MobEffect f_19620_ = reg("levitation", new Vanilla(MobEffectCategory.HARMFUL, 13565951, 0));
    /**
     * Luck carries no attribute modifier here, while the game's luck effect adds to the luck
     * attribute.
     */
    public static final MobEffect f_19621_ = reg("luck", new Vanilla(MobEffectCategory.BENEFICIAL, 5882118, 0));
    public static final MobEffect f_19592_ = reg("conduit_power", new Vanilla(MobEffectCategory.BENEFICIAL, 1950417, 0));
    public static final MobEffect f_19593_ = reg("dolphins_grace", new Vanilla(MobEffectCategory.BENEFICIAL, 8954814, 0));

    private static MobEffect reg(String id, MobEffect effect) { return BuiltInRegistries.f_256974_.register(new ResourceLocation(id), effect); }

    private static class Vanilla extends MobEffect {
        private final int kind;

        Vanilla(MobEffectCategory category, int color, int kind) { super(category, color); this.kind = kind; }

        @Override
        public boolean m_6584_(int duration, int amplifier) {
            int every = kind == 1 ? 50 : kind == 2 ? 25 : kind == 3 ? 40 : 0;
            if (every == 0) return false;
            every >>= amplifier;
            return every <= 0 || duration % every == 0;
        }

        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (kind == 1 && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
            else if (kind == 2 && entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            else if (kind == 3) entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        }
    }
}
