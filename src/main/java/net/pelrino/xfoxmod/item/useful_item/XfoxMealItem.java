/*
 * Grants effects to a LivingEntity and removes all its harmful effects whenever m_6883_ runs for
 * it on the non-m_5776_() side, and places the XFOX_MEAL block when used on a block face. A
 * boolean "NightVisionEnabled" entry in the stack's tag is read by getNightVisionEnabled and
 * flipped by toggleNightVisionEnabled. That flag decides whether night vision is granted, is shown
 * in the tooltip, and is copied into the placed block entity. Use in air toggles the flag when
 * player.m_6144_() is true, and use on a block returns PASS in that case.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.pelrino.xfoxmod.block.XfoxMealBlock;
import net.pelrino.xfoxmod.block.entity.XfoxMealBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

import org.jetbrains.annotations.NotNull;

public class XfoxMealItem extends Item {
    private static final String NBT_NIGHT_VISION_ENABLED = "NightVisionEnabled";
    public XfoxMealItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_meal.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_meal.description_1"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_meal.description_2"));

        boolean nightVisionEnabled = getNightVisionEnabled(itemstack);
        // Reuses the same enabled and disabled keys as the toggle message, so a stack without the
        // tag shows enabled.
        list.add(Component.m_237110_("item.xfoxmod.xfox_meal.night_vision_status",
                Component.m_237115_(nightVisionEnabled ? "gui.xfoxmod.enabled" : "gui.xfoxmod.disabled")));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);

        // The toggle runs only on the non-m_5776_() side, but m_19090_ is returned on both sides.
        if (player.m_6144_()) {
            if (!level.m_5776_()) {
                toggleNightVisionEnabled(itemStack);

                boolean enabled = getNightVisionEnabled(itemStack);
                // Switching the flag off removes the current night vision effect at once.
                // Otherwise it would last out its 400-tick duration, since applyEffects stops
                // renewing it.
                if (!enabled) {
                    player.m_21195_(MobEffects.f_19611_);
                }

                Component status = Component.m_237115_(enabled ? "gui.xfoxmod.enabled" : "gui.xfoxmod.disabled");
                player.m_213846_(Component.m_237110_("item.xfoxmod.xfox_meal.toggle_message", status));
            }
            return InteractionResultHolder.m_19090_(itemStack);
        }

        // When m_6144_() is false, the stack is handed back through m_19098_ unchanged.
        return InteractionResultHolder.m_19098_(itemStack);
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // The block is placed in the neighbouring position on the clicked face, not in the clicked
        // block.
        BlockPos placePos = pos.m_121945_(context.m_43719_());
        ItemStack itemStack = context.m_43722_();

        // A null player skips this check, and placement goes ahead.
        if (context.m_43723_() != null && context.m_43723_().m_6144_()) {
            return InteractionResult.PASS;
        }

        // canPlaceAt accepts only air or a replaceable state. On the m_5776_() side this always
        // falls through to PASS.
        if (!level.m_5776_() && canPlaceAt(level, placePos)) {
            BlockState blockState = XfoxmodModBlocks.XFOX_MEAL.get().m_49966_();

            // FACING is set opposite to context.m_8125_() only when the default state has that
            // property.
            if (blockState.m_61138_(XfoxMealBlock.FACING)) {
                blockState = blockState.m_61124_(XfoxMealBlock.FACING,
                        context.m_8125_().m_122424_());
            }

            level.m_7731_(placePos, blockState, 3);

            // Copying the flag lets the placed block keep the stack's choice, so a stack switched
            // off places a block with night vision off.
            BlockEntity blockEntity = level.m_7702_(placePos);
            if (blockEntity instanceof XfoxMealBlockEntity mealEntity) {
                boolean nightVisionEnabled = getNightVisionEnabled(itemStack);
                mealEntity.setNightVisionEnabled(nightVisionEnabled);
            }

            level.m_5898_(null, 1001, placePos, 0);

            // The stack shrinks by one unless m_7500_() is true. With a null player, nothing is
            // consumed.
            if (context.m_43723_() != null && !context.m_43723_().m_7500_()) {
                itemStack.m_41774_(1);
            }

            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    public static boolean getNightVisionEnabled(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Night vision defaults to enabled until toggled
        if (tag == null || !tag.m_128441_(NBT_NIGHT_VISION_ENABLED)) return true;
        return tag.m_128471_(NBT_NIGHT_VISION_ENABLED);
    }

    public static void toggleNightVisionEnabled(ItemStack stack) {
        boolean current = getNightVisionEnabled(stack);
        // The first toggle on an untagged stack writes false, because the default read is true;
        // the next toggle writes true.
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(NBT_NIGHT_VISION_ENABLED, !current);
    }

    private boolean canPlaceAt(LevelAccessor level, BlockPos pos) {
        BlockState blockState = level.m_8055_(pos);
        return blockState.m_60795_() || blockState.m_247087_();
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        super.m_6883_(itemstack, world, entity, slot, selected);

        // Runs for any LivingEntity holder, not only players, on every call on the non-m_5776_()
        // side.
        if (!world.m_5776_() && entity instanceof LivingEntity livingEntity) {
            applyEffects(livingEntity, itemstack);
            clearHarmfulEffects(livingEntity);
        }
    }

    private void applyEffects(LivingEntity entity, ItemStack itemStack) {
        // These effects last 80 ticks and are renewed on each m_6883_ call, so they lapse about
        // four seconds after renewal stops. Amplifiers 7 and 9 are zero-based, giving levels 8 and
        // 10, and the two false arguments mark each effect as non-ambient and without particles.
        entity.m_7292_(new MobEffectInstance(XfoxmodModMobEffects.XFOX_POWER.get(), 80, 7, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 80, 9, false, false));
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 80, 0, false, false));

        if (getNightVisionEnabled(itemStack)) {
            // Night vision is given 400 ticks, five times the length of the other effects.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false));
        }
    }

    private void clearHarmfulEffects(LivingEntity entity) {
        // Harmful effects are collected first and removed afterwards, so the loop never removes
        // from the collection it is iterating.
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
