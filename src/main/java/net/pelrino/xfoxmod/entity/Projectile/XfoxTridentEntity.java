/*
 * A trident projectile using the "xfox_trident" model folder. It ignores its owner, friends and
 * iron golems, damages only targets that the enemy check accepts, and then discards itself. When
 * its owner is a DrownedGirlEntity, each enemy hit calls increaseMaxHealth with the target, and a
 * target that is no longer alive after the damage also resets the owner's skill cooldown. Other
 * targets are left alone, and the base hit logic is never run.
 */
package net.pelrino.xfoxmod.entity.Projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.pelrino.xfoxmod.entity.doll.DrownedGirlEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class XfoxTridentEntity extends XfoxProjectileEntity {
    private static final String modelFolder = "xfox_trident";
    public XfoxTridentEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(XfoxmodModEntities.XFOX_TRIDENT.get(), world);
        setModelFolder(modelFolder);
    }

    public XfoxTridentEntity(EntityType<? extends XfoxTridentEntity> type, Level world) {
        super(type, world);
        setModelFolder(modelFolder);
    }

    public XfoxTridentEntity(EntityType<? extends XfoxTridentEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        setModelFolder(modelFolder);

    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if(target == owner) return;
        // 不打友好目标
        if (target instanceof LivingEntity livingTarget && (EntityBoolean.isFriend(livingTarget) || target instanceof IronGolem )){
            return;
        }
        if (target instanceof LivingEntity livingTarget && EntityBoolean.isEnemy(livingTarget)) {
            float damage = (float) m_36789_();
            DamageUtil.dealDamageNum(livingTarget, DamageTypes.f_268450_, this, damage);
            if(owner instanceof DrownedGirlEntity drowned) {
                drowned.increaseMaxHealth(livingTarget);
                // Checked after the damage, so a killing hit resets the cooldown.
                if(!target.m_6084_()){
                    drowned.resetSkillCooldown();
                }
            }
            // Discarded only after an enemy hit; any other hit lets it keep flying.
            m_146870_();
        }
    }


}
