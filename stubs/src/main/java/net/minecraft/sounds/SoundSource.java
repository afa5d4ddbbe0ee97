// Stand-in for Minecraft's net.minecraft.sounds.SoundSource: plain host code written from the mod's callers.
package net.minecraft.sounds;

/**
 * Fewer constants than Minecraft's, so ordinals differ.
 */
public enum SoundSource { MASTER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT }
