/*
 * An unstackable scroll that finds the nearest ancient city through ScrollProcedure and teleports
 * the user there, but only in the dimension Level.f_46428_. In any other dimension, or when no
 * structure is found, it sends a translated message and returns failure without using up the item.
 * On success it applies two 6000-tick effects, moves the player, and shrinks the stack unless the
 * check on the player exempts them.
 */
package net.pelrino.xfoxmod.item.scroll;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * 远古城市卷轴
 */
public class XfoxSculkScrollItem extends Item {

    public XfoxSculkScrollItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_sculk_scroll.description_0"));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack item = player.m_21120_(hand);

        // The client returns at once. All lookup and teleport work happens on the server side,
        // which the casts below rely on.
        if (world.f_46443_) {
            return InteractionResultHolder.m_19090_(item);
        }

        ServerLevel serverLevel = (ServerLevel) world;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Any dimension other than Level.f_46428_ is refused with the shared xfox_scroll_1
        // message.
        if (serverLevel.m_46472_() != Level.f_46428_) {
            player.m_5661_(
                    Component.m_237115_("item.xfoxmod.xfox_scroll_1"),
                    false
            );
            return InteractionResultHolder.m_19100_(item);
        }
        // The search is centred on the player's block position and uses ScrollProcedure's fixed
        // radius of 100 chunks.
        BlockPos structurePos = ScrollProcedure.locateNearestStructure(
                serverLevel,
                player.m_20183_(),
                "minecraft:ancient_city"
        );

        if (structurePos != null) {
            BlockPos teleportPos = ScrollProcedure.findTeleportPosition(serverLevel, structurePos);

            // Both effects last 6000 ticks at amplifier 0 and are added before the teleport, so
            // they are already active on arrival.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 6000, 0));

            ScrollProcedure.teleportPlayer(serverPlayer, serverLevel, teleportPos);

            // The stack shrinks by one only when this check is false. With a stack size of 1, a
            // used scroll leaves the hand empty.
            if (!player.m_7500_()) {
                item.m_41774_(1);
            }
            return InteractionResultHolder.m_19090_(item);
        } else {
            player.m_5661_(
                    Component.m_237115_("item.xfoxmod.xfox_scroll_2"),
                    false
            );
            return InteractionResultHolder.m_19100_(item);
        }
    }
}
