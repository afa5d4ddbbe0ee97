// Stand-in for Minecraft's net.minecraft.world.entity.Entity: plain host code written from the mod's callers.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidType;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private RemovalReason removalReason;
    private boolean invulnerable, noGravity;
    private Pose pose = Pose.STANDING;
    private CompoundTag persistentData;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public int f_19802_;
    public float f_19789_;
    public boolean f_19864_;
    public boolean f_19794_;
    public float f_19859_, f_19860_;
    protected boolean f_19817_;
    protected int f_19818_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected void m_8097_() {}
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public void m_7350_(EntityDataAccessor<?> key) {}
    public SynchedEntityData m_20088_() { return f_19804_; }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public int m_146904_() { return (int) Math.floor(y); }
    public double m_20188_() { return y + m_20206_() * 0.85; }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); f_19859_ = yRot; f_19860_ = xRot; }
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        if (dest == level) {
            m_7678_(x, y, z, yRot, xRot);
            return true;
        }
        Entity copy = type.m_20615_(dest);
        if (copy == null) return false;
        copy.m_20258_(m_20240_(new CompoundTag()));
        copy.m_7678_(x, y, z, yRot, xRot);
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        dest.m_7967_(copy);
        return true;
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void m_5616_(float yHeadRot) {}
    public void m_5618_(float yBodyRot) {}

    /**
     * Walks the view ray in 0.05-block steps and stops at the first non-air block as if it were a
     * full cube, ignoring the fluids flag, while the game clips against real block shapes.
     */
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        Vec3 eye = m_146892_(), step = m_20252_(partialTick).m_82490_(0.05);
        BlockPos prev = BlockPos.m_274561_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        for (int i = 0; i <= distance * 20; i++) {
            Vec3 at = eye.m_82549_(step.m_82490_(i));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!level.m_8055_(pos).m_60795_()) {
                Direction face = pos.m_123341_() != prev.m_123341_() ? (step.f_82479_ > 0 ? Direction.WEST : Direction.EAST)
                        : pos.m_123342_() != prev.m_123342_() ? (step.f_82480_ > 0 ? Direction.DOWN : Direction.UP) : (step.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
                return new BlockHitResult(at, face, pos, false);
            }
            prev = pos;
        }
        Vec3 end = eye.m_82549_(m_20252_(partialTick).m_82490_(distance));
        return BlockHitResult.m_82426_(end, Direction.UP, BlockPos.m_274561_(end.f_82479_, end.f_82480_, end.f_82481_));
    }

    /**
     * The partial tick is ignored here, while the game interpolates between the previous and
     * current rotation.
     */
    public Vec3 m_20252_(float partialTick) { return m_20154_(); }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public float m_20205_() { return m_6972_(pose).f_20377_; }
    public float m_20206_() { return m_6972_(pose).f_20378_; }
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public void m_274367_(float step) {}

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (f_19802_ > 0) f_19802_--;
        if (fireTicks > 0 && !m_9236_().m_5776_() && fireTicks-- % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
        f_19797_++;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only the invulnerable flag and an attacking player with f_35937_ set are checked here, while
     * the game also treats removed entities as invulnerable and honors bypass tags and fire
     * immunity.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable && !(source.m_7639_() instanceof Player p && p.m_150110_().f_35937_); }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean m_6084_() { return removalReason == null; }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /**
     * Probed from the block 0.01 below the feet, rather than read from a flag the game sets during
     * collision.
     */
    public boolean m_20096_() { return level != null && !level.m_8055_(BlockPos.m_274561_(x, y - 0.01, z)).m_60795_(); }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * Empty here, while the game sets the glowing flag.
     */
    public void m_146915_(boolean glowing) {}
    /**
     * These state checks all return false here, while the game answers them from tracked fluid and
     * riding state.
     */
    public boolean m_20069_() { return false; }
    public boolean m_20070_() { return false; }
    public boolean m_20071_() { return false; }
    public boolean m_20072_() { return false; }
    public boolean m_20077_() { return false; }
    public boolean m_20159_() { return false; }
    public void m_19877_() {}
    private boolean shiftKeyDown;
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_6047_() { return m_6144_(); }
    public boolean m_6087_() { return true; }
    public boolean m_6094_() { return true; }
    public void m_7334_(Entity other) {}
    public boolean m_7341_(Entity vehicle) { return true; }
    public boolean m_142391_() { return true; }
    /**
     * Clears motion and discards the multiplier here, while the game stores it to slow later
     * movement.
     */
    public void m_7601_(BlockState state, Vec3 motionMultiplier) { f_19789_ = 0.0F; deltaMovement = Vec3.f_82478_; }
    public void m_20221_(BlockPos pos) { f_19817_ = true; }
    private int fireTicks;
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void m_20095_() { fireTicks = 0; }
    public void m_146917_(int ticks) {}
    /**
     * Plays nothing here, while the game sends the sound through the level.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public FluidType getEyeInFluidType() { return m_20069_() ? ForgeMod.WATER_TYPE.get() : ForgeMod.EMPTY_TYPE.get(); }
    public void onAddedToWorld() {}

    public Component m_7755_() { return type.m_20676_(); }
    public Component m_5446_() { return m_7755_(); }
    public boolean m_5830_() { return false; }
    public void m_213846_(Component message) {}

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    /**
     * Always empty here, while Forge returns the capabilities attached to the entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) { return LazyOptional.empty(); }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    /**
     * Saves only these fields and the subclass data, so fire time, air and the other values the
     * game writes are lost here.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.valueOf(deltaMovement.f_82479_));
        motion.add(DoubleTag.valueOf(deltaMovement.f_82480_));
        motion.add(DoubleTag.valueOf(deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rot = new ListTag();
        rot.add(FloatTag.valueOf(yRot));
        rot.add(FloatTag.valueOf(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) m_6034_(num(pos, 0), num(pos, 1), num(pos, 2));
        if (motion.size() == 3) m_20334_(num(motion, 0), num(motion, 1), num(motion, 2));
        if (rot.size() == 2) { yRot = (float) num(rot, 0); xRot = (float) num(rot, 1); }
        f_19789_ = tag.m_128457_("FallDistance");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static double num(ListTag list, int i) { return Double.parseDouble(list.get(i).asString()); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + m_5446_().getString() + ", id=" + id + ", " + x + ", " + y + ", " + z + "]"; }

    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}
