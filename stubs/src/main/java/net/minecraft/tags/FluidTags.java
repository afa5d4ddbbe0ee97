// Stand-in for Minecraft's net.minecraft.tags.FluidTags: plain host code written from the mod's callers.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = TagKey.builtIn(Registries.f_256808_, "water", "minecraft:water", "minecraft:flowing_water");
    public static final TagKey<Fluid> f_13132_ = TagKey.builtIn(Registries.f_256808_, "lava", "minecraft:lava", "minecraft:flowing_lava");
}
