// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache: plain host code written from the mod's callers.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkGenerator m_8481_() { return generator; }
    public void m_62227_(int x, int z, boolean forced) {}
}
