// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: plain host code written from the mod's callers.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) cachedOwner = level.m_8791_(ownerUUID);
        return cachedOwner;
    }

    /**
     * The inaccuracy argument is ignored here, so every shot flies exactly along the given
     * direction; Minecraft adds a random spread scaled by it.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
    }

    /**
     * The owner can never be hit here; Minecraft allows that once the projectile has left the
     * owner's hitbox.
     */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_() || target instanceof Player p && p.m_5833_()) return false;
        return target != m_19749_();
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult e) m_5790_(e);
        else if (result instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult result) {}
    protected void m_8060_(BlockHitResult result) {}

    protected HitResult standInMove() {
        Vec3 from = m_20182_(), d = m_20184_(), to = from.m_82549_(d);
        AABB sweep = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_) + m_20206_(), Math.max(from.f_82481_, to.f_82481_)).m_82400_(0.3);
        HitResult hit = null;
        for (Entity e : m_9236_().m_6249_(this, sweep, this::m_5603_))
            if (hit == null || e.m_20280_(this) < ((EntityHitResult) hit).m_82443_().m_20280_(this)) hit = new EntityHitResult(e);
        BlockPos pos = BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_);
        if (hit == null && !m_9236_().m_8055_(pos).m_60795_()) hit = new BlockHitResult(to, Direction.UP, pos, false);
        if (hit != null) m_6532_(hit);
        if (!m_213877_() && !(hit instanceof BlockHitResult)) m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        return hit;
    }

    /**
     * Saves only the owner UUID; Minecraft also saves whether the projectile has left its owner.
     */
    @Override
    protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }

    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner"); }
}
