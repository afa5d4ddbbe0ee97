/*
 * A fox companion whose ability depends on its main-hand item. Every 80 non-sitting calls of
 * m_8119_, if that item is in ItemTags.f_271540_ and the target is a live non-friend within 16, it
 * passes itself, the target and the item to SwordFoxEntityS.summon. Owner interaction goes to
 * FoxColourProcedure, and living targets hit through m_7327_ go through increaseMaxHealth. The
 * class also has a random XFOXPF initialiser and an area attack whose multiplier grows with the
 * XFOX_POWER effect level.
 */
package net.pelrino.xfoxmod.entity.doll;

import java.util.Random;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.procedures.FoxColourProcedure;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class YaoyaoEntity extends XfoxEntity {
    private int skillCooldown = 0;

    public YaoyaoEntity(EntityType<YaoyaoEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        // Defers to the superclass folder instead of naming its own.
        return super.modelFolder();
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_FOX_DOLL.get());
    }

    /**
     * An empty main-hand stack short-circuits to false before the tag is tested.
     */
    private boolean isTool() {
        ItemStack mainHandItem = this.m_21205_();
        return !mainHandItem.m_41619_()
                && mainHandItem.m_204117_(ItemTags.f_271540_);
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_, so the checks use the target held at the start
        // of this call.
        LivingEntity target = m_5448_();

        super.m_8119_();
        if(isSitting()){
            return;
        }

        // The cooldown freezes while sitting, because the early return comes first.
        if(this.skillCooldown > 0){
            this.skillCooldown--;
        }

        // The cooldown is reset only when all three conditions hold. Otherwise it stays 0 and the
        // check repeats each call until a tagged item and a valid target coincide.
        if(canUseSkill(target) && isTool() && this.skillCooldown == 0){
            this.skillCooldown = 80;

            ItemStack mainHandItem = this.m_21205_();
            // The main-hand stack read in this call is passed to summon as is.
            SwordFoxEntityS.summon(this,target,mainHandItem);
        }
    }

    /**
     * Rejects null, non-m_6084_ and friendly targets, then compares m_20280_ with 256, which is 16
     * squared.
     */
    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()||EntityBoolean.isFriend(target)) {
            return false;
        }

        double distance = this.m_20280_(target);
        double maxRange = 16.0 * 16.0; // 16格范围

        return distance <= maxRange;
    }

    /**
     * Writes only when XFOXPF reads 0. nextInt(9) yields 0–8, so a roll of 0 leaves it at 0 and
     * the next call rolls again with a new Random.
     */
    public void initializeRandomXfoxPf() {
        // 检查实体是否已经有XFOXPF数据
        if (this.f_19804_.m_135370_(XFOXPF) == 0) {
            // 生成0-8之间的随机数
            Random random = new Random();
            int randomXfoxPf = random.nextInt(9);
            // 设置初始值
            this.f_19804_.m_135381_(XFOXPF, randomXfoxPf);
        }
    }
    /**
     * Example: power level 2 gives 1.5 + 2 × 0.5 = 2.5. That multiplier is used for both damage
     * types on the target and on each isEnemy entity within 8 of it.
     */
    private void performActiveSkill(LivingEntity target) {
        // 获取当前Xfox Power的等级
        int powerLevel = getXfoxPowerLevel();
        // 技能基础伤害：1.5 + (powerLevel * 0.5)
        double baseDamage = 1.5 + (powerLevel * 0.5);

        // 对目标造成两种类型的伤害
        DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, this, (float)baseDamage);
        DamageUtil.dealDamageMul(target, DamageTypes.f_268566_, this, (float)baseDamage);

        // 寻找周围8格范围内的敌人
        for (LivingEntity entity : EntitySearchUtil.getNearbyLivingEntities(target, 8.0F)) {

            // 按规则判断是否是敌人
            if (EntityBoolean.isEnemy(entity)) {
                // 对周围敌人也造成两种类型的伤害
                DamageUtil.dealDamageMul(entity, DamageTypes.f_268515_, this, (float)baseDamage);
                DamageUtil.dealDamageMul(entity, DamageTypes.f_268566_, this, (float)baseDamage);
                increaseMaxHealth(entity);
            }
        }
    }

    /**
     * Returns m_19564_() + 1 when the effect is present, so the first level counts as 1 and no
     * effect counts as 0.
     */
    private int getXfoxPowerLevel() {
        // 获取XFOX_POWER效果实例
        var effectInstance = this.m_21124_(XfoxmodModMobEffects.XFOX_POWER.get());

        // 如果存在效果，返回等级+1（因为等级从0开始）
        if (effectInstance != null) {
            return effectInstance.m_19564_() + 1;
        }

        // 如果没有效果，返回0
        return 0;
    }
    @Override
    protected void onOwnerInteract(Player pPlayer, InteractionHand pHand) {
        FoxColourProcedure.execute(this,pPlayer);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The super result is returned unchanged, and increaseMaxHealth is added only for living
        // targets.
        boolean retval = super.m_7327_(target);
        if(target instanceof LivingEntity livingEntity){
            increaseMaxHealth(livingEntity);
        }
        return retval;
    }
}
