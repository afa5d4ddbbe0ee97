/*
 * A demon that hunts in bursts. The server-side m_8119_ re-arms allowAttackAnimal every 600 calls.
 * While that flag is set, the targeting goal added in m_8099_ accepts only entities lacking the
 * f_22281_ attribute. A kill made through m_7327_ calls grow() and clears the flag until the next
 * re-arm. Death adds two XFOX_DEMON_FLESH items on top of the normal drops.
 */
package net.pelrino.xfoxmod.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public  class XfoxBigmouthEntity extends XfoxDemonEntity {

    public XfoxBigmouthEntity(EntityType<? extends XfoxDemonEntity> type, Level level) {
        super(type, level);
    }


    @Override
    public String modelFolder() {
        return "bigmouth";
    }

    @Override
    public int getDefenseLevel() {
        return 2;
    }

    /**
     * Starts at 0, so the first server call drops it below zero and arms hunting at once.
     */
    private int animalHuntTimer = 0;
    private boolean allowAttackAnimal = false;

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) return; // 只在服务端执行逻辑

        animalHuntTimer--;
        if (animalHuntTimer <= 0) {
            animalHuntTimer = 600; // 30秒 = 600 tick
            allowAttackAnimal = true;
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Priority 5. The predicate reads allowAttackAnimal each time it is tested, so clearing
        // the flag stops this goal from picking new targets.
        this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                target -> allowAttackAnimal && target.m_21051_(Attributes.f_22281_)==null

        ));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean ok = super.m_7327_(target);
        // Only a target that is no longer alive after the hit counts as a kill.
        if (!target.m_6084_() && target instanceof LivingEntity) {
            // 击杀生物后吃肉变壮并刷新动物攻击标志
            grow();
            allowAttackAnimal = false;
        }
        return ok;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        if (!this.m_9236_().f_46443_) {
            ItemStack dropStack = new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2);
            ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack);
            this.m_9236_().m_7967_(itemEntity);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from XfoxEntity's attribute set and overrides four of its values.
        return XfoxEntity.createAttributes()
                .m_22268_(Attributes.f_22276_, 48.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22285_, 6.0D);
    }
}
