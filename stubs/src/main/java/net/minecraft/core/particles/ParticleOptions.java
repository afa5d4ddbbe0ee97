// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: plain host code written from the mod's callers.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
