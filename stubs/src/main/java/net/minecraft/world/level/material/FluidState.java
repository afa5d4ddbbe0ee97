// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: plain host code written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    public boolean m_76178_() { return type == Fluids.f_76191_; }
    /**
     * Every non-empty state passes here; Minecraft returns false for flowing states.
     */
    public boolean m_76170_() { return !m_76178_(); }
    public boolean m_192917_(Fluid fluid) { return type == fluid; }

    public boolean m_205070_(TagKey<Fluid> tag) {
        ResourceLocation id = BuiltInRegistries.f_257020_.m_7981_(type);
        return id != null && tag.members().contains(id);
    }
}
