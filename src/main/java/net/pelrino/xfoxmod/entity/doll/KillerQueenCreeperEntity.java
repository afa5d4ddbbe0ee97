/*
 * A doll mob that, on the server, spawns a TNT pet and places a marker block at regular intervals.
 * m_8119_ keeps two separate 300-call cooldowns. When a cooldown is at zero its action runs and it
 * is reset; otherwise it is decremented, so both actions run on the first call. Each melee hit in
 * m_7327_ also spawns a pet and tries to place a marker without touching either cooldown, then
 * deals 0.5-multiplier damage to enemies within 8 of the target. Both the pet and the marker get
 * their damage from this entity's current f_22281_ value.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.pelrino.xfoxmod.block.entity.XfoxTntMarkerBlockEntity;
import net.pelrino.xfoxmod.entity.pet.TntPetEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

public class KillerQueenCreeperEntity extends XfoxEntity {
    private int summonCooldown = 0;
    private int markCooldown = 0;
    private static final int SUMMON_A = 300;

    public KillerQueenCreeperEntity(EntityType<KillerQueenCreeperEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "killer_queen_creeper";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_CREEPER_DOLL.get());
    }

    private double getCurrentAttackDamage() {
        AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
        // Falls back to 4.0 when the entity has no such attribute instance.
        return attackAttr != null ? attackAttr.m_22135_() : 4.0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The cooldowns only advance when f_46443_ is false.
        if (this.m_9236_().f_46443_) return;
        if (summonCooldown <= 0) {
            this.summonTNT();
            // The cooldown is reset even when summonTNT returned early on its own checks, so a
            // skipped summon still waits the full 300 calls.
            summonCooldown = SUMMON_A;
        } else {
            summonCooldown--;
        }
        if(markCooldown <= 0){
            this.markGround();
            markCooldown = SUMMON_A;
        }else{
            markCooldown--;
        }
    }

    private void markGround() {
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (!this.m_20069_() && this.m_20096_()&& !this.isSitting() && this.getAttackMode()){
            BlockPos markPos = this.m_20183_();

            // The marker goes at this entity's own block position, and only if m_46859_ accepts
            // it; otherwise nothing is placed until the next cooldown or melee hit.
            if(this.m_9236_().m_46859_(markPos)){
                this.m_9236_().m_7731_(markPos, XfoxmodModBlocks.XFOX_TNT_MARKER.get().m_49966_(), 3);

                // The block entity is read back right after placement so its damage can be set.
                BlockEntity be = this.m_9236_().m_7702_(markPos);
                if(be instanceof XfoxTntMarkerBlockEntity markerEntity){
                    double currentAttack = getCurrentAttackDamage();
                    // The marker's damage is 1.5 times attack, rounded; an attack of 7 gives 10.5,
                    // which rounds to 11.
                    markerEntity.setDamage((int)Math.round(currentAttack * 1.5));
                }
                this.m_5496_(SoundEvents.f_11752_, 0.5F, 1.0F);
            }
        }
    }


    private void summonTNT() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (this.m_20069_() || !this.m_20096_()) return;
            double attackDamage = getCurrentAttackDamage();
            TntPetEntityS tntPet = XfoxmodModEntities.TNT_PET_S.get().m_20615_(serverLevel);
            // When m_20615_ returns null, nothing is spawned.
            if (tntPet == null) return;

            tntPet.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
            tntPet.setSummonerUUID(this.m_20148_());
            tntPet.setPersistent(false);
            // The pet's attack base is copied once at spawn time, so later changes to this
            // entity's attack do not reach it.
            tntPet.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
            serverLevel.m_7967_(tntPet);
        }
    }


    @Override
    public boolean m_7327_(Entity target) {
        // Both actions run before the hit on every melee attack, whatever the cooldowns say.
        summonTNT();
        markGround();
        boolean hurt = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            for (LivingEntity livingEntity : EntitySearchUtil.getNearbyLivingEntities(livingTarget, 8.0F)) {
                if (EntityBoolean.isEnemy(livingEntity)) {
                    // The splash uses damage type f_268565_ at multiplier 0.5 around the target.
                    DamageUtil.dealDamageMul(livingEntity, DamageTypes.f_268565_, this,0.5);
                    increaseMaxHealth(livingEntity);
                }
            }
        }

        return hurt;
    }
}
