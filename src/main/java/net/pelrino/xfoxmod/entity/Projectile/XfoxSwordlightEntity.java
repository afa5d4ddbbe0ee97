/*
 * A sword-light projectile that, on the server, strikes any living entity except its owner and
 * friends, and attributes the damage to its owner instead of itself. The four effect ids set
 * through setSlots are applied through EnemyEffectMap after the damage, each with 0.5 as the last
 * argument, and skin index 0 adds effect id 15 before the damage. It then discards itself.
 * Non-living hits are ignored, and the base hit logic is never run.
 */
package net.pelrino.xfoxmod.entity.Projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.item.swords.xfoxsword.EnemyEffectMap;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class XfoxSwordlightEntity extends XfoxProjectileEntity {
    /**
     * Effect ids for EnemyEffectMap.execute, 0 by default; these are plain fields that are neither
     * synced nor saved.
     */
    private int slot1 = 0;
    private int slot2 = 0;
    private int slot3 = 0;
    private int slot4 = 0;
    private float mul = 0.5F;
    /**
     * Initial values that every constructor pushes into the synced data.
     */
    private String modelFolder = "sword_light";
    private int skinIndex = 0;
    public XfoxSwordlightEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(XfoxmodModEntities.XFOX_SWORDLIGHT.get(), world);
        setModelFolder(modelFolder);
        setSkinIndex(skinIndex);
    }

    public XfoxSwordlightEntity(EntityType<? extends XfoxSwordlightEntity> type, Level world) {
        super(type, world);
        setModelFolder(modelFolder);
        setSkinIndex(skinIndex);
    }

    public XfoxSwordlightEntity(EntityType<? extends XfoxSwordlightEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        setModelFolder(modelFolder);
        setSkinIndex(skinIndex);
    }

    /**
     * Call this after construction and before the projectile hits, because the values are read at
     * hit time.
     */
    public void setSlots(int slot1, int slot2, int slot3, int slot4) {
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
    }
    public void setMul(float mul) {
        this.mul = mul;
    }

    public int getSlot1() {
        return this.slot1;
    }

    public int getSlot2() {
        return this.slot2;
    }

    public int getSlot3() {
        return this.slot3;
    }

    public int getSlot4() {
        return this.slot4;
    }

    public float getMul() {
        return this.mul;
    }


    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        if (m_9236_().m_5776_()) return;
        if(target == owner) return;
        // 不打友好目标
        if (target instanceof LivingEntity livingTarget) {
            if(EntityBoolean.isFriend(livingTarget)) return;
            float damage = (float) m_36789_();
            if (getSkinIndex() == 0) EnemyEffectMap.execute(15, livingTarget, owner, 0.5F);
            DamageUtil.dealDamageNum(livingTarget, DamageTypes.f_268566_, owner, damage);
            EnemyEffectMap.execute(slot1, livingTarget, owner, 0.5F);
            EnemyEffectMap.execute(slot2, livingTarget, owner, 0.5F);
            EnemyEffectMap.execute(slot3, livingTarget, owner, 0.5F);
            EnemyEffectMap.execute(slot4, livingTarget, owner, 0.5F);
            m_146870_();
        }
    }
}
