/*
 * A reusable return scroll that runs a two-step cycle kept in the stack's tag data. The first use
 * records the player's block position and dimension id, then sends the player to their respawn
 * position, or to the spawn of a fallback level when either part of the respawn data is missing.
 * The second use reads the record, clears it and teleports back. Sneaking while a record exists
 * clears it without moving the player. The magic effect and the green coordinate tooltip line both
 * follow the HasRecorded flag, and successful moves start an 80-tick cooldown.
 */
package net.pelrino.xfoxmod.item.scroll;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class XfoxHomeScrollItem extends Item {
    /**
     * Tag keys for the recorded coordinates, the dimension id string and the presence flag. Every
     * check reads only the flag, never whether the coordinates exist.
     */
    private static final String TAG_RECORDED_X = "RecordedX";
    private static final String TAG_RECORDED_Y = "RecordedY";
    private static final String TAG_RECORDED_Z = "RecordedZ";
    private static final String TAG_RECORDED_DIMENSION = "RecordedDimension";
    private static final String TAG_HAS_RECORDED = "HasRecorded";

    public XfoxHomeScrollItem() {
        super(new Item.Properties().m_41503_(1).m_41497_(Rarity.COMMON));
    }

    /**
     * 指示该物品是否具有"魔法"属性。
     */
    @Override
    public boolean m_5812_(@NotNull ItemStack stack) {
        // 物品记录位置时显示魔法效果，未记录时不显示
        return hasRecordedPosition(stack);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // 物品描述翻译
        list.add(Component.m_237115_("item.xfoxmod.xfox_home_scroll.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_home_scroll.description_1"));

        // 如果物品记录了位置，显示记录的坐标
        if (hasRecordedPosition(itemstack)) {
            // The tag is known to exist here because hasRecordedPosition returned true. The three
            // integers fill the placeholders of the has_recorded translation, shown in colour
            // 0x00FF00.
            CompoundTag tag = itemstack.m_41784_();
            Component recordedText = Component.m_237110_("item.xfoxmod.xfox_home_scroll.has_recorded",
                            tag.m_128451_(TAG_RECORDED_X),
                            tag.m_128451_(TAG_RECORDED_Y),
                            tag.m_128451_(TAG_RECORDED_Z)
                    )
                    .m_130938_(style -> style.m_178520_(0x00FF00));
            list.add(recordedText);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // All state changes happen only on the server with a ServerPlayer. Otherwise control falls
        // through to the final return.
        if (!world.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // 检查是否按住了Shift再右键
            if (player.m_6144_() && hasRecordedPosition(itemstack)) {
                // Shift+右键：清除记录位置
                clearRecordedPosition(itemstack);
                player.m_213846_(Component.m_237115_("item.xfoxmod.xfox_home_scroll.record_cleared"));
                return InteractionResultHolder.m_19090_(itemstack);
            }
            if (hasRecordedPosition(itemstack)) {
                // 第二次使用 - 返回记录的位置
                boolean success = teleportToRecordedPosition(serverPlayer, itemstack);
                // The cooldown is set only on success. A failed return (unknown dimension) leaves
                // the scroll usable at once, with its record already cleared.
                if (success) {
                    player.m_213846_(Component.m_237115_("item.xfoxmod.xfox_home_scroll.return_to_recorded"));
                    player.m_36335_().m_41524_(this, 80);
                }
            } else {
                //第一次使用 - 记录位置并回家
                recordCurrentPositionAndGoHome(serverPlayer, itemstack);
                player.m_213846_(Component.m_237115_("item.xfoxmod.xfox_home_scroll.recorded_and_go_home"));
                // The recording path always moves the player, so it always starts the 80-tick
                // cooldown.
                player.m_36335_().m_41524_(this, 80);
            }
            // 使用完后不消耗物品
            return InteractionResultHolder.m_19090_(itemstack);
        }

        // Reached on the client or for a non-server player: the stack is returned unchanged.
        return InteractionResultHolder.m_19098_(itemstack);
    }

    // ========== 辅助方法 ==========

    private static boolean hasRecordedPosition(ItemStack stack) {
        // A stack with no tag data has no record, and a tag that lacks the flag also reads as
        // false.
        if (!stack.m_41782_()) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(TAG_HAS_RECORDED);
    }

    private void recordCurrentPositionAndGoHome(ServerPlayer player, ItemStack stack) {
        BlockPos currentPos = player.m_20183_();
        // The dimension is stored as its full id string, which teleportToRecordedPosition parses
        // back into a level key.
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();

        // 记录位置
        recordPositionToNBT(stack, currentPos, dimension);

        // 回家
        teleportToHome(player);
    }

    private void recordPositionToNBT(ItemStack stack, BlockPos pos, String dimension) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_RECORDED_X, pos.m_123341_());
        tag.m_128405_(TAG_RECORDED_Y, pos.m_123342_());
        tag.m_128405_(TAG_RECORDED_Z, pos.m_123343_());
        tag.m_128359_(TAG_RECORDED_DIMENSION, dimension);
        tag.m_128379_(TAG_HAS_RECORDED, true);
    }

    private boolean teleportToRecordedPosition(ServerPlayer player, ItemStack stack) {
        // Each key was written together in recordPositionToNBT, so these reads match the flag that
        // hasRecordedPosition checked.
        CompoundTag tag = stack.m_41784_();

        int x = tag.m_128451_(TAG_RECORDED_X);
        int y = tag.m_128451_(TAG_RECORDED_Y);
        int z = tag.m_128451_(TAG_RECORDED_Z);
        String dimensionStr = tag.m_128461_(TAG_RECORDED_DIMENSION);

        // 获取维度
        ResourceLocation dimensionId = ResourceLocation.m_135820_(dimensionStr);
        ServerLevel targetLevel = dimensionId != null ?
                player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimensionId)) : null;

        if (targetLevel == null) {
            // 清除记录，因为维度不存在了
            clearRecordedPosition(stack);
            player.m_213846_(Component.m_237115_("item.xfoxmod.xfox_home_scroll.dimension_not_found"));
            return false;
        }

        // 清除记录位置
        clearRecordedPosition(stack);

        // 执行传送
        player.m_8999_(targetLevel, x + 0.5, y, z + 0.5,
                player.m_146908_(), player.m_146909_());

        return true;
    }

    private void clearRecordedPosition(ItemStack stack) {
        // Coordinates and dimension are removed, but the flag is written as false rather than
        // removed, so the stack keeps a tag.
        CompoundTag tag = stack.m_41784_();
        tag.m_128473_(TAG_RECORDED_X);
        tag.m_128473_(TAG_RECORDED_Y);
        tag.m_128473_(TAG_RECORDED_Z);
        tag.m_128473_(TAG_RECORDED_DIMENSION);
        tag.m_128379_(TAG_HAS_RECORDED, false);
    }

    private void teleportToHome(ServerPlayer player) {
        // If either the respawn level or the respawn position is null, both are replaced by the
        // fallback level and its spawn position.
        ServerLevel spawnLevel = player.f_8924_.m_129880_(player.m_8963_());
        BlockPos spawnPos = player.m_8961_();

        if (spawnPos == null || spawnLevel == null) {
            spawnLevel = player.f_8924_.m_129783_();
            spawnPos = spawnLevel.m_220360_();
        }

        // Unlike the recorded return, Y is offset by 0.5 here as well as X and Z.
        player.m_8999_(spawnLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_() + 0.5, spawnPos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }
}
