/*
 * Schedules a delayed strike with no sitting check. m_8119_ arms skillTimer whenever the cooldown
 * is zero and the target passes the 48-range check. When the timer reaches 1, the strike applies
 * MobEffects.f_19615_ and damage that grows with the gap between the target's m_21233_ and
 * m_21223_.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.util.DamageUtil;

public class WhiteSkullMaidEntity extends XfoxEntity {
    // 技能相关字段
    protected int skillCooldown = 0;
    /**
     * 0 means idle. Set to 16 when armed, the strike fires when it counts down to 1, and the next
     * call brings it to 0.
     */
    protected int skillTimer = 0;

    public WhiteSkullMaidEntity(EntityType<WhiteSkullMaidEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        return "white_skull_maid";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_SKELETON_DOLL.get());
    }

    @Override
    public void m_8119_() {

        super.m_8119_();
        if (skillCooldown > 0) {
            skillCooldown--;
        }

        // 寻找目标并检查距离
        if (skillCooldown == 0) {
            // The target is read after super.m_8119_ here, unlike the sibling entities.
            LivingEntity target = m_5448_();

            if (canUseSkill(target)) {
                setAnimStateServer(11);
                skillCooldown = 80; // 4秒冷却
                // Arming and the first decrement happen in the same call (16 to 15), so the strike
                // lands on the fifteenth call counting the arming one.
                skillTimer = 16;    // 准备技能，15 tick后执行
            }
        }

        // 技能计时器递减
        if (skillTimer > 0) {
            skillTimer--;

            // 技能即将执行完成
            if (skillTimer == 1) {
                // The target is read again at strike time and may differ from the one checked when
                // arming. If there is none, the strike is skipped but the cooldown has already
                // been spent.
                LivingEntity target = m_5448_();
                if (target != null && target.m_6084_()) {
                    // 应用凋零效果并造成伤害
                    applyWitherDamageAndClearTarget(target);

                    setAnimStateServer(0);
                }
            }
        }
    }

    /**
     * 48 × 48 = 2304 is the squared limit that m_20280_ is compared against.
     */
    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distance = this.m_20280_(target);
        double maxRange = 48.0 * 48.0; // 48格范围

        return distance <= maxRange;
    }

    /**
     * Example: m_21233_ 40 and m_21223_ 10 give 30 × 0.3 = 9 extra, so attack 5.0 gives 14.0. The
     * effect (200, amplifier 0) is applied before the damage.
     */
    private void applyWitherDamageAndClearTarget(LivingEntity target) {
        // 应用凋零效果
        target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 0));
        double attackDamage = DamageUtil.getAttackDamage(this);
// 伤害 = 基础伤害 + 损失生命值的30%
        float additionalDamage = (float) (target.m_21233_() - target.m_21223_()) * 0.3F;
        float finalDamage = (float) (attackDamage + additionalDamage);
        DamageUtil.dealDamageNum(target, DamageTypes.f_268739_, this, finalDamage);
        increaseMaxHealth(target);
    }

}
