/*
 * Declares the altar block. Each placed block gets its own XfoxAltarBlockEntity, and the ticker
 * forwards every tick to that entity's static tick method.
 */
package net.pelrino.xfoxmod.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.block.entity.XfoxAltarBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;

/**
 * Altar whose block entity runs the summon countdown; the demon bait used on it starts that
 * countdown from the bait item's side.
 */
public class XfoxAltarBlock extends Block implements EntityBlock {
    public XfoxAltarBlock() {
        // The sound and the second m_60913_ value match the meal and stonecutter blocks; the first
        // value differs (5.0 here, 1.0 and 3.5 there).
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(5.0f, 1200.0f));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XfoxAltarBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the XFOX_ALTAR type gets a ticker, so the cast runs only when the type matches. The
        // level is not consulted, so the ticker is handed out on both sides.
        return type == XfoxmodModBlockEntities.XFOX_ALTAR.get() ? (l, p, s, be) -> XfoxAltarBlockEntity.tick(l, p, s, (XfoxAltarBlockEntity) be) : null;
    }
}
