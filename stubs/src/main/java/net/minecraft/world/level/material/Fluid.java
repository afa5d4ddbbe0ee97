// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: plain host code written from the mod's callers.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() { return defaultState; }
}
