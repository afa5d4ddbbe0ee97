/*
 * Declares the stonecutter block. It creates an XfoxStonecutterBlockEntity for each placed block
 * and ticks it through the entity's static tick. On use it opens that entity's menu for server
 * players, and when it is replaced by a different block it has the entity drop its contents.
 */
package net.pelrino.xfoxmod.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.block.entity.XfoxStonecutterBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;

/**
 * Cuts lapis and amethyst into spirit stones; opens its menu on use and spills its slots when
 * broken.
 */
public class XfoxStonecutterBlock extends Block implements EntityBlock {
    public XfoxStonecutterBlock() {
        // Same sound and second m_60913_ value as the altar and meal blocks; the first value here
        // is 3.5.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(3.5f, 1200.0f));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client menu reads the block position that openScreen writes into its buffer.
        if (player instanceof ServerPlayer serverPlayer && world.m_7702_(pos) instanceof XfoxStonecutterBlockEntity cutter) {
            NetworkHooks.openScreen(serverPlayer, cutter, pos);
        }
        // SUCCESS is returned on both sides, even when no cutter entity is found at pos.
        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XfoxStonecutterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticker only for the XFOX_STONECUTTER type; any other type gets null.
        return type == XfoxmodModBlockEntities.XFOX_STONECUTTER.get() ? (l, p, s, be) -> XfoxStonecutterBlockEntity.tick(l, p, s, (XfoxStonecutterBlockEntity) be) : null;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only a change to another block spills the slots; a state change of this block keeps them.
        if (!state.m_60713_(newState.m_60734_())) {
            // drops() runs before the super call, while the cutter can still be looked up at pos.
            if (level.m_7702_(pos) instanceof XfoxStonecutterBlockEntity cutter) {
                cutter.drops();
            }
            // The super call is inside the test too, so a state change that keeps this block skips
            // it entirely.
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
