/*
 * A short-lived summoned pet that fights two ways depending on distance to its target and removes
 * itself after 300 ticks. Within 10 a melee goal with widened reach drives it; beyond 10 and up to
 * 36 a tick-driven ranged cycle alternates two damage types, striking on tick 10 of each 20-tick
 * swing and then waiting out a cooldown. Each tick the main hand follows the target: the enchanted
 * sword while a living non-friend target exists, empty otherwise. Every landed hit, melee or
 * ranged, lets an XfoxEntity summoner grow through increaseMaxHealth.
 */
package net.pelrino.xfoxmod.entity.pet;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class GroupPiggyEntityS extends XfoxPetEntity {

    /**
     * Ranged-cycle state: the cooldown counts down between swings, rangedAttackTick counts up
     * within a swing, and attackPattern alternates between 0 and 1.
     */
    private int rangedAttackCooldown = 0;
    private int rangedAttackTick = 0;
    private boolean isRangedAttacking = false;
    private int attackPattern = 0;
    private LivingEntity rangedTarget = null;
    /**
     * Counts tick calls; at 300 the pet asks to be removed.
     */
    private int lifeTime = 0;

    private static final ItemStack GOLDEN_SWORD = createGoldenSword();

    public GroupPiggyEntityS(EntityType<GroupPiggyEntityS> type, Level level) {
        super(type, level);
    }

    @Override
    public String modelFolder() {
        return "group_piggy";
    }

    private static ItemStack createGoldenSword() {
        ItemStack sword = new ItemStack(Items.f_42430_);
        sword.m_41663_(Enchantments.f_44977_, 4);
        return sword;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The continue limit (12) is looser than the start limit (10), so a target stepping just
        // past 10 is still chased; a null or friendly target fails both checks.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(LivingEntity enemy) {
                // Squared reach: own width squared plus target width plus 2*2; with both widths
                // 0.6 that is 0.36 + 0.6 + 4 = 4.96.
                double baseReach = (this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + enemy.m_20205_());

                double extraReach = 2.0;

                return baseReach + (extraReach * extraReach);
            }
            @Override
            public boolean m_8036_() {
                LivingEntity target = this.f_25540_.m_5448_();
                if (target == null || EntityBoolean.isFriend(target)) {
                    return false;
                }
                double distance = this.f_25540_.m_20280_(target);
                return distance <= 10.0 * 10.0 && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                LivingEntity target = this.f_25540_.m_5448_();
                if (target == null || EntityBoolean.isFriend(target)) {
                    return false;
                }
                double distance = this.f_25540_.m_20280_(target);
                return distance <= 12.0 * 12.0 && super.m_8045_();
            }
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        lifeTime++;

        LivingEntity target = this.m_5448_();

        // Removal is requested but the rest of this tick still runs.
        if (lifeTime >= 300) {
            this.m_146870_();
        }

        handleRangedAttack(target);

        handleMainHandItem(target);
    }

    private void handleMainHandItem(LivingEntity target) {
        if (this.m_9236_().m_5776_()) return;

        boolean hasTarget = target != null && target.m_6084_() && !EntityBoolean.isFriend(target);

        if (hasTarget) {
            ItemStack mainHand = this.m_21205_();
            if (mainHand.m_41619_() || !mainHand.m_150930_(Items.f_42430_)) {
                this.m_8061_(EquipmentSlot.MAINHAND, GOLDEN_SWORD.m_41777_());
            }
        } else {
            ItemStack mainHand = this.m_21205_();
            if (!mainHand.m_41619_()) {
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
        }
    }

    private void handleRangedAttack(LivingEntity target) {
        if (this.m_9236_().m_5776_()) return;

        if (target == null || !target.m_6084_() || EntityBoolean.isFriend(target)) {
            resetRangedAttack();
            return;
        }

        double distanceSqr = this.m_20280_(target);
        // Squared distance above 100 and at most 1296 means distance in (10, 36]; leaving that
        // band cancels a swing in progress but keeps any remaining cooldown.
        boolean inRangedRange = distanceSqr > 10.0 * 10.0 && distanceSqr <= 36.0 * 36.0;

        if (!inRangedRange) {
            resetRangedAttack();
            return;
        }

        if (isRangedAttacking) {
            Entity summoner = this.getSummoner();

            rangedAttackTick++;

            // Damage lands once per swing, on its tenth tick; both patterns use multiplier 1.0
            // with different damage types.
            if (rangedAttackTick == 10) {
                if (attackPattern == 0) {
                    DamageUtil.dealDamageMul(target, DamageTypes.f_268739_, this, 1.0);
                    if (summoner instanceof XfoxEntity xfoxSummoner) {
                        xfoxSummoner.increaseMaxHealth(target);
                    }
                } else {
                    DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, this, 1.0);
                    if (summoner instanceof XfoxEntity xfoxSummoner) xfoxSummoner.increaseMaxHealth(target);
                }
            }

            // Counting the start tick and 20 cooldown ticks, a target kept in the band is hit
            // every 41 ticks.
            if (rangedAttackTick >= 20) {
                resetRangedAttack();
                rangedAttackCooldown = 20;
            }
        } else {
            // The cooldown only drops on ticks when the target is in the band, since the other
            // ticks return earlier.
            if (rangedAttackCooldown > 0) {
                rangedAttackCooldown--;
                return;
            }
            startRangedAttack(target);
        }
    }

    private void startRangedAttack(LivingEntity target) {
        if (this.m_9236_().m_5776_()) return;

        // The pattern flips before use, so the first swing is pattern 1 with animation 3, then
        // pattern 0 with animation 2, and so on.
        attackPattern = (attackPattern + 1) % 2;

        if (attackPattern == 0) {
            setAnimStateServer(2);
        } else {
            setAnimStateServer(3);
        }

        rangedTarget = target;
        isRangedAttacking = true;
        rangedAttackTick = 0;
        this.m_21573_().m_26573_();
    }

    private void resetRangedAttack() {
        isRangedAttacking = false;
        rangedAttackTick = 0;
        rangedTarget = null;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Animation 1 is set whether or not the hit succeeded; only a successful hit on a living
        // target feeds the summoner.
        boolean ok = super.m_7327_(target);
        setAnimStateServer(1);

        if (ok && target instanceof LivingEntity livingTarget) {
            Entity summoner = this.getSummoner();
            if (summoner instanceof XfoxEntity xfoxSummoner) {
                xfoxSummoner.increaseMaxHealth(livingTarget);
            }
        }

        return ok;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The main hand is emptied before the parent's removal runs, and only when m_5776_ is
        // false.
        if (!this.m_9236_().m_5776_()) {
            this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }

        super.m_142687_(reason);
    }
}
