/*
 * Registers the mod's single particle type under the "xfoxmod" namespace. The supplier creates a
 * SimpleParticleType, which carries no extra parameters beyond its type.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class XfoxmodModParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "xfoxmod");
    public static final RegistryObject<SimpleParticleType> XFOX_SOUL_FIRE_B = REGISTRY.register("xfox_soul_fire_b", () -> new SimpleParticleType(false));
}
