/*
 * Declares the TNT marker block. It takes its properties from whoever constructs it, creates an
 * XfoxTntMarkerBlockEntity for each placed block and returns a ticker that calls the entity's own
 * tick, for that type alone.
 */
package net.pelrino.xfoxmod.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.block.entity.XfoxTntMarkerBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;

/**
 * Marker placed by the creeper doll; its properties come from the registration.
 */
public class XfoxTntMarkerBlock extends Block implements EntityBlock {
    public XfoxTntMarkerBlock(BlockBehaviour.Properties properties) {
        // Properties are passed straight through; nothing is set here.
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XfoxTntMarkerBlockEntity(pos, state);
    }

    /**
     * Unlike the static tick calls in the other blocks, this lambda ignores level, pos and state
     * and only casts the entity.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The marker's tick is an instance method without arguments; it skips the client itself.
        return type == XfoxmodModBlockEntities.XFOX_TNT_MARKER.get() ? (l, p, s, be) -> ((XfoxTntMarkerBlockEntity) be).tick() : null;
    }
}
