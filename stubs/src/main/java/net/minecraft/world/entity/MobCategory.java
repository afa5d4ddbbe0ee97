// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory: plain host code written from the mod's callers.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, MISC
}
