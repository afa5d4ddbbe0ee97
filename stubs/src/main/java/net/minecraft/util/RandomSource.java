// Stand-in for Minecraft's net.minecraft.util.RandomSource: plain host code written from the mod's callers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Backed by java.util.Random here instead of Minecraft's own generators.
     */
    static RandomSource m_216327_() { return new Simple(new Random()); }

    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();
    double m_188583_();

    record Simple(Random random) implements RandomSource {
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
