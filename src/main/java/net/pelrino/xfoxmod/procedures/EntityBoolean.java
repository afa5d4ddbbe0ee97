/*
 * Sorts living entities into friends and enemies. Friends are players, villagers and entities
 * whose owner is found in the level. Enemies are unowned Enemy instances, or non-friend mobs whose
 * current target is a friend.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityBoolean {
    public static boolean isEnemy(LivingEntity entity) {
        if (entity == null) return false;
        if (entity instanceof Enemy) {
            return !hasOwner(entity);
        }
        // A mob with no target passes null to isFriend, which returns false, so an idle mob that
        // is not an Enemy never counts as one.
        if (entity instanceof Mob mob && !isFriend(entity)) {
            LivingEntity target = mob.m_5448_();
            return isFriend(target);
        }
        return false;
    }

    public static boolean isFriend(LivingEntity entity) {
        return entity != null && (
                entity instanceof Player ||
                entity instanceof Villager ||
                hasOwner(entity)
        );
    }

    /**
     * Ownership needs both a stored owner UUID and that UUID resolving to an entity in this level;
     * if the owner is not found, the pet counts as unowned, so an Enemy pet becomes an enemy.
     */
    private static boolean hasOwner(LivingEntity entity) {
        if (entity instanceof OwnableEntity ownable) {
            UUID ownerUUID = ownable.m_21805_();
            if (ownerUUID == null) return false;
            Level level = entity.m_9236_();
            Entity owner = level.m_46003_(ownerUUID);
            return owner != null;
        }
        return false;
    }

}
