// Stand-in for Minecraft's net.minecraft.world.entity.SpawnGroupData: plain host code written from the mod's callers.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
