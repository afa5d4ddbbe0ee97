// Stand-in for Minecraft's net.minecraft.core.particles.DustParticleOptions: plain host code written from the mod's callers.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    /**
     * Color and scale are dropped here; Minecraft keeps them.
     */
    public DustParticleOptions(Vector3f color, float scale) {}

    @Override public ParticleType<DustParticleOptions> m_6012_() { return ParticleTypes.f_123811_; }
}
