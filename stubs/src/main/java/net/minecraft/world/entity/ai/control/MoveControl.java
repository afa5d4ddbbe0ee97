// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_, f_24978_;
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) { f_24974_ = mob; }

    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        f_24981_ = Operation.MOVE_TO;
    }

    public void m_8126_() {
        if (f_24981_ != Operation.MOVE_TO) return;
        f_24981_ = Operation.WAIT;
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < 1.0E-4) return;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F, 90.0F));
        double step = Math.min(dist, f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)) / dist;
        // Sets velocity straight at the target, vertical part included; Minecraft's control sets
        // only forward speed and leaves movement, gravity and jumps to the mob.
        f_24974_.m_20334_(dx * step, dy * step, dz * step);
    }

    protected float m_24991_(float from, float to, float maxChange) {
        float d = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        d = Math.max(-maxChange, Math.min(maxChange, d));
        return from + d;
    }

    public enum Operation { WAIT, MOVE_TO }
}
