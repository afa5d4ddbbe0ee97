/*
 * A short-lived summoned fox that plays one of two attack animations, strikes once and removes
 * itself. summon places it at the target's position and gives it a random facing in 45-degree
 * steps. initSummon sets its target and main-hand item, and the source player, or the source pet's
 * player owner, becomes its owner. The entity is then added to the level. After that, each m_8119_
 * call where m_9236_().f_46443_ is false advances skillTimer: the first call picks code 11 or 12,
 * the eighth swings and strikes, and the sixteenth runs m_146870_.
 */
package net.pelrino.xfoxmod.entity.pet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.procedures.EntityBoolean;

public class SwordFoxEntityS extends XfoxPetEntity {

    /**
     * Counts the m_8119_ calls that pass the side check. At 0 the opening animation has not been
     * chosen yet. No m_7380_ override saves it, so a newly built instance always starts from 0.
     */
    private int skillTimer = 0;

    public SwordFoxEntityS(EntityType<SwordFoxEntityS> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
    }

    public void m_7334_(net.minecraft.world.entity.Entity entity) {}
    public boolean m_6094_() { return false; }
    @Override public boolean m_6087_() { return false; }
    public boolean m_21532_() { return false; }

    @Override public String modelFolder() { return "xuanxuan"; }

    @Override
    protected void m_8099_() {
        // This override does not call super.m_8099_(), so none of the goals from
        // XfoxPetEntity.m_8099_ (sitting, strolling, owner-defence targets) are added for this
        // fox. Only this one target goal exists.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                this,
                LivingEntity.class,
                10, true, false,
                (java.util.function.Predicate<LivingEntity>) (target) ->
                        EntityBoolean.isEnemy(target)
                                && !(target instanceof Creeper)
        ));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Read after super.m_8119_(), whose checkAndClearInvalidTarget has already dropped a
        // target that EntityBoolean.isFriend accepts. This reference is the one struck when
        // skillTimer reaches 8, and it can be null.
        LivingEntity target = this.m_5448_();
        if (m_9236_().f_46443_) return;

        if (skillTimer == 0) {
            // Chosen only once, on the call where skillTimer is still 0, and written through
            // setAnimStateServer.
            int attackCode = 11 + f_19796_.m_188503_(2);
            setAnimStateServer(attackCode);
        }

        skillTimer++;

        // The eighth counted call swings the main hand, then runs m_7327_ only if a target was
        // captured. XfoxPetEntity.m_7327_ then zeroes the victim's f_19802_ and, on success,
        // writes animation code 1.
        if (skillTimer == 8) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            if (target != null) {
                this.m_7327_(target);
            }
        }

        // From the sixteenth counted call on, the fox is removed, so its whole life is 16 counted
        // calls.
        if (skillTimer >= 16) {
            this.m_146870_();
        }
    }

    /**
     * A null weapon, or one for which m_41619_() is true, leaves the main-hand slot as it is.
     * Otherwise the stack returned by m_41777_ is placed in it.
     */
    public void initSummon(LivingEntity target, ItemStack weapon) {
        this.m_6710_(target);

        if (weapon != null && !weapon.m_41619_()) {
            ItemStack copy = weapon.m_41777_();
            this.m_8061_(EquipmentSlot.MAINHAND, copy);
        }
    }

    /**
     * Returns the owner only when the entity is a TamableAnimal with m_21824_() true and that
     * owner is a Player. Every other case gives null.
     */
    private static Player getOwner(Entity entity) {
        if (entity instanceof TamableAnimal tamable && tamable.m_21824_()) {
            LivingEntity owner = tamable.m_269323_();
            if (owner instanceof Player player) return player;
        }
        return null;
    }

    /**
     * Does nothing for a null source or when source.m_9236_().m_5776_() is true. target must not
     * be null, because its coordinates are read without a check.
     */
    public static void summon(Entity source, LivingEntity target, ItemStack stack) {
        if (source == null || source.m_9236_().m_5776_()) return;

        net.minecraft.world.level.Level level = source.m_9236_();
        SwordFoxEntityS fox = new SwordFoxEntityS(XfoxmodModEntities.SWORD_FOX_S.get(), level);

        fox.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        // A value from m_188503_(8) times 45 gives the facing, e.g. 3 gives 135.0F. The same angle
        // goes to both rotation setters.
        float randomYaw = level.f_46441_.m_188503_(8) * 45.0F;
        fox.m_146922_(randomYaw);
        fox.m_5616_(randomYaw);

        // Runs before m_7967_, so the fox enters the level already targeting and holding the
        // weapon.
        fox.initSummon(target, stack);

        // Player and TamableAnimal are separate class lines, so at most one of these two ownership
        // branches runs. A source of any other kind leaves the fox without an owner.
        if (source instanceof Player player) {
            fox.m_21828_(player);
            fox.m_21839_(false);
        }

        if (source instanceof net.minecraft.world.entity.TamableAnimal tame) {
            LivingEntity owner = tame.m_269323_();
            if (owner instanceof Player ownerPlayer) {
                fox.m_21828_(ownerPlayer);
                fox.m_21839_(false);
            }
        }

        level.m_7967_(fox);
    }

    /**
     * Rejects every damage source without calling super. XfoxPetEntity's hurtProtect window and
     * animation code 4 therefore never apply to this fox.
     */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return false;
    }
}
