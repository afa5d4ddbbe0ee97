// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener: plain host code written from the mod's callers.
package net.minecraft.server.packs.resources;

/**
 * Does not extend PreparableReloadListener, unlike Minecraft's.
 */
public interface ResourceManagerReloadListener {
    void m_6213_(ResourceManager manager);
}
