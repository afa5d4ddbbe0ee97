// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid: plain host code written from the mod's callers.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    /**
     * falling is ignored here; Minecraft sets the falling property on the state.
     */
    public FluidState m_76068_(boolean falling) { return m_76145_(); }
}
