/*
 * A doll mob whose m_8119_ override runs a timed ranged skill. The skill starts when its target is
 * alive, not a friend, within 48 and outside melee reach: the mob switches to animation state 11,
 * and after a short wind-up it damages the target and every nearby enemy, sprays particles around
 * the target and goes back to state 0. Melee hits through m_7327_ call the same
 * dealAreaExplosionDamage, so the skill and ordinary attacks share one area effect. skillCooldown
 * limits how often the skill starts, and skillTimer counts down the wind-up.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class FlameWitchEntity extends XfoxEntity {
    /**
     * Drops by one per m_8119_ call and is set to 40 when the skill starts; the skill can only
     * begin again at zero.
     */
    private int skillCooldown = 0;
    /**
     * Set to 10 when the skill starts and decremented in that same call, so it reaches 1, the
     * firing value, eight calls after the start.
     */
    protected int skillTimer = 0;

    public FlameWitchEntity(EntityType<FlameWitchEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "flame_witch";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_BLAZE_DOLL.get());
    }

    @Override
    protected boolean meleeAttackConditions() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return false;
        }

        double distanceSq = this.m_20280_(target);
        double reach = this.m_21133_(ForgeMod.ENTITY_REACH.get());

        // A non-positive reach value falls back to 8, so the check then compares the squared
        // distance against 64.
        if (reach <= 0) reach = 8.0D;

        // Reach is squared so it can be compared with the squared distance directly; for example,
        // a reach of 3 accepts targets up to 3 away, because 9 is compared with the squared
        // distance.
        return distanceSq <= reach * reach;
    }


    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_ runs, so this call keeps using the target it
        // started with.
        LivingEntity target = this.m_5448_();
        super.m_8119_();

        if (skillCooldown > 0) {
            skillCooldown--;
        }
        // The skill only starts when the target is outside melee reach, so close targets are left
        // to m_7327_.
        if (canUseSkill(target) && !meleeAttackConditions() && skillCooldown == 0) {
            this.setAnimStateServer(11);
            skillCooldown = 40;
            skillTimer = 10;
        }
        if(skillTimer > 0) {
            skillTimer--;
        }
        // If the target is gone or dead at this moment, the explosion is skipped and the animation
        // state is not reset here.
        if(skillTimer == 1 && target != null && target.m_6084_()) {
            dealAreaExplosionDamage(target);
            spawnFlameParticles(target);
            this.setAnimStateServer(0);
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_() || EntityBoolean.isFriend(target)) {
            return false;
        }
        double distanceSq = this.m_20280_(target);
        // 48 squared is 2304, the same 48 that createAttributes gives to Attributes.f_22277_.
        double maxSkillDistance = 48.0 * 48.0;

        return distanceSq <= maxSkillDistance;
    }

    private void dealAreaExplosionDamage(LivingEntity target) {
        DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, this,  1.0);
        increaseMaxHealth(target);

        // The search is centred on the target, not on this entity, with radius 8, and only
        // entities passing EntityBoolean.isEnemy are hit.
        for (LivingEntity livingEntity : EntitySearchUtil.getNearbyLivingEntities(target, 8.0F)) {
            if (EntityBoolean.isEnemy(livingEntity)) {
                DamageUtil.dealDamageMul(livingEntity, DamageTypes.f_268515_, this, 1.0);
                increaseMaxHealth(livingEntity);
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The normal melee hit runs first, and the area damage follows whether or not that hit
        // returned true.
        boolean hurt = super.m_7327_(target);
        if(target instanceof LivingEntity livingTarget) {
            dealAreaExplosionDamage(livingTarget);
        }
        return hurt;
    }

    private void spawnFlameParticles(Entity target) {
        Level level = this.m_9236_();
        // Particles are only sent when f_46443_ is false; the ServerLevel cast below depends on
        // this early return.
        if (level.f_46443_) return;

        double centerX = target.m_20185_();
        double centerY = target.m_20186_() + 0.5;
        double centerZ = target.m_20189_();
        int particleCount = 60;
        double explosionRadius = 8.0;

        for (int i = 0; i < particleCount; i++) {
            // The angle is scaled by 2π and the distance by the 8.0 radius, which scatters points
            // over a disc around the target; y is offset by the random value minus 0.5.
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double distance = level.f_46441_.m_188500_() * explosionRadius;

            double x = centerX + Math.cos(angle) * distance;
            double z = centerZ + Math.sin(angle) * distance;
            double y = centerY + (level.f_46441_.m_188500_() - 0.5) * 1.0;
            ((ServerLevel) level).m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0, 0, 0, 0.1);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the shared XfoxEntity builder and overrides f_22277_ with 48.0.
        return XfoxEntity.createAttributes()
                .m_22268_(Attributes.f_22277_, 48.0);
    }
}
