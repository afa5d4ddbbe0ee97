// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Steers straight at the target with no pathfinding, unlike Minecraft's navigation, which follows
 * a computed block path.
 */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private final NodeEvaluator nodeEvaluator = new NodeEvaluator();
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        f_26494_ = mob;
        f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        if (!m_6342_(BlockPos.m_274561_(x, y - 1, z)) && !m_6342_(BlockPos.m_274561_(x, y, z))) return false;
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null) return false;
        targetEntity = entity;
        target = entity.m_20182_();
        speedModifier = speed;
        return true;
    }

    public void m_7638_() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_() || targetEntity.m_9236_() != f_26494_.m_9236_()) { m_26573_(); return; }
            target = targetEntity.m_20182_();
        }
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        if (dx * dx + dz * dz < Math.max(0.25, f_26494_.m_20205_() * f_26494_.m_20205_()) && Math.abs(target.f_82480_ - f_26494_.m_20186_()) < 1.0) {
            if (targetEntity == null) m_26573_();
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }

    public boolean m_6342_(BlockPos pos) { return true; }
    public void m_26573_() { target = null; targetEntity = null; }
    public boolean m_26571_() { return target == null; }
    public boolean m_26572_() { return target != null; }
    /**
     * Always null; Minecraft's method returns the current path.
     */
    public Path m_26570_() { return null; }
    public NodeEvaluator m_26575_() { return nodeEvaluator; }
    /**
     * Ignores the multiplier; Minecraft's method changes the current speed.
     */
    public void m_26529_(double multiplier) {}
}
