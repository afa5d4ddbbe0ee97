// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) { this(mob, type, 10, mustSee, false, null); }

    /**
     * mustSee and mustReach are ignored here; Minecraft's goal uses them to demand line of sight
     * and a reachable target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob);
        f_26048_ = type;
        this.randomInterval = m_186073_(randomInterval);
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && f_26135_.m_217043_().m_188503_(randomInterval) != 0) return false;
        double range = m_7623_();
        f_26137_ = null;
        for (T e : f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82400_(range), e -> m_26150_(e) && (selector == null || selector.test(e))))
            if (f_26135_.m_20280_(e) <= range * range && (f_26137_ == null || f_26135_.m_20280_(e) < f_26135_.m_20280_(f_26137_))) f_26137_ = e;
        return f_26137_ != null;
    }
}
