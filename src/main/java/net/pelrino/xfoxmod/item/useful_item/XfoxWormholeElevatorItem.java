/*
 * Moves the player straight up or down to the nearest spot where they can stand, searching at most
 * 140 blocks from their position. On the server, the code picks a search direction from the sign
 * of m_146909_ and then scans one block at a time. A spot qualifies when its base block can bear
 * the player and the two positions above it are open. On success the player is moved there, a
 * sound plays and a 40-tick cooldown starts; on failure a warning message is sent and no cooldown
 * is set.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class XfoxWormholeElevatorItem extends Item {
    /**
     * Applied only after a successful move, so a failed search leaves the item usable at once.
     */
    private static final int COOLDOWN_TICKS = 40;

    public XfoxWormholeElevatorItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);

        // While the cooldown runs, the use returns at once and does no search.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19098_(itemstack);
        }

        if (!level.m_5776_()) {
            float pitch = player.m_146909_();
            int searchRange = 140;
            BlockPos startPos = player.m_20183_();
            
            // A negative value searches upward and a positive one downward; exactly 0.0 falls
            // through to the upward search.
            boolean lookingUp = pitch < 0.0F;
            boolean lookingDown = pitch > 0.0F;
            
            BlockPos foundPos = null;
            
            if (lookingUp) {
                foundPos = findUpwardTeleportPos(level, startPos, searchRange);
            } else if (lookingDown) {
                foundPos = findDownwardTeleportPos(level, startPos, searchRange);
            } else {
                foundPos = findUpwardTeleportPos(level, startPos, searchRange);
            }

            if (foundPos != null) {
                teleportPlayer(player, foundPos);
                // The sound plays at the base block found, one block below where the player's feet
                // end up.
                level.m_5594_(null, foundPos, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                return InteractionResultHolder.m_19090_(itemstack);
            }
            
            player.m_213846_(Component.m_237115_("xfoxmod.elevator_warning"));
        }

        // The client also reaches this line, so it never runs the search itself.
        return InteractionResultHolder.m_19098_(itemstack);
    }

    private BlockPos findUpwardTeleportPos(Level level, BlockPos startPos, int range) {
        // Offsets run from 1 to range; with range 140, the bases checked are startPos+1 through
        // startPos+140, and the first match is returned, giving the nearest spot.
        for (int y = 1; y <= range; y++) {
            BlockPos checkPos = startPos.m_6630_(y);
            if (isValidTeleportPosition(level, checkPos)) {
                return checkPos;
            }
        }
        return null;
    }
    
    private BlockPos findDownwardTeleportPos(Level level, BlockPos startPos, int range) {
        // Offsets run from 2 to range+1, so with 140 the bases checked are startPos-2 through
        // startPos-141; offset 1, the block directly under startPos, is never a candidate.
        for (int y = 2; y <= range + 1; y++) {
            BlockPos checkPos = startPos.m_6625_(y);
            if (isValidTeleportPosition(level, checkPos)) {
                return checkPos;
            }
        }
        return null;
    }

    private boolean isValidTeleportPosition(Level level, BlockPos pos) {
        // The two positions above the base are where the player's feet and head go after
        // teleportPlayer adds 1.0 to y.
        if (!isValidBaseBlock(level, pos)) return false;
        
        BlockPos above1 = pos.m_7494_();
        BlockPos above2 = pos.m_6630_(2);
        
        return isSafeAirSpace(level, above1) && isSafeAirSpace(level, above2);
    }

    private boolean isValidBaseBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        
        // A negative result from m_60800_ rejects the block before any other test.
        if (state.m_60800_(level, pos) < 0) return false;
        
        if (state.m_280296_()) return true;
        
        // Besides states passing m_280296_, a base may also be Blocks.f_49990_, any state whose
        // fluid is Fluids.f_76193_, or any snow layer.
        if (state.m_60734_() == Blocks.f_49990_) return true;
        if (state.m_60819_().m_192917_(Fluids.f_76193_)) return true;
        if (state.m_60734_() instanceof SnowLayerBlock) return true;
        
        return false;
    }

    private boolean isSafeAirSpace(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        
        if (state.m_60795_()) return true;
        
        // Snow counts as open space only up to 2 layers: a 2-layer state passes and a 3-layer one
        // fails. Any other non-air block fails.
        if (state.m_60734_() instanceof SnowLayerBlock) {
            int layers = state.m_61143_(SnowLayerBlock.f_56581_);
            return layers <= 2;
        }
        
        return false;
    }

    private void teleportPlayer(Player player, BlockPos targetPos) {
        // Adding 0.5 to x and z centres the player in the column, and adding 1.0 to y puts them on
        // top of the base; base (10,64,-3) gives (10.5,65.0,-2.5).
        double x = targetPos.m_123341_() + 0.5;
        double y = targetPos.m_123342_() + 1.0;
        double z = targetPos.m_123343_() + 0.5;
        
        player.m_6021_(x, y, z);
        player.f_19789_ = 0;
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.wormhole_elevator.description_0"));
    }
}
