/*
 * Defines a beneficial effect with seven attribute modifiers whose amounts come from
 * XfoxPowerConfig. Fixed UUIDs sit in a static map keyed by short names. The loader looks each one
 * up, clears any existing modifiers and registers the full set once per effect instance. Loading
 * is triggered from the attribute-applying override, which then hands off to the superclass. A
 * boolean flag records that loading has happened, so later applications reuse the same modifiers.
 */
package net.pelrino.xfoxmod.potion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;

/**
 * Attribute modifiers come from XfoxPowerConfig and are read lazily on the first application rather
 * than in the constructor.
 */
public class XfoxPowerMobEffect extends MobEffect {
    // UUID常量集中管理
    private static final Map<String, UUID> ATTRIBUTE_UUIDS = new HashMap<>();
    
    static {
        // Each key here must match a lookup in loadAttributesFromConfig exactly; a missing key
        // makes get return null, and the toString call that follows then throws.
        ATTRIBUTE_UUIDS.put("armor", UUID.fromString("1bfe1a21-c041-3153-a876-b65c9bc7cfe6"));
        ATTRIBUTE_UUIDS.put("armor_toughness", UUID.fromString("2bfe1a21-c041-3153-a876-b65c9bc7cfe7"));
        ATTRIBUTE_UUIDS.put("attack_damage", UUID.fromString("3bfe1a21-c041-3153-a876-b65c9bc7cfe8"));
        ATTRIBUTE_UUIDS.put("entity_reach", UUID.fromString("4239cff1-7a0c-3e94-95fe-cc4bf43ac18e"));
        ATTRIBUTE_UUIDS.put("block_reach", UUID.fromString("b4fba741-ed60-3f05-b710-c7f9fba71690"));
        ATTRIBUTE_UUIDS.put("movement_speed", UUID.fromString("98ecb19c-2c18-3221-bda9-7e24a47d88ed"));
        ATTRIBUTE_UUIDS.put("step_height", UUID.fromString("1383d956-063b-3402-adc9-562c5528a4e1"));
    }
    
    /**
     * Set only by ensureAttributesLoaded and never cleared, so config values read on the first
     * application stay in use for the life of this instance.
     */
    private boolean attributesLoaded = false;

    public XfoxPowerMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF6666FF);
        // 属性修饰器将在 loadAttributesFromConfig 中根据配置值设置
    }
    
    /**
     * Because the flag is set after the loader returns, a loader that throws leaves it false, and
     * the next application tries again.
     */
    private void ensureAttributesLoaded() {
        if (!attributesLoaded) {
            loadAttributesFromConfig();
            attributesLoaded = true;
        }
    }
    
    /**
     * Clearing the modifier collection first keeps a second run from leaving old entries beside
     * the new ones. Every amount is ADDITION except movement speed, which uses MULTIPLY_BASE: with
     * a config value of 0.5 and a base of 0.1, that modifier adds 0.05, not 0.5.
     */
    private void loadAttributesFromConfig() {
        // 清除现有的属性修饰器
        this.m_19485_().clear();
        
        // 装甲强度
        m_19472_(
            Attributes.f_22284_,
            ATTRIBUTE_UUIDS.get("armor").toString(),
            XfoxPowerConfig.ARMOR.get(),
            AttributeModifier.Operation.ADDITION
        );
        
        // 装甲韧性
        m_19472_(
            Attributes.f_22285_,
            ATTRIBUTE_UUIDS.get("armor_toughness").toString(),
            XfoxPowerConfig.ARMOR_TOUGHNESS.get(),
            AttributeModifier.Operation.ADDITION
        );
        
        // 攻击伤害
        m_19472_(
            Attributes.f_22281_,
            ATTRIBUTE_UUIDS.get("attack_damage").toString(),
            XfoxPowerConfig.ATTACK_DAMAGE.get(),
            AttributeModifier.Operation.ADDITION
        );
        
        // 实体触及距离
        m_19472_(
            ForgeMod.ENTITY_REACH.get(),
            ATTRIBUTE_UUIDS.get("entity_reach").toString(),
            XfoxPowerConfig.ENTITY_REACH.get(),
            AttributeModifier.Operation.ADDITION
        );
        
        // 方块触及距离
        m_19472_(
            ForgeMod.BLOCK_REACH.get(),
            ATTRIBUTE_UUIDS.get("block_reach").toString(),
            XfoxPowerConfig.BLOCK_REACH.get(),
            AttributeModifier.Operation.ADDITION
        );
        
        // 移动速度
        m_19472_(
            Attributes.f_22279_,
            ATTRIBUTE_UUIDS.get("movement_speed").toString(),
            XfoxPowerConfig.MOVEMENT_SPEED.get(),
            AttributeModifier.Operation.MULTIPLY_BASE
        );
        
        // 步高
        m_19472_(
            ForgeMod.STEP_HEIGHT_ADDITION.get(),
            ATTRIBUTE_UUIDS.get("step_height").toString(),
            XfoxPowerConfig.STEP_HEIGHT.get(),
            AttributeModifier.Operation.ADDITION
        );
    }

    /**
     * Loading is tied to the first application because config values may not be available when the
     * effect is constructed.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        // 确保属性只加载一次
        ensureAttributesLoaded();
        // The superclass call comes after loading so that it works with the config-based modifiers
        // rather than an empty set.
        super.m_6385_(entity, map, amplifier);
    }

    /**
     * Returns true for every duration and amplifier.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
