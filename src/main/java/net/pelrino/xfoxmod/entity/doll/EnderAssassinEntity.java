/*
 * Teleports behind a target while holding a tagged main-hand item, strikes enemies around that
 * spot, and may then return to where it started. m_8119_ drives a 20-step attackTimer set by
 * useTeleportSkill: anim state 11 at 15, the area hit at 10, and the return check at 0.
 * skillCooldown limits teleports to one per 60 calls, and originalPos links each teleport to its
 * return. Melee hits landed from behind, as judged by isBehindTarget, deal extra damage.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class EnderAssassinEntity extends XfoxEntity {

    private int skillCooldown = 0;

    private Vec3 originalPos;
    /**
     * -1 means idle; useTeleportSkill sets it to 20 and returnToOriginalPos restores -1.
     */
    private int attackTimer = -1;
    private LivingEntity currentTarget;

    public EnderAssassinEntity(EntityType<EnderAssassinEntity> type, Level world) {
        super(type, world);
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_() || EntityBoolean.isFriend(target)) return false;

        double distSqr = this.m_20280_(target);
        double maxDistSqr = 24.0D * 24.0D;
        return distSqr <= maxDistSqr;
    }

    private boolean isTool() {
        ItemStack mainHand = this.m_21205_();
        return !mainHand.m_41619_() && mainHand.m_204117_(ItemTags.f_271540_); // เช็กว่าของในมืออยู่ใน tag
    }

    @Override
    public void m_8119_() {
        LivingEntity target = this.m_5448_();
        super.m_8119_();

        // Returns before both countdowns, so attackTimer and skillCooldown stay frozen while
        // sitting.
        if (this.isSitting()) return;

        // ===== Attack Timer ที่เหลือ =====
        if (attackTimer > 0) {
            attackTimer--;
            if(attackTimer == 15){
                this.setAnimStateServer(11);
            }
            if (attackTimer == 10) {
                this.setAnimStateServer(11);
                doSkill();
            }
            // At 0 the return happens only if m_20096_() is false or m_5830_() is true. Otherwise
            // the timer stays at 0, this block is skipped on later calls, and originalPos is kept
            // until the next teleport overwrites it.
            if (attackTimer == 0 && (!this.m_20096_() || this.m_5830_())) {
                returnToOriginalPos();
            }
        }

        // ===== Skill Cooldown =====
        if (skillCooldown > 0) skillCooldown--;

        // Runs after the timer block, so a fresh timer of 20 is first decremented on the next
        // call. The anim then plays on the 5th call after, doSkill runs on the 10th, and the
        // return check comes on the 20th.
        if (canUseSkill(target) && isTool() && skillCooldown <= 0) {
            useTeleportSkill(target);
            skillCooldown = 60; // 3s cooldown
        }
    }

    private void useTeleportSkill(LivingEntity target) {
        // Nothing is saved or moved when target.m_9236_().f_46443_ is true, yet m_8119_ still
        // applies the 60 cooldown.
        if (target.m_9236_().f_46443_) return;

        this.originalPos = this.m_20182_();
        this.currentTarget = target;

        Vec3 targetLook = target.m_20252_(1.0F).m_82541_();
        // The offset is twice the normalized look on x and z only, so a partly vertical look puts
        // the spot closer. For example, a look of (0.6,0.8,0) from (10,64,10) gives (8.8,64,10).
        Vec3 behindPos = target.m_20182_().m_82492_(targetLook.f_82479_ * 2.0D, 0, targetLook.f_82481_ * 2.0D);

        int dx = (int) java.lang.Math.floor(behindPos.f_82479_);
        int dy = (int) java.lang.Math.floor(behindPos.f_82480_);
        int dz = (int) java.lang.Math.floor(behindPos.f_82481_);

        this.m_6021_(behindPos.f_82479_, behindPos.f_82480_, behindPos.f_82481_);
        this.attackTimer = 20;

        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 3));
    }

    private void doSkill(){
        // The 6.0 radius is measured around this entity, which by now stands behind the target.
        // Each entity passing isEnemy takes damage at multiplier 2.0.
        List<LivingEntity> nearbyMobs = EntitySearchUtil.getNearbyLivingEntities(this, 6.0f);
        for (LivingEntity mob : nearbyMobs) {
            if (EntityBoolean.isEnemy(mob)) {
                // ดาเมจ 2x
                DamageUtil.dealDamageMul(mob, DamageTypes.f_268515_, this, 2.0);
                this.increaseMaxHealth(mob);
            }
        }
    }

    private void returnToOriginalPos() {
        if (originalPos == null) return;

        Vec3 safePos = calculateSafeReturnPosition(originalPos);
        this.m_6021_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_);
        originalPos = null;
        currentTarget = null;
        attackTimer = -1;
    }

    private Vec3 calculateSafeReturnPosition(Vec3 originalPos) {
        // เช็คง่ายๆ ไม่เช็คหา ground
        BlockPos pos = BlockPos.m_274446_(originalPos);
        // Only the block at the floored position is tested, and at most one block of lift is
        // added. For example, (5.5,64.2,5.5) checks block (5,64,5) and, if m_280296_ is true,
        // returns (5.5,65.2,5.5).
        if (this.m_9236_().m_8055_(pos).m_280296_()) {
            return new Vec3(originalPos.f_82479_, originalPos.f_82480_ + 1, originalPos.f_82481_);
        }
        return originalPos;
    }

    @Override
    public String modelFolder() {
        return "ender_assassin";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_ENDERMAN_DOLL.get());
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean success = super.m_7327_(target);

        // The bonus runs after the normal hit whether or not that hit succeeded, but only when
        // isBehindTarget holds.
        if (target instanceof LivingEntity living && isBehindTarget(living)) {
            // ดาเมจ 2x
            DamageUtil.dealDamageMul(living, DamageTypes.f_268515_, this, 2.0);
            increaseMaxHealth(living);
        }

        return success;
    }

    private boolean isBehindTarget(LivingEntity target) {
        Vec3 targetLook = target.m_20252_(1.0F).m_82541_();
        Vec3 toAssassin = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
        // A negative dot means this entity lies in the half-space opposite the target's look. For
        // example, a look of (1,0,0) with this entity two blocks toward -x gives -1.
        double dotProduct = targetLook.m_82526_(toAssassin);
        return dotProduct < 0; // หลังเป้า
    }

}
