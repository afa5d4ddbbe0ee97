// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy: plain host code written from the mod's callers.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
