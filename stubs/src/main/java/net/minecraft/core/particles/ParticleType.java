// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType: plain host code written from the mod's callers.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
