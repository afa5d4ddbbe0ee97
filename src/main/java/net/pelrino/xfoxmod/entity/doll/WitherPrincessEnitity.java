/*
 * A companion with two attacks. m_7327_ applies MobEffects.f_19615_ (100, amplifier 3) and
 * increaseMaxHealth to each living target it hits. m_8119_, every 80 non-sitting calls, summons a
 * SoulScytheEntityS at any target passing m_6084_, with no range or friend check. The scythe
 * carries 1.5 times the attack attribute value and this entity's UUID. It is linked through
 * m_21828_ to the owner only when m_269323_ returns a Player.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.pet.SoulScytheEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class WitherPrincessEnitity extends XfoxEntity {
    private int skillCooldown = 0;

    public WitherPrincessEnitity(EntityType<WitherPrincessEnitity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public String modelFolder() {
        return "wither_princess";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_WITHER_DOLL.get());
    }
    /**
     * Reads the live attribute value, falling back to 4.0 when m_21051_ returns null.
     */
    private double getCurrentAttackDamage() {
        AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
        return attackAttr != null ? attackAttr.m_22135_() : 4.0;
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_, so the skill uses the target held at the start
        // of this call.
        LivingEntity target = m_5448_();

        super.m_8119_();
        if(isSitting()){
            return;
        }
        // This is reached only when not sitting, so the cooldown freezes while sitting.
        if (this.skillCooldown > 0)
            this.skillCooldown--;
        if (target != null && target.m_6084_()) {
            if(this.skillCooldown == 0){
                // The cooldown is set before shootSoulSword. If that method returns early where
                // m_5776_ is true, the full 80 calls are still spent.
                this.skillCooldown = 80;
                this.setAnimStateServer(11);
                shootSoulSword(target);
            }
        }
    }
    @Override
    public boolean m_7327_(Entity target) {
        boolean retval = super.m_7327_(target);
        if(target instanceof LivingEntity livingEntity){
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 3));
            increaseMaxHealth(livingEntity);
        }
        return retval;
    }
    private void shootSoulSword(LivingEntity target) {
        Level level = this.m_9236_();
        if (level.m_5776_()) return;
        double attackDamage = getCurrentAttackDamage();
        // 伤害 = 基础伤害 * 1.5
        float finalDamage = (float) (attackDamage * 1.5D);

        SoulScytheEntityS soulScythe = new SoulScytheEntityS(
                (EntityType<SoulScytheEntityS>) XfoxmodModEntities.SOUL_SCYTHE_S.get(),
                level
        );
        // The scythe is placed at the target's coordinates as read in this call.
        soulScythe.m_6034_(
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_()
        );

        soulScythe.setDamageAmount(finalDamage);
        soulScythe.setSummonerUUID(this.m_20148_());
        // The scythe is marked non-persistent and tagged with the summoner's UUID before it is
        // added to the level.
        soulScythe.setPersistent(false);

        // When m_269323_ is anything other than a Player, m_21828_ is not called at all.
        if (this.m_269323_() instanceof Player owner) {
            soulScythe.m_21828_(owner);
        }
        level.m_7967_(soulScythe);
    }
}
