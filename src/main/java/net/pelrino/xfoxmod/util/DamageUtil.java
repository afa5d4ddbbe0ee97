/*
 * Computes damage and healing amounts for living entities and applies them. Each damage method
 * derives an amount from the source's attack value, the target's m_21233_ value or a fixed number.
 * It then zeroes the target's f_19802_, builds a DamageSource through createDamageSource and
 * passes both to m_6469_. Each heal method raises its amount to at least 1, adds it to m_21223_,
 * caps the sum at m_21233_ and writes the result back with m_21153_.
 */
package net.pelrino.xfoxmod.util;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class DamageUtil {

    /**
     * Returns the m_22135_ value of the entity's Attributes.f_22281_ instance. A null entity fails
     * the instanceof test, so it gets the same 4.0 as a non-living entity or one without that
     * instance.
     */
    public static double getAttackDamage(Entity entity) {
        if (entity instanceof LivingEntity living) {
            AttributeInstance attack = living.m_21051_(Attributes.f_22281_);
            return (attack != null) ? attack.m_22135_() : 4.0;
        }
        return 4.0;
    }

    /**
     * A tamable animal hands on its m_269323_ result as the source. Any other entity, or a tamable
     * one whose call yields null, comes back unchanged, and null stays null.
     */
    private static Entity getSourceOwner(Entity source) {
        if (source instanceof TamableAnimal tamable) {
            LivingEntity owner = tamable.m_269323_();
            if (owner != null) return owner;
        }
        return source;
    }

    private static DamageSource createDamageSource(LivingEntity target, ResourceKey<DamageType> damageType, Entity source) {
        // The damage type key is resolved through the registry of the target's own level.
        Holder<DamageType> holder = target.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType);

        // Damage to the dragon is attributed to a tamed animal's owner
        if (target instanceof EnderDragon) {
            Entity actualSource = getSourceOwner(source);
            // A null source makes actualSource null, so the dragon case falls through to the
            // source-less constructor below.
            if (actualSource != null) {
                return new DamageSource(holder, actualSource);
            }
        }

        return (source != null) ? new DamageSource(holder, source) : new DamageSource(holder);
    }

    public static void dealDamageMul(LivingEntity target, ResourceKey<DamageType> damageType, Entity source, double multiplier) {
        if (target == null || damageType == null) return;

        // Example: a source attack of 6.0 with multiplier 1.5 gives 9.0, and a null source gives
        // 4.0 × 1.5 = 6.0.
        double attackDamage = getAttackDamage(source);
        float finalDamage = (float) (attackDamage * multiplier);

        // f_19802_ is set to 0 right before m_6469_ in all three damage methods, whatever an
        // earlier hit left there.
        target.f_19802_ = 0;
        DamageSource damageSource = createDamageSource(target, damageType, source);
        target.m_6469_(damageSource, finalDamage);
    }

    public static void dealDamageNum(LivingEntity target, ResourceKey<DamageType> damageType, Entity source, float fixedDamage) {
        if (target == null || damageType == null) return;

        // fixedDamage acts as a floor, not an exact amount: fixed 3 against attack 7 deals 7, and
        // fixed 10 against attack 7 deals 10.
        float minDamage = (float) Math.max(fixedDamage, getAttackDamage(source));
        target.f_19802_ = 0;
        DamageSource damageSource = createDamageSource(target, damageType, source);
        target.m_6469_(damageSource, minDamage);
    }

    public static void dealDamageHealth(LivingEntity target, ResourceKey<DamageType> damageType, Entity source, float healDamage) {
        if (target == null || damageType == null) return;

        // healDamage is a fraction of the target's m_21233_ value: 200 × 0.05 = 10, while 20 × 0.1
        // = 2 is raised to the 4.0 minimum.
        double attackDamage = target.m_21233_() * healDamage;

        float minDamage = (float) Math.max(attackDamage, 4.0);
        target.f_19802_ = 0;
        DamageSource damageSource = createDamageSource(target, damageType, source);
        target.m_6469_(damageSource, minDamage);
    }

    public static void healMul(LivingEntity source, double multiplier) {
        double attackDamage = getAttackDamage(source);
        float minHeal = (float) (attackDamage * multiplier);
        // Example: attack 4.0 with multiplier 0.1 yields 0.4, which is raised to 1.0, so every
        // call adds at least one point.
        if (minHeal < 1.0F) {
            minHeal = 1.0F;
        }
        // Adding first and clamping afterwards means an entity already at m_21233_ stays exactly
        // there.
        float newHealth = source.m_21223_() + minHeal;
        if (newHealth > source.m_21233_()) {
            newHealth = source.m_21233_();
        }
        source.m_21153_(newHealth);
    }

    public static void healNum(LivingEntity target, float healAmount) {
        if (target == null) return;

        float finalHeal = Math.max(1.0F, healAmount);
        float newHealth = target.m_21223_() + finalHeal;
        if (newHealth > target.m_21233_()) {
            newHealth = target.m_21233_();
        }
        target.m_21153_(newHealth);
    }

    public static void healHealth(LivingEntity target, float percentage) {
        if (target == null) return;

        // percentage is a fraction: with m_21233_ at 40, 0.25 adds 10, and 0.01 gives 0.4, which
        // is raised to 1.
        float healAmount = target.m_21233_() * percentage;

        float finalHeal = Math.max(1.0F, healAmount);
        float newHealth = target.m_21223_() + finalHeal;
        if (newHealth > target.m_21233_()) {
            newHealth = target.m_21233_();
        }
        target.m_21153_(newHealth);
    }
}
