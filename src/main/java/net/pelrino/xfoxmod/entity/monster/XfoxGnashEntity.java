/*
 * A variant with its own model folder and attributes that hunts to grow: every 600 server ticks it
 * may target living things that lack attribute f_22281_, and a kill calls grow and closes that
 * window. Every 20 ticks it checks its health attribute and, at 48 or more, spawns one
 * XFOX_BIGMOUTH in its place and removes itself. Each death also drops one XFOX_DEMON_FLESH on top
 * of the inherited drops.
 */
package net.pelrino.xfoxmod.entity.monster;

import java.util.function.Predicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

//*****************//
// 龙吞魔狗--弟弟狗 //
//*****************//
//<半水陆两栖Monster>
public class XfoxGnashEntity extends XfoxDemonEntity {

    private int animalHuntTimer = 0;
    private boolean allowAttackAnimal = false;

    public XfoxGnashEntity(EntityType<? extends XfoxDemonEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public String modelFolder(){
        return "gnash";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Counted on both sides; checkForEvolution itself returns on the client.
        if (++evolutionCheckTimer >= 20) {
            evolutionCheckTimer = 0;
            checkForEvolution();
        }

        if (this.m_9236_().f_46443_) return;

        // The timer starts at 0, so hunting opens on the first server tick and reopens every 600
        // ticks whether or not a kill closed it.
        if (--animalHuntTimer <= 0) {
            animalHuntTimer = 600;
            allowAttackAnimal = true;
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void m_8099_() {
        // The hunting goal added after super reads allowAttackAnimal each time its predicate is
        // evaluated, so toggling the flag needs no goal changes.
        super.m_8099_();

        // 只在允许狩猎时锁定没有攻击力属性的生物
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal(
                this,
                LivingEntity.class,
                10,
                true,
                false,
                (Predicate) (target) ->
                    allowAttackAnimal && ((LivingEntity) target).m_21051_(Attributes.f_22281_) == null
        ));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean ok = super.m_7327_(target);
        // Any living target left dead by the attack counts, players included, so each kill calls
        // grow once.
        if (!target.m_6084_() && target instanceof LivingEntity) {
            this.grow();
            allowAttackAnimal = false;
        }
        return ok;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);

        // One flesh item at the mob's position, on the server, regardless of looting.
        if (!this.m_9236_().f_46443_) {
            net.minecraft.world.item.ItemStack dropStack =
                new net.minecraft.world.item.ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 1);
            net.minecraft.world.entity.item.ItemEntity itemEntity =
                new net.minecraft.world.entity.item.ItemEntity(
                    this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack
                );
            this.m_9236_().m_7967_(itemEntity);
        }
    }

    private int evolutionCheckTimer = 0;

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void checkForEvolution() {
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;

        double baseHealth = this.m_21172_(Attributes.f_22276_);

        // 48 is three grow steps of 12 above the 12 set in createAttributes.
        if (baseHealth >= 48.0D) {
            // The replacement takes only this mob's position, and removal follows in the same
            // call.
            XfoxDemonSummon.spawnFromAttributes(this,
                    (EntityType) XfoxmodModEntities.XFOX_BIGMOUTH.get(), 1);

            if (!this.m_9236_().f_46443_) {
                this.m_146870_();
            }
        }
    }

    /**
     * Built from XfoxEntity.createAttributes rather than the parent's builder; grow still caps
     * health at 180 and attack at 20.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return XfoxEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 0.0D) // 盔甲值
                .m_22268_(Attributes.f_22285_, 6.0D);
    }
}
