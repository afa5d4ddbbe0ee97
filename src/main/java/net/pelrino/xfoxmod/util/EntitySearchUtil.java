/*
 * Finds the living entities around a given entity and returns them in an unmodifiable list ordered
 * by squared distance from its position.
 */
package net.pelrino.xfoxmod.util;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntitySearchUtil {

    // Living entities within the radius, nearest first
    public static List<LivingEntity> getNearbyLivingEntities(Entity centerEntity, float radius) {
        if (centerEntity == null) return List.of();

        Vec3 center = centerEntity.m_20182_();
        Level level = centerEntity.m_9236_();
        // Inflating a zero-size box by radius gives a cube with sides of 2 × radius, and nothing
        // filters by true distance, so entities in its corners can lie farther than radius. The
        // filter doesn't exclude centerEntity itself.
        AABB searchArea = new AABB(center, center).m_82400_(radius);

        return level.m_6443_(
                LivingEntity.class,
                searchArea,
                ((living) -> living != null && living.m_6084_())
        ).stream()
                .sorted(Comparator.comparingDouble(living -> living.m_20238_(center)))
                .toList();
    }
}
