/*
 * Defines a block backed by XfoxStarTradeBoxBlockEntity. It opens the entity's menu on interaction
 * and ticks the entity through its static tick method. When the block is replaced by a different
 * block, it passes the entity's held stack to Containers.m_18992_. The ticker is handed out only
 * for the registered XFOX_STAR_TRADE_BOX type, so the entity made by m_142194_ and the ticker
 * lookup must agree on that registry entry. The tooltip adds one translatable line, and m_7753_
 * returns 15 for every state and position.
 */
package net.pelrino.xfoxmod.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.block.entity.XfoxStarTradeBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;

public class XfoxStarTradeBoxBlock extends Block implements EntityBlock {
    public XfoxStarTradeBoxBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(10.0f, 2400.0f)
                .m_60953_(state -> 15)
                .m_60999_()
                .m_280658_(NoteBlockInstrument.BIT));
    }

    @Override
    public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
        super.m_5871_(itemstack, level, list, flag);
        list.add(Component.m_237115_("block.xfoxmod.star_trade_box.description_0"));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The menu is opened only where f_46443_ is false, the branch that casts the player to
        // ServerPlayer; SUCCESS is returned whatever happens.
        if(!world.f_46443_) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if(blockEntity instanceof XfoxStarTradeBoxBlockEntity) {
                NetworkHooks.openScreen(((ServerPlayer) player), (MenuProvider) blockEntity, pos);
            }
        }

        return InteractionResult.SUCCESS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XfoxStarTradeBoxBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any BlockEntityType other than the registered XFOX_STAR_TRADE_BOX gets null; the level
        // is not checked, so a matching type gets the ticker for any level.
        return type == XfoxmodModBlockEntities.XFOX_STAR_TRADE_BOX.get() ? XfoxStarTradeBoxBlockEntity::tick : null;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the new state belongs to another block; a state change that keeps this
        // block skips both the item hand-off and the super call.
        if(!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if(blockEntity instanceof XfoxStarTradeBoxBlockEntity) {
                // The stack from getItem() is handed over at the position's x, y and z before
                // super runs, while the block entity is still read from pos.
                Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ((XfoxStarTradeBoxBlockEntity) blockEntity).getItem());
            }

            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }
}
