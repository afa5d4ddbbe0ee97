/*
 * A projectile that uses the "vampire_p" model folder and replaces the base hit handling. On the
 * server it ignores its owner, friends and iron golems, and damages only targets that the enemy
 * check accepts, using the arrow base damage. It does not discard itself on a hit, so it keeps
 * flying until the base lifetime runs out or a block hit removes it.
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
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class VampirePEntity extends XfoxProjectileEntity {
    private static final String modelFolder = "vampire_p";
    /**
     * Each constructor sets the folder after super, which overwrites the default value defined
     * while the entity was being built.
     */
    public VampirePEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(XfoxmodModEntities.VAMPIRE_P.get(), world);
        setModelFolder(modelFolder);

    }

    public VampirePEntity(EntityType<? extends VampirePEntity> type, Level world) {
        super(type, world);
        setModelFolder(modelFolder);

    }

    public VampirePEntity(EntityType<? extends VampirePEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        setModelFolder(modelFolder);
    }



    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (target == owner) {
            return;
        }
        if (target instanceof LivingEntity livingTarget && (EntityBoolean.isFriend(livingTarget) || target instanceof IronGolem)) {
            return;
        }
        // The base handler is never called, so targets that are neither friend nor enemy take no
        // damage and the projectile passes on.
        if (target instanceof LivingEntity livingTarget && EntityBoolean.isEnemy(livingTarget)) {
            float damage = (float) m_36789_();
            DamageUtil.dealDamageNum(livingTarget, DamageTypes.f_268515_, this, damage);
        }
    }


}
