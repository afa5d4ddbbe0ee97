/*
 * Counts references to forced chunks in a static map, keyed by dimension and chunk position, so
 * several users can hold the same chunk. The first addChunkRef for a key forces the chunk, and the
 * removeChunkRef that brings its count to zero unforces it. The counts live only in memory, so
 * each add needs a matching remove.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class SimpleChunkLoader {
    /**
     * Keys join the dimension id with chunk x and z, so the same position in different levels is
     * counted separately.
     */
    private static final Map<String, Integer> CHUNK_REF_COUNT = new HashMap<>();

    public static void addChunkRef(ServerLevel level, ChunkPos chunkPos) {
        String key = getChunkKey(level, chunkPos);
        int count = CHUNK_REF_COUNT.getOrDefault(key, 0);
        CHUNK_REF_COUNT.put(key, count + 1);

        // Only the change from 0 to 1 touches the level; later references just raise the count.
        if (count == 0) {
            level.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, true);
            level.m_7726_().m_62227_(chunkPos.f_45578_, chunkPos.f_45579_, true);
        }
    }

    public static void removeChunkRef(ServerLevel level, ChunkPos chunkPos) {
        String key = getChunkKey(level, chunkPos);
        int count = CHUNK_REF_COUNT.getOrDefault(key, 0);

        // A key that was never added reads 0 and drops to -1. That still takes the removal branch
        // and calls m_8602_ with false.
        count--;

        if (count <= 0) {
            CHUNK_REF_COUNT.remove(key);
            level.m_8602_(chunkPos.f_45578_, chunkPos.f_45579_, false);
        } else {
            CHUNK_REF_COUNT.put(key, count);
        }
    }

    private static String getChunkKey(ServerLevel level, ChunkPos chunkPos) {
        return level.m_46472_().m_135782_().toString() + ":" + chunkPos.f_45578_ + ":" + chunkPos.f_45579_;
    }
}
