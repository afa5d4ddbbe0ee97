// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: plain host code written from the mod's callers.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
