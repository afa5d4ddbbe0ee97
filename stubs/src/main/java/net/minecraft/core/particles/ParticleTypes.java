// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: plain host code written from the mod's callers.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123748_ = simple("happy_villager");
    public static final SimpleParticleType f_123750_ = simple("heart");
    public static final SimpleParticleType f_123751_ = simple("instant_effect");
    public static final SimpleParticleType f_123754_ = simple("enchanted_hit");
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123806_ = simple("end_rod");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175821_ = simple("snowflake");
    public static final SimpleParticleType f_235902_ = simple("sonic_boom");
    public static final ParticleType<DustParticleOptions> f_123811_ = BuiltInRegistries.f_257034_.register(new ResourceLocation("dust"), new ParticleType<>(false) {});

    private static SimpleParticleType simple(String id) { return BuiltInRegistries.f_257034_.register(new ResourceLocation(id), new SimpleParticleType(false)); }
}
