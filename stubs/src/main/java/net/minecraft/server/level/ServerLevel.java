// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: plain host code written from the mod's callers.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    // Structures standing in this level (what world generation would have placed), by start position.
    public final java.util.Map<net.minecraft.core.BlockPos, ResourceKey<net.minecraft.world.level.levelgen.structure.Structure>> standInStructures = new java.util.LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public StructureTemplateManager m_215082_() { return server.m_236738_(); }
    /**
     * Always true and forces nothing here, where Minecraft's setChunkForced records the chunk as
     * forced.
     */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) { return true; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public Iterable<Entity> m_8583_() { return entities(); }

    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /**
     * Sends nothing and counts every player in the level, where Minecraft counts only nearby
     * players it sent the particles to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return m_6907_().size(); }

    public void m_8793_(BooleanSupplier hasTime) {
        advanceTime();
        for (Entity e : entities()) if (!e.m_213877_()) e.m_8119_();
        removeGone();
        for (BlockEntity be : blockEntities()) if (!be.m_58901_()) tickBlockEntity(be);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }
}
