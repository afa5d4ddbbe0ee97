// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagSet: plain host code written from the mod's callers.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
