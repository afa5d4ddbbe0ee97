// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: plain host code written from the mod's callers.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid f_76191_ = register("empty", new Fluid());
    /**
     * No separate flowing water or lava fluids exist here, unlike Minecraft.
     */
    public static final FlowingFluid f_76193_ = register("water", new FlowingFluid());
    public static final FlowingFluid f_76195_ = register("lava", new FlowingFluid());

    private static <T extends Fluid> T register(String id, T fluid) { return BuiltInRegistries.f_257020_.register(new ResourceLocation(id), fluid); }
}
