// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags: plain host code written from the mod's callers.
package net.minecraft.world.flag;

public class FeatureFlags {
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet();
}
