// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory: plain host code written from the mod's callers.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
