/*
 * Throws a projectile at its target on an 80-call cooldown and otherwise relies on XfoxEntity
 * melee. m_8119_ reads the target before the base update and counts skillCooldown down. When the
 * target is alive within 36 blocks, it sets anim state 11 and calls performThrowTrident, which
 * builds an XfoxTridentEntity aimed from just below this entity's m_20188_ height toward the
 * target. resetSkillCooldown caps the remaining wait.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTridentEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class DrownedGirlEntity extends XfoxEntity {
    private int skillCooldown = 0;
    private static final int SKILL_COOLDOWN_TICKS = 80;

    public DrownedGirlEntity(EntityType<DrownedGirlEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() { return "drowned_girl"; }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_DROWNED_DOLL.get());
    }

    @Override
    public void m_8119_() {
        LivingEntity target = this.m_5448_();
        super.m_8119_();

        if (skillCooldown > 0) skillCooldown--;

        if (canUseSkill(target) && skillCooldown == 0) {
            skillCooldown = SKILL_COOLDOWN_TICKS; // 4 วินาที
            this.setAnimStateServer(11);
            performThrowTrident(target);
        }
    }

    public void resetSkillCooldown() {
        // ลด cooldown ของ skill เหลือไม่เกิน 20 tick
        if (this.skillCooldown > 20) {
            this.skillCooldown = 20;
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;

        double distSqr = this.m_20280_(target);
        // 36² = 1296, compared against the squared distance.
        double maxDistSqr = 36.0D * 36.0D;
        return distSqr <= maxDistSqr;
    }

    private void performThrowTrident(LivingEntity target) {
        // Nothing is built or spawned when m_9236_().m_5776_() is true, yet m_8119_ has already
        // set the cooldown and anim state.
        if (this.m_9236_().m_5776_()) return;

        // ===== Damage จาก Attribute =====
        double proj = this.m_21133_(Attributes.f_22281_);

        // ===== สร้าง Trident ของเรา =====
        XfoxTridentEntity trident = new XfoxTridentEntity(XfoxmodModEntities.XFOX_TRIDENT.get(), this, this.m_9236_());
        // Damage is twice the f_22281_ attribute value, so an attribute of 6 gives 12.
        trident.m_36781_((float) proj * 2.0F);

        // ===== ตำแหน่งเริ่มต้น =====
        Vec3 pos = new Vec3(this.m_20185_(), this.m_20188_() - 0.1D, this.m_20189_());
        trident.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

        // ตั้งให้หมุนตาม Drowned เพื่อดูเนียน (optional)
        trident.m_146922_(this.m_146908_());
        trident.m_146926_(this.m_146909_());
        trident.m_5616_(this.m_146908_());

        // ===== ปรับทิศทางให้หันไปยัง target =====
        Vec3 targetPos = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
        // Unit vector from the spawn point to the target's m_20188_ height. For example, from
        // (0,1.5,0) to (3,1.5,4) gives (0.6,0,0.8), which is passed to m_6686_ with speed 1.8 and
        // a final 0.0F.
        Vec3 dir = targetPos.m_82546_(pos).m_82541_();
        float speed = 1.8F; // ความเร็ว

        // shoot
        trident.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0.0F);

        // ===== Spawn บน Server =====
        this.m_9236_().m_7967_(trident);
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean success = super.m_7327_(target);
        if (target instanceof LivingEntity le) {
            // increaseMaxHealth runs even if super.m_7327_ returned false.
            increaseMaxHealth(le);
        }
        return success;
    }
}
