// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType: plain host code written from the mod's callers.
package net.minecraft.world.damagesource;

/**
 * Only the message id; Minecraft's also carries scaling, exhaustion and effects.
 */
public record DamageType(String msgId) {
}
