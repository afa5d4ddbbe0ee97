// Stand-in for Minecraft's net.minecraft.world.entity.Pose: plain host code written from the mod's callers.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, SLEEPING
}
