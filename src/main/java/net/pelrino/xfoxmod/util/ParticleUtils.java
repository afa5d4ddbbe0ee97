/*
 * Spawns coloured dust particle patterns around an entity. Both pattern methods turn a colour
 * index into an RGB vector through getColor and place particles on arcs computed from the entity's
 * position. generateCircleParticles acts only in a ServerLevel and draws a full ring.
 * generateLayeredSectorParticles acts only when m_5776_ is true and draws nested arcs turned by
 * the entity's m_146908_ value.
 */
package net.pelrino.xfoxmod.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.joml.Vector3f;

public class ParticleUtils {
    /**
     * Maps a colour index to RGB components in the range 0 to 1, keyed 0 to 17.
     */
    private static final Map<Integer, Vector3f> COLOR_MAP = new HashMap<>();

    static {
        COLOR_MAP.put(0, new Vector3f(1.0f, 1.0f, 1.0f));
        COLOR_MAP.put(1, new Vector3f(1.0f, 0.0f, 0.0f));
        COLOR_MAP.put(2, new Vector3f(1.0f, 0.5f, 0.0f));
        COLOR_MAP.put(3, new Vector3f(0.0f, 1.0f, 1.0f));
        COLOR_MAP.put(4, new Vector3f(0.7f, 0.3f, 0.9f));
        COLOR_MAP.put(5, new Vector3f(0.0f, 1.0f, 0.0f));
        COLOR_MAP.put(6, new Vector3f(1.0f, 0.4f, 0.6f));
        COLOR_MAP.put(7, new Vector3f(0.3f, 0.4f, 1.0f));
        COLOR_MAP.put(8, new Vector3f(1.0f, 1.0f, 0.0f));
        COLOR_MAP.put(9, new Vector3f(0.5f, 0.3f, 0.0f));
        COLOR_MAP.put(10, new Vector3f(0.4f, 0.9f, 0.9f));
        COLOR_MAP.put(11, new Vector3f(0.2f, 0.8f, 0.9f));
        COLOR_MAP.put(12, new Vector3f(0.9f, 0.5f, 1.0f));
        COLOR_MAP.put(13, new Vector3f(0.5f, 0.9f, 1.0f));
        COLOR_MAP.put(14, new Vector3f(0.9f, 0.4f, 0.9f));
        COLOR_MAP.put(15, new Vector3f(0.7f, 0.7f, 1.0f));
        COLOR_MAP.put(16, new Vector3f(0.7f, 0.6f, 1.0f));
        COLOR_MAP.put(17, new Vector3f(0.0f, 0.0f, 0.0f));
    }

    public static Vector3f getColor(int index) {
        // Any index outside 0..17 falls back to the same white as index 0, with a new vector for
        // each miss.
        return COLOR_MAP.getOrDefault(index, new Vector3f(1.0f, 1.0f, 1.0f));
    }

    public static void generateCircleParticles(Entity entity, int colorIndex) {
        LevelAccessor world = entity.m_9236_();
        if (world instanceof ServerLevel serverLevel) {
            Vector3f color = getColor(colorIndex);
            final double radius = 8.0D;
            final int particleCount = 32;  // 生成的粒子数量
            final float scale = 2.0f;

            double cx = entity.m_20185_();
            double cy = entity.m_20186_();
            double cz = entity.m_20189_();

            for (int i = 0; i < particleCount; i++) {
                // The ring is split into 32 equal steps of 11.25°; i = 8 gives π/2, which places
                // that particle at (cx, cz + 8).
                double angle = 2 * Math.PI * i / particleCount;
                double x = cx + radius * Math.cos(angle);
                double z = cz + radius * Math.sin(angle);
                // Each point is sent once, with count 0, all offsets and speed 0, at the entity's
                // m_20186_ height.
                serverLevel.m_8767_(
                        new DustParticleOptions(color, scale),
                        x, cy, z,
                        0,
                        0.0, 0.0, 0.0, 0.0
                );
            }
        }
    }

    // Client only: widening arcs in front of the entity
    public static void generateLayeredSectorParticles(Entity entity, int colorIndex) {
        LevelAccessor world = entity.m_9236_();
        if (!world.m_5776_()) {
            return;
        }

        Vector3f color = getColor(colorIndex);

        final int layers = 4;
        final float scale = 0.8f;

        double cx = entity.m_20185_();
        double cz = entity.m_20189_();
        double cy = entity.m_20186_() + 0.5;

        float yaw = entity.m_146908_();
        // With sin for x and cos for z, an angle of 0 points along +z. Yaw 0 centres the arcs on
        // +z, and yaw 90 gives −π/2, which centres them on −x.
        double facingAngle = Math.toRadians(-yaw);

        for (int layer = 1; layer <= layers; layer++) {
            // Layers 1 to 4 get radii of 2.0, 2.5, 3.0 and 3.5, spans of 90°, 105°, 120° and 135°,
            // and 20, 25, 30 and 35 particles, 110 in all.
            double radius = 1.5 + layer * 0.5;
            if (radius > 6.0) radius = 6.0;

            double angleRange = Math.toRadians(90.0) + Math.toRadians(15 * (layer - 1));
            int particleCount = 15 + layer * 5;
            double startAngle = facingAngle - angleRange / 2;

            for (int i = 0; i < particleCount; i++) {
                // Dividing by particleCount rather than particleCount − 1 starts each arc exactly
                // at startAngle but stops it one step short of startAngle + angleRange.
                double angle = startAngle + (angleRange * i / particleCount);
                double x = cx + radius * Math.sin(angle);
                double z = cz + radius * Math.cos(angle);

                world.m_7106_(
                        new DustParticleOptions(color, scale),
                        x, cy, z,
                        0.0, 0.0, 0.0
                );
            }
        }
    }
}
