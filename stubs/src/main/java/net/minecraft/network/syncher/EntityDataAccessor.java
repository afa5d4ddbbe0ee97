// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor: plain host code written from the mod's callers.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
