// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability: plain host code written from the mod's callers.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
