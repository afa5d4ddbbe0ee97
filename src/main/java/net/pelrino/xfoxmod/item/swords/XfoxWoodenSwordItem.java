/*
 * Defines a sword on plain SwordItem that adds small health-based damage to the target and to
 * nearby enemies within 3.0F. Players trigger it through m_7579_, limited by a 10-tick item
 * cooldown. Mobs trigger it through onEntitySwing, against their current target, with no cooldown.
 * Both paths use DamageUtil.dealDamageHealth with 0.03F and skip the main target when going
 * through nearby entities, so the target is hit only once per trigger.
 */
package net.pelrino.xfoxmod.item.swords;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

import org.jetbrains.annotations.NotNull;

public class XfoxWoodenSwordItem extends SwordItem {
    public XfoxWoodenSwordItem() {
        // Unlike the flying swords, m_6631_ returns 0.0F and m_6604_ returns 0 here; the other
        // values are the same.
        super(new Tier() {
                  public int m_6609_() {
                      return 0;
                  }

                  public float m_6624_() {
                      return 9.0F;
                  }

                  public float m_6631_() {
                      return 0.0F;
                  }

                  public int m_6604_() {
                      return 0;
                  }

                  public int m_6601_() {
                      return 22;
                  }

                  public @NotNull Ingredient m_6282_() {
                      return Ingredient.m_151265_();
                  }
              }, 2, -2F,
                new Item.Properties()
        );
    }

    /**
     * Returns true for every stack without looking at it.
     */
    public boolean m_8120_(ItemStack stack) {
        return true;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean result = super.m_7579_(stack, target, attacker); // 기본 공격 로직 수행
        // Only Player attackers pass through the cooldown; other attackers go straight to the
        // damage check below.
        if (attacker instanceof Player player){
            if (player.m_36335_().m_41519_(stack.m_41720_())) {
                return result;
            }
            // The cooldown is set before the result and side checks, so it starts even when super
            // reports a failed hit. For example, after a hit at tick 100, any hit before the
            // cooldown ends at tick 110 returns early above with no extra damage.
            player.m_36335_().m_41524_(stack.m_41720_(), 10);
        }
        // The bonus damage runs only if super reported a hit and f_46443_ is false. The main
        // target gets the bonus once, and the loop below excludes it so it isn't hit twice.
        if (result && !attacker.m_9236_().f_46443_) { // 공격 성공 시
            DamageUtil.dealDamageHealth(target,DamageTypes.f_268515_,attacker,0.03F);
            // Each living entity within 3.0F of the attacker that EntityBoolean.isEnemy accepts
            // gets the same 0.03F call. The target is excluded by reference because it was already
            // hit above.
            for (LivingEntity mob : EntitySearchUtil.getNearbyLivingEntities(attacker, 3.0F)) {
                if (EntityBoolean.isEnemy(mob) && mob != target) {
                    DamageUtil.dealDamageHealth(mob,DamageTypes.f_268515_,attacker,0.03F);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity entity) {
        boolean retval = super.onEntitySwing(itemstack, entity);

        // m_5776_ is false here, so this block skips the side where it is true. Players return at
        // once, so their bonus damage comes only from m_7579_ and its cooldown.
        if (!entity.m_9236_().m_5776_()) {
            if (entity instanceof Player){
                return retval;
            }
            if (entity instanceof Mob mob) {
                LivingEntity target = mob.m_5448_();
                // A mob with no target, or whose target fails m_6084_, gets nothing extra from its
                // swing, and nearby enemies are not hit either.
                if (target != null && target.m_6084_()) {
                    // This path uses damage type f_268526_ for the main target, while every other
                    // bonus call in this class uses f_268515_.
                    DamageUtil.dealDamageHealth(target,DamageTypes.f_268526_,entity,0.03F);
                    // f_19802_ on the target is reset to 0 right after this damage call and before
                    // the nearby loop.
                    target.f_19802_ = 0;

                    // The search is centered on the mob rather than the target, with the same 3.0F
                    // radius and isEnemy filter as the player path, and excludes the target.
                    for (LivingEntity living : EntitySearchUtil.getNearbyLivingEntities(mob, 3.0F)) {
                        if (EntityBoolean.isEnemy(living) && living != target) {
                            DamageUtil.dealDamageHealth(living,DamageTypes.f_268515_,mob,0.03F);
                        }
                    }
                }

            }
        }
        return retval;
    }


    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // super runs first, so these two wooden-sword description keys appear after the lines
        // SwordItem adds.
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_wooden_sword.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_wooden_sword.description_1"));
    }
}
