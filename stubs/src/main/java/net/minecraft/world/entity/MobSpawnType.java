// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType: plain host code written from the mod's callers.
package net.minecraft.world.entity;

public enum MobSpawnType {
    SPAWN_EGG, MOB_SUMMONED
}
