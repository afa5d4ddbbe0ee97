/*
 * A one-shot area strike that lives for 20 ticks: on its first server tick it starts animation 11,
 * on tick 10 it damages every nearby enemy and draws particles, and at tick 20 it removes itself.
 * The constructor sets three flags to true, and the overrides return false or do nothing. Damage
 * is credited to the summoner, and setDamageAmount can change the per-hit amount before tick 10.
 */
package net.pelrino.xfoxmod.entity.pet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class SoulScytheEntityS extends XfoxPetEntity {
    /**
     * Never reset, so the strike happens only once.
     */
    private int skillTimer = 0;
    private static final int MAX_LIFETIME = 20;
    private static final int EFFECT_TRIGGER_TICK = 10;

    /**
     * Passed in two separate dealDamageNum calls per enemy, so the default deals two hits of 10.
     */
    private float damageAmount = 10.0F;

    public SoulScytheEntityS(EntityType<SoulScytheEntityS> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
        this.m_21557_(true);
    }

    public void m_7334_(Entity pEntity) {

    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    public boolean m_21532_() {
        return false;
    }

    @Override
    public String modelFolder() {
        return "soul_scythe";
    }

    public void setDamageAmount(float damage) {
        this.damageAmount = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.m_9236_().m_5776_()) return;

        // Still 0 only on the first server tick, so the animation is started once.
        if (skillTimer == 0) {
            setAnimStateServer(11);
        }

        skillTimer++;

        // Because the increment comes first, the effect fires on the tenth server tick and removal
        // on the twentieth.
        if (skillTimer == EFFECT_TRIGGER_TICK) {
            triggerEffect();
        }

        if (skillTimer >= MAX_LIFETIME) {
            this.m_146870_();
        }
    }

    private void triggerEffect() {
        Entity summoner = this.getSummoner();
        // Damage reaches radius 8 while the particles spread at most 6 out; the summoner gains
        // once per enemy, not once per hit.
        for (LivingEntity mob : EntitySearchUtil.getNearbyLivingEntities(this, 8.0F)) {
            if (EntityBoolean.isEnemy(mob)) {
                DamageUtil.dealDamageNum(mob, DamageTypes.f_268515_, summoner, damageAmount);
                DamageUtil.dealDamageNum(mob, DamageTypes.f_268515_, summoner, damageAmount);
                if (summoner instanceof XfoxEntity xfoxSummoner) {
                    xfoxSummoner.increaseMaxHealth(mob);
                }
            }
        }

        spawnSoulParticles();
    }

    private void spawnSoulParticles() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double centerX = this.m_20185_();
            double centerY = this.m_20186_() + 0.5;
            double centerZ = this.m_20189_();

            // 80 particles at a random angle and a distance up to 6 on the flat, raised 0 to 3
            // above a center that sits 0.5 above the position; angle 0 and distance 3 puts one at
            // x+3, z+0.
            for (int i = 0; i < 80; i++) {
                double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
                double distance = serverLevel.f_46441_.m_188500_() * 6.0;
                double heightOffset = serverLevel.f_46441_.m_188500_() * 3.0;

                double x = centerX + Math.cos(angle) * distance;
                double z = centerZ + Math.sin(angle) * distance;
                double y = centerY + heightOffset;

                serverLevel.m_8767_(
                        ParticleTypes.f_123745_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.1
                );
            }

            // One particle of another type exactly at the center, with speed 0.
            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    centerX, centerY, centerZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );

            // 30 more in a box, each axis offset by (r - 0.5) times its size, so x and z stay
            // within ±2 and y within ±1.5.
            for (int i = 0; i < 30; i++) {
                double x = centerX + (serverLevel.f_46441_.m_188500_() - 0.5) * 4.0;
                double z = centerZ + (serverLevel.f_46441_.m_188500_() - 0.5) * 4.0;
                double y = centerY + (serverLevel.f_46441_.m_188500_() - 0.5) * 3.0;

                serverLevel.m_8767_(
                        ParticleTypes.f_123746_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.05
                );
            }
        }
    }
}
