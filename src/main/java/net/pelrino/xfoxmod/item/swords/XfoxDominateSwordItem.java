/*
 * Defines a sword on XfoxSwordItem with three behaviors of its own: a right-click shot guarded by
 * a cooldown, extra effects and damage on a successful hit, and one extra tooltip line. The get*
 * hooks return fixed numbers, so every stack of this item reports the same values whatever its
 * contents. m_7203_ and m_7579_ share no state apart from the player's cooldown tracker, which
 * only m_7203_ uses.
 */
package net.pelrino.xfoxmod.item.swords;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;
import net.pelrino.xfoxmod.procedures.SoulPowerProcedure;
import net.pelrino.xfoxmod.util.DamageUtil;

import org.jetbrains.annotations.NotNull;

public class XfoxDominateSwordItem extends XfoxSwordItem{
    public XfoxDominateSwordItem() {
        // Unlike the flying swords, this Tier's m_6631_ returns 0.0F, and the constructor passes 3
        // rather than 2 as the second argument.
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
                      return 4;
                  }

                  public int m_6601_() {
                      return 22;
                  }

                  public @NotNull Ingredient m_6282_() {
                      return Ingredient.m_151265_();
                  }
              }, 3, -2F,
                new Item.Properties()
        );
    }

    /**
     * Ignores the stack and always returns 13; getGem1 to getGem3 below also ignore it, returning
     * 3, 5 and 13.
     */
    protected int getAppearance(ItemStack stack){
        return 13;
    }

    protected int getGem1(ItemStack stack){
        return 3;
    }

    protected int getGem2(ItemStack stack){
        return 5;
    }
    protected int getGem3(ItemStack stack){
        return 13;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // 쿨다운이 이미 적용 중인 경우
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19098_(stack); // 쿨다운 중에는 발사하지 않음
        }
        // The cooldown check comes before the hand check, so an off-hand use during a cooldown
        // fails at the first check, and an off-hand use without a cooldown fails here without
        // starting one.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // 발사체 생성
        SoulPowerProcedure.shootSoulSword(player, player.m_9236_());
        // 쿨다운 적용 (80tick = 4초 쿨다운)
        player.m_36335_().m_41524_(this, 80);
        // The cooldown is set only after a main-hand shot, so any attempt within the next 80 ticks
        // returns at the first check.
        return InteractionResultHolder.m_19090_(stack); // 성공적으로 발사
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {

        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_soul_sword.description_0"));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        boolean result = super.m_7579_(stack, target, attacker); // 기본 공격 로직 수행
        // Both conditions must hold: if super reports a failed hit, or this is running with
        // f_46443_ true, the target gets no effects and no extra damage.
        if (result && !attacker.m_9236_().f_46443_) { // 공격 성공 시
            // Durations are in ticks: 20 * 20 = 400 for this first effect with amplifier 3, and 10
            // * 20 = 200 for the other three, with amplifiers 3, 2 and 2. The two false flags are
            // the same on all four.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20 * 20, 3, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 10 * 20, 3, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 10 * 20, 2, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 10 * 20, 2, false, false));
            // Three separate dealDamageMul calls, each with a different damage type and the same
            // 0.2F, follow the effects, so the target already has all four effects when they run.
            DamageUtil.dealDamageMul(target, DamageTypes.f_268444_,attacker,0.2F);
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_,attacker,0.2F);
            DamageUtil.dealDamageMul(target, DamageTypes.f_268493_,attacker,0.2F);


        }
        return result;
    }
}
