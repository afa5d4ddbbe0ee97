// Stand-in for Minecraft's net.minecraft.world.entity.RelativeMovement: plain host code written from the mod's callers.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X, Y, Z
}
