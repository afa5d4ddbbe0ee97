// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile: plain host code written from the mod's callers.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /**
     * Drag stays 0.99 even in water, where Minecraft uses 0.8.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        standInMove();
        if (!m_20068_()) m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -0.03, 0.0));
    }
}
