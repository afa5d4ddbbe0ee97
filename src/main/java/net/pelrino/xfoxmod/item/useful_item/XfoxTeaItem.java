/*
 * Defines a drinkable food item that adds extra effects when it is consumed. The inherited m_5922_
 * runs first and its returned stack is passed back. On the non-client side only, the code then
 * plays a sound at the drinker and grants one effect for 6000 ticks. After that it removes every
 * effect in the HARMFUL category and, for players, puts this item on a 10-tick cooldown.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class XfoxTeaItem extends Item {
	public XfoxTeaItem() {
		// Stacks hold up to 64; the food builder gets 4 and 1f plus three flag calls.
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON)
				.m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(1f).m_38765_().m_38757_().m_38767_()));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_tea.description_0"));
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// A constant 1 is returned for every stack.
		return 1;
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		if (!world.m_5776_()) {
			world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
					SoundEvents.f_11911_,
					SoundSource.PLAYERS, 1, 1);
			applyEffects(entity);
			// The effect is added before the harmful ones are cleared, so if it were itself
			// HARMFUL it would be removed at once.
			clearHarmfulEffects(entity);
			if (entity instanceof Player player) {
				player.m_36335_().m_41524_(this, 10);
			}
			itemstack.m_41622_(1, entity, e -> e.m_21190_(entity.m_7655_()));
		}
		return retval;
	}

	private void applyEffects(LivingEntity entity) {
		// Amplifier 0 with both flags false; 6000 ticks is five minutes at 20 ticks per second.
		entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0, false, false));
	}

	private void clearHarmfulEffects(LivingEntity entity) {
		// Harmful effects are collected first and removed in a second loop, so nothing is removed
		// from the collection returned by m_21220_ while it is being iterated.
		List<MobEffect> effectsToRemove = new ArrayList<>();
		for (MobEffectInstance effect : entity.m_21220_()) {
			if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
				effectsToRemove.add(effect.m_19544_());
			}
		}
		for (MobEffect effect : effectsToRemove) {
			entity.m_21195_(effect);
		}
	}
}
