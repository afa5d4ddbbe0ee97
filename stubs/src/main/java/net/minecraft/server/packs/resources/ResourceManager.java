// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager: plain host code written from the mod's callers.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface ResourceManager {
    Optional<Resource> m_213713_(ResourceLocation id);
    Map<ResourceLocation, Resource> m_214159_(String dir, Predicate<ResourceLocation> filter);
}
