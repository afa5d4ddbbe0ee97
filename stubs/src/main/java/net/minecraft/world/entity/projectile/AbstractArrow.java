// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow: plain host code written from the mod's callers.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    protected boolean f_36703_;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    public void m_36781_(double damage) { baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    protected abstract ItemStack m_7941_();
    protected void m_7761_(LivingEntity target) {}

    /**
     * Drag stays 0.99 even in water, where Minecraft uses a lower factor.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            if (!m_9236_().m_5776_() && ++life >= 1200) m_146870_();
            return;
        }
        standInMove();
        if (!m_20068_()) m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -0.05, 0.0));
    }

    /**
     * No critical bonus, piercing, knockback or fire here, and a rejected hit only reverses and
     * slows the arrow without turning it around as Minecraft does.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0));
        if (target.m_6469_(m_269291_().m_269418_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) m_7761_(living);
            m_146870_();
        } else m_20256_(m_20184_().m_82490_(-0.1));
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", f_36703_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        f_36703_ = tag.m_128471_("inGround");
    }
}
