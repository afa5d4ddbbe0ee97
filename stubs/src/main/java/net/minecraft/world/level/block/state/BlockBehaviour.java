// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import java.util.List;
import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) { f_60439_ = properties; }

    public abstract Item m_5456_();
    boolean replaceable() { return f_60439_.replaceable; }
    boolean collision() { return f_60439_.collision; }
    float destroyTime() { return f_60439_.destroyTime; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {}

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (!state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Returns one stack of the block's own item unless loot is turned off or the item is air,
        // whereas Minecraft rolls the block's loot table with the given parameters.
        return f_60439_.noLoot || m_5456_() == net.minecraft.world.item.Items.f_41852_ ? List.of() : List.of(new ItemStack(m_5456_()));
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.m_83144_(); }
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return f_60439_.collision ? m_5940_(state, level, pos, context) : Shapes.m_83040_(); }
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60439_.occludes; }
    /**
     * Non-occluding blocks give 0 here, while Minecraft gives 0 only when skylight passes down
     * through the block and 1 otherwise.
     */
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return f_60439_.occludes ? 15 : 0; }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public SoundType m_49962_(BlockState state) { return f_60439_.soundType; }
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    public static class Properties {
        float destroyTime;
        SoundType soundType = SoundType.f_56736_;
        boolean collision = true, occludes = true, noLoot, replaceable;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }
        /**
         * Resistance is dropped here, while Minecraft stores it as the block's explosion
         * resistance.
         */
        public Properties m_60913_(float destroy, float resistance) { destroyTime = destroy; return this; }
        /**
         * Light level here, and the redstone conductor, instrument and map colour settings below,
         * are accepted and dropped, while Minecraft keeps each one in the properties.
         */
        public Properties m_60953_(ToIntFunction<BlockState> light) { return this; }
        public Properties m_60955_() { occludes = false; return this; }
        public Properties m_60910_() { collision = false; occludes = false; return this; }
        public Properties m_60924_(StatePredicate redstoneConductor) { return this; }
        public Properties m_60988_() { return this; }
        public Properties m_60999_() { return this; }
        public Properties m_60966_() { destroyTime = 0.0F; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        public Properties m_222994_() { noLoot = true; return this; }
        public Properties m_280658_(NoteBlockInstrument instrument) { return this; }
        public Properties m_284180_(MapColor color) { return this; }
    }

    public interface StatePredicate {
        boolean m_61035_(BlockState state, BlockGetter level, BlockPos pos);
    }
}
