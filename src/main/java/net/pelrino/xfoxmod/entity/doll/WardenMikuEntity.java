/*
 * A companion that, every 80 non-sitting calls of m_8119_, attacks a target that passes
 * canUseSkill. The attack plays animation state 11, then runs WardenSwordAbility's sonic boom. It
 * also damages each isEnemy entity that EntitySearchUtil finds within 8 of the target. Every enemy
 * it damages, and every living entity hit through m_7327_, goes through increaseMaxHealth.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.procedures.WardenSwordAbility;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class WardenMikuEntity extends XfoxEntity {

    /**
     * Reset to 80 on each skill use and decremented once per call, but only while not sitting.
     */
    private int skillCooldown = 0; // 技能CD（tick）

    public WardenMikuEntity(EntityType<WardenMikuEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        return "warden_miku";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_WARDEN_DOLL.get());
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_, so the skill checks use the target held at the
        // start of this call.
        LivingEntity target = m_5448_();

        super.m_8119_();
        if (isSitting()) {
            // Returning here freezes the cooldown while sitting.
            return; // 坐下时不释放技能
        }
        // CD更新
        if (skillCooldown > 0) skillCooldown--;

        // 技能触发
        if (canUseSkill(target) && skillCooldown == 0) {
            // The cooldown is set before the effects run, so the next use is 80 calls away
            // whatever the effects do.
            skillCooldown = 80;

            // 1. 切换到技能动画
            setAnimStateServer(11);


            // 2. 执行剑的技能：冲击波（来自WardenSwordAbility）
            WardenSwordAbility.performSwordSonicBoom(this.m_9236_(), this);

            // 3. 对附近敌人造成伤害

            // 寻找周围敌人
            for (LivingEntity entity : EntitySearchUtil.getNearbyLivingEntities(target, 8.0F)) {

                // 按规则判断是否是敌人
                if (EntityBoolean.isEnemy(entity)) {
                    // The search is centred on the target, not on this entity, and each entity
                    // found must pass isEnemy to be damaged with multiplier 1.0.
                    DamageUtil.dealDamageMul(
                            entity,
                            DamageTypes.f_268679_,
                            this,
                            1.0
                    );
                    increaseMaxHealth(entity);
                }
            }
        }
    }

    /**
     * Returns false for a null target or one failing m_6084_. Otherwise it compares m_20280_ with
     * 256, which is 16 squared. No friend check is made here.
     */
    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distance = this.m_20280_(target);
        double maxRange = 16.0 * 16.0; // 16格范围

        return distance <= maxRange;
    }
    @Override
    public boolean m_7327_(Entity target) {
        boolean retval = super.m_7327_(target);
        if(target instanceof LivingEntity livingEntity){
            increaseMaxHealth(livingEntity);
        }
        return retval;
    }
}
