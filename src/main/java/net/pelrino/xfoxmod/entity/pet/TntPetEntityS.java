/*
 * A pet that removes itself after 300 m_8119_ calls or right after its first m_7327_, whether or
 * not the strike succeeds. Its goals add a melee attack with a widened reach to the inherited
 * ones, and the attack neither starts nor continues against a target that EntityBoolean.isFriend
 * accepts. A successful strike adds extra damage attributed to the summoner and applies a
 * 200-duration effect at level 2. When the summoner is an XfoxEntity, it also calls
 * increaseMaxHealth.
 */
package net.pelrino.xfoxmod.entity.pet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class TntPetEntityS extends XfoxPetEntity {
    /**
     * Counts on every call, without the side check the inherited timer uses. It is not written to
     * the tag, so each load starts it again from 0.
     */
    private int lifeTime = 0;

    public TntPetEntityS(EntityType<TntPetEntityS> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        return "tnt_pet";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTime++;
        // Applies whatever the PERSISTENT flag holds. The inherited nonPersistentLifeTimer only
        // counts while that flag is false.
        if (lifeTime >= 300) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8099_() {
        // Keeps every inherited goal and puts the melee goal at priority 2 in f_21345_, between
        // sitting (1) and strolling (3).
        super.m_8099_();
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) {

            @Override
            protected double m_6639_(LivingEntity target) {
                // Squared reach is the mob's width squared plus the target's width, plus 2
                // squared. E.g. widths 0.6 and 0.6 give 0.36 + 0.6 + 4 = 4.96.
                double base = this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + target.m_20205_();
                double range = 2D;
                return base + range * range;
            }

            // Even when the base check passes, a target that EntityBoolean.isFriend accepts blocks
            // the start. m_8045_ repeats the test so an ongoing attack also stops.
            @Override
            public boolean m_8036_() {
                LivingEntity target = this.f_25540_.m_5448_();
                return super.m_8036_() && !EntityBoolean.isFriend(target);
            }

            @Override
            public boolean m_8045_() {
                LivingEntity target = this.f_25540_.m_5448_();
                return super.m_8045_() && !EntityBoolean.isFriend(target);
            }
        });
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Looked up before the strike. It is null without a stored UUID, outside a ServerLevel, or
        // when the lookup finds nothing, and that null is passed on to DamageUtil.
        Entity summoner = this.getSummoner();
        boolean ok = super.m_7327_(entity);
        if (ok) {
            if (entity instanceof LivingEntity living) {
                // XfoxPetEntity.m_7327_ already set this to 0 after the base strike. It is set
                // again right before the extra damage call.
                living.f_19802_ = 0;
                // 3.0 is passed as the multiplier argument of dealDamageMul.
                DamageUtil.dealDamageMul(living, DamageTypes.f_268565_, summoner, 3.0);
                if (summoner instanceof XfoxEntity)
                    ((XfoxEntity) summoner).increaseMaxHealth(living);

                living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
            }
        }
        // Sound and removal run on every call, so a single attack attempt always consumes the pet.
        // The return value still reports the base strike result.
        this.m_5496_(SoundEvents.f_11913_, 0.5f, 1.0f);
        this.m_146870_();
        return ok;
    }

    /**
     * Built directly from Mob.m_21552_() rather than from XfoxPetEntity.createAttributes. Compared
     * with that set, f_22276_ is 1000 instead of 30, f_22284_ is 20 instead of 2, f_22277_ is 32
     * instead of 16, and there is no f_22278_ entry.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 1000);
        builder = builder.m_22268_(Attributes.f_22284_, 20);
        builder = builder.m_22268_(Attributes.f_22281_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        return builder;
    }
}
