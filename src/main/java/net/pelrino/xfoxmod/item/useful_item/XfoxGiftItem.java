/*
 * Turns a gift into a random item when used. On the server it asks XfoxGiftProcedure for a stack;
 * if that stack is non-empty it consumes one gift in non-creative mode, drops a copy of the chosen
 * stack just in front of the player, and plays a sound. On the client only the result holder is
 * returned.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.procedures.XfoxGiftProcedure;

public class XfoxGiftItem extends Item {
    public XfoxGiftItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        if (!level.m_5776_()) {
            handleServerSide((ServerLevel) level, player, hand);
        }

        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    private void handleServerSide(ServerLevel level, Player player, InteractionHand hand) {
        // 检查是否有可用物品
        ItemStack selectedItem = XfoxGiftProcedure.getRandomStackWithRecipeCheck(level);
        // Checked before anything is consumed, so an empty roll never costs a gift and plays no
        // sound.
        if (selectedItem.m_41619_()) {
            return;
        }

        // 消耗物品（非创造模式）
        ItemStack itemstack = player.m_21120_(hand);
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }

        // 生成物品
        spawnSelectedItem(level, player, selectedItem);

        // 播放音效
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11752_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private static void spawnSelectedItem(ServerLevel level, Player player, ItemStack selectedStack) {
        if (selectedStack.m_41619_()) {
            return;
        }

        Random random = new Random();
        // The angle is in degrees and turned into radians; for an angle of 0, sin(0) = 0 and
        // cos(0) = 1, so the item appears 1 block along +Z, and for 90 it appears 1 block along
        // −X, always 0.5 above the player's y.
        double lookAngle = Math.toRadians(player.m_146908_());

        // 固定在玩家视线前方1格位置生成
        double spawnX = player.m_20185_() + Math.sin(-lookAngle) * 1.0;
        double spawnZ = player.m_20189_() + Math.cos(lookAngle) * 1.0;
        double spawnY = player.m_20186_() + 0.5; // 玩家脚部上方0.5格

        ItemEntity itemEntity = new ItemEntity(level, spawnX, spawnY, spawnZ, selectedStack.m_41777_());

        itemEntity.m_32010_(40); // 2秒拾取保护

        // 轻微的随机抛射力度
        itemEntity.m_20334_(
                (random.nextDouble() - 0.5) * 0.1, // 很小的随机水平速度
                random.nextDouble() * 0.1 + 0.1,   // 向上轻微抛射
                (random.nextDouble() - 0.5) * 0.1  // 很小的随机水平速度
        );

        level.m_7967_(itemEntity);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_gift.description_0"));
    }

}
