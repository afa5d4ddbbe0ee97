/*
 * Holds one static helper that the summon items in this package call right after they spawn a mob.
 * It collects entities from a box around the player, orders them, and then hands each matching
 * TamableAnimal to the player. It keeps no state of its own, so each call works only from the
 * level and player it is given.
 */
package net.pelrino.xfoxmod.item.summon_item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SummonProcedure {
    // Tames every untamed animal within 20 blocks of the player, nearest first
    public static void tameInRange(LevelAccessor world, Player player) {
        // If either argument is null the call does nothing, so a caller's missing player ends here
        // without error.
        if (world == null || player == null) return;
        Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
        // The predicate accepts every entity, so the TamableAnimal test in the loop is the only
        // filter. The whole list is sorted ascending by m_20238_(center) before any animal is
        // changed.
        List<Entity> entities = world.m_6443_(Entity.class,
                new AABB(center, center).m_82400_(20.0),
                e -> true).stream()
            .sorted(Comparator.comparingDouble(e -> e.m_20238_(center)))
            .toList();
        for (Entity entity : entities) {
            // An animal is passed to m_21828_ with the player only when m_21824_ is false; any
            // other entity, or an animal for which it is true, is skipped.
            if (entity instanceof TamableAnimal tamable && !tamable.m_21824_()) {
                tamable.m_21828_(player);
            }
        }
    }
}
