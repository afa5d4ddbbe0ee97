/*
 * Defines a plain block with no block entity, configured like XfoxEarthAlloyBlock except for the
 * MapColor it passes: the pair 4.0f and 2400.0f, a state function returning 15, and the BIT
 * instrument.
 */
package net.pelrino.xfoxmod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public class XfoxStellarAlloyBlock extends Block {
    public XfoxStellarAlloyBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(4.0f, 2400.0f)
                .m_60953_(state -> 15)
                .m_60999_()
                .m_280658_(NoteBlockInstrument.BIT));
    }

    /**
     * Returns 15 for every state and position, matching the value the builder's m_60953_ function
     * gives for each state.
     */
    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }
}
