// Stand-in for Minecraft's net.minecraft.world.level.Level: plain host code written from the mod's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Scoreboard;

import java.util.*;
import java.util.function.Predicate;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final Store store;
    private final DamageSources damageSources = new DamageSources();

    // What a level holds; a client level shares its server level's store, as single-player does.
    protected static final class Store {
        final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final RandomSource random = RandomSource.m_216327_();
        MinecraftServer server;
        long gameTime, dayTime;
    }

    protected Level(ResourceKey<Level> dimension, MinecraftServer server) {
        this(dimension, false, new Store());
        store.server = server;
    }
    protected Level(Level shared, boolean clientSide) { this(shared.dimension, clientSide, shared.store); }

    private Level(ResourceKey<Level> dimension, boolean clientSide, Store store) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.store = store;
        this.f_46441_ = store.random;
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }

    @Override public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return store.gameTime; }
    public long m_46468_() { return store.dayTime; }
    public MinecraftServer m_7654_() { return null; }
    public RecipeManager m_7465_() { return store.server.m_129894_(); }
    public Scoreboard m_6188_() { return store.server.m_129896_(); }
    /**
     * Always NORMAL; Minecraft reads the world's difficulty setting.
     */
    public Difficulty m_46791_() { return Difficulty.NORMAL; }
    public RegistryAccess m_9598_() { return RegistryAccess.STANDIN; }
    public DamageSources m_269111_() { return damageSources; }

    private static long column(int x, int z) { return (long) x << 32 | z & 0xFFFFFFFFL; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> col = store.columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState s = col == null ? null : col.get(pos.m_123342_());
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return store.blockEntities.get(pos); }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /**
     * Every position counts as loaded; Minecraft checks whether the chunk is loaded.
     */
    public boolean m_46805_(BlockPos pos) { return true; }
    public boolean m_46739_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < 320 && Math.abs(pos.m_123341_()) < 30000000 && Math.abs(pos.m_123343_()) < 30000000; }
    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    /**
     * Spawn is the top of column 0, 0; Minecraft reads the stored spawn position.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0); }

    // True when no block's collision box meets the given box.
    public boolean m_45756_(Entity entity, AABB box) {
        // Unlike Minecraft, entity collision boxes and the world border are not checked.
        for (BlockPos p : BlockPos.m_121976_((int) Math.floor(box.f_82288_), (int) Math.floor(box.f_82289_), (int) Math.floor(box.f_82290_),
                (int) Math.floor(box.f_82291_), (int) Math.floor(box.f_82292_), (int) Math.floor(box.f_82293_))) {
            VoxelShape shape = m_8055_(p).m_60812_(this, p);
            if (!shape.m_83281_() && shape.m_83215_().m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_82381_(box)) return false;
        }
        return true;
    }

    // Server side only: a client level shares its server level's store, and the server's word stands.
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored: no neighbour updates or client block-change notices follow, which
        // Minecraft drives from flags 1 and 2.
        BlockState old = m_8055_(pos);
        if (f_46443_ || old == state) return false;
        pos = pos.m_7949_();
        TreeMap<Integer, BlockState> col = store.columns.computeIfAbsent(column(pos.m_123341_(), pos.m_123343_()), k -> new TreeMap<>());
        if (state.m_60795_()) col.remove(pos.m_123342_());
        else col.put(pos.m_123342_(), state);
        old.m_60753_(this, pos, state, false);
        state.m_60696_(this, pos, old, false);
        if (state.m_60734_() instanceof EntityBlock eb) {
            BlockEntity be = store.blockEntities.get(pos);
            if (be == null || be.m_58903_() != null && !be.m_58903_().m_155262_(state)) {
                be = eb.m_142194_(pos, state);
                if (be != null) m_151523_(be);
            } else be.m_155250_(state);
        }
        return true;
    }

    /**
     * Both removal methods leave air even where a fluid stood, where Minecraft leaves the fluid's
     * own block, and destroying plays no break effect.
     */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49892_(state, this, pos, m_7702_(pos), null, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_151523_(BlockEntity be) {
        be.m_142339_(this);
        BlockEntity old = store.blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
        be.onLoad();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = store.blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    protected void advanceTime() { store.gameTime++; store.dayTime++; }
    protected Collection<BlockEntity> blockEntities() { return new ArrayList<>(store.blockEntities.values()); }

    /**
     * Ignores the heightmap type: any non-air block counts, as only Minecraft's world-surface
     * heightmaps do.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        TreeMap<Integer, BlockState> col = store.columns.get(column(x, z));
        return col == null || col.isEmpty() ? m_141937_() : col.lastKey() + 1;
    }

    /**
     * Fixed at -64 in every dimension; Minecraft takes it from the dimension type, which gives 0
     * in the Nether and End.
     */
    public int m_141937_() { return -64; }

    public boolean m_7967_(Entity entity) {
        entity.m_284535_(this);
        store.entities.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    public Entity m_6815_(int id) { return store.entities.get(id); }
    public void standInRemove(Entity entity) { store.entities.remove(entity.m_19879_()); }
    protected List<Entity> entities() { return new ArrayList<>(store.entities.values()); }
    protected void removeGone() { store.entities.values().removeIf(Entity::m_213877_); }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : store.entities.values()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }

    /**
     * Sounds, particles, level events, entity events and block-update notices do nothing here.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void m_5898_(Player player, int event, BlockPos pos, int data) {}
    public void m_7605_(Entity entity, byte event) {}
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
}
