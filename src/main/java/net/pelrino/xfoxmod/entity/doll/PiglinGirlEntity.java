/*
 * A doll mob that summons a group of four GroupPiggyEntityS pets. When its target is alive, not a
 * friend and within 24, m_8119_ calls performSummon and starts a 200-call cooldown. Each pet
 * spawns at this entity's position with its attack set to this entity's current attack value, this
 * entity as its summoner and persistence off. When m_269323_ gives a Player, that player is also
 * passed to each pet's m_21828_.
 */
package net.pelrino.xfoxmod.entity.doll;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.entity.pet.GroupPiggyEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;

public class PiglinGirlEntity extends XfoxEntity {
    private int skillCooldown = 0;
    /**
     * skillCooldown starts at 0, so the first eligible call summons at once, and later summons are
     * 200 calls apart.
     */
    private static final int SKILL_COOLDOWN_TICKS = 200;

    public PiglinGirlEntity(EntityType<PiglinGirlEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public String modelFolder() {
        return "piglin_girl";
    }

    @Override
    protected ItemStack getDeathDrop() {
        return new ItemStack(XfoxmodModItems.XFOX_PIGLIN_DOLL.get());
    }

    @Override
    public void m_8119_() {
        // The target is read before super.m_8119_ runs, so the skill check uses the target held at
        // the start of the call.
        LivingEntity target = this.m_5448_();
        super.m_8119_();
        if (skillCooldown > 0) {
            skillCooldown--;
        }
        if (canUseSkill(target) && skillCooldown == 0) {
            skillCooldown = SKILL_COOLDOWN_TICKS;
            performSummon();
        }
    }

    private boolean canUseSkill(LivingEntity target) {
        if (target == null || !target.m_6084_() || EntityBoolean.isFriend(target)) {
            return false;
        }
        double distanceSq = this.m_20280_(target);
        double maxSkillDistance = 24.0 * 24.0;

        return distanceSq <= maxSkillDistance;
    }

    private void performSummon() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Player owner = null;
            // owner stays null unless m_269323_ gives a Player, and in that case the pets skip
            // m_21828_.
            if (this.m_269323_() instanceof Player playerOwner) {
                owner = playerOwner;
            }
            // Read once so that all four pets get the same value.
            double attackDamage = this.m_21133_(Attributes.f_22281_);
            for (int i = 0; i < 4; i++) {
                GroupPiggyEntityS piggy = XfoxmodModEntities.GROUP_PIGGY_S.get().m_20615_(serverLevel);
                // A null result is skipped and the loop still counts it, so fewer than four pets
                // can appear.
                if (piggy != null) {
                    piggy.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                    piggy.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);

                    piggy.setSummonerUUID(this.m_20148_());
                    piggy.setPersistent(false);
                    if (owner != null) {
                        piggy.m_21828_(owner);
                    }
                    serverLevel.m_7967_(piggy);
                }
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hurt = super.m_7327_(target);
        if (target instanceof LivingEntity livingTarget) {
            // Runs whether or not the hit returned true.
            increaseMaxHealth(livingTarget);
        }
        return hurt;
    }
}
