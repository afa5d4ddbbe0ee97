// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator: plain host code written from the mod's callers.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    // The nearest structure of the given kinds standing in the level, within radius chunks.
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnown) {
        // Looks only at structures recorded in the level's map and ignores skipKnown, which
        // Minecraft uses to pass over structures already referenced.
        Pair<BlockPos, Holder<Structure>> best = null;
        for (Holder<Structure> h : structures)
            for (var e : level.standInStructures.entrySet()) {
                BlockPos p = e.getKey();
                if (!(h instanceof Holder.Reference<Structure> r) || r.m_205785_() != e.getValue()
                        || Math.max(Math.abs((p.m_123341_() >> 4) - (pos.m_123341_() >> 4)), Math.abs((p.m_123343_() >> 4) - (pos.m_123343_() >> 4))) > radius) continue;
                if (best == null || dist(p, pos) < dist(best.getFirst(), pos)) best = Pair.of(p, h);
            }
        return best;
    }

    private static double dist(BlockPos a, BlockPos b) { return Math.hypot(a.m_123341_() - b.m_123341_(), a.m_123343_() - b.m_123343_()); }
}
