/*
 * Defines a box that is placed only while sneaking and picked back up with its block entity data.
 * createBoxStackWithData is the shared path: it makes a XFOX_SWORD_BOX item stack and, for a
 * XfoxSwordBoxBlockEntity, writes the entity's tag into it through BlockItem.m_186338_. Sneak-use
 * with the main hand, loot drops and m_7397_ all go through this helper. A non-sneaking main-hand
 * use opens the entity as a menu for a ServerPlayer. FACING is registered, set to NORTH by
 * default, chosen at placement and remapped by rotation and mirroring.
 */
package net.pelrino.xfoxmod.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxSwordBoxBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    /**
     * Box from (0.2,0,0.2) to (0.8,1.8,0.8): 0.6 wide on the outer axes and 1.8 on the middle one,
     * so it reaches past one unit; both VoxelShape methods return it.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0.2, 0, 0.2, 0.8, 1.8, 0.8);

    public XfoxSwordBoxBlock() {
        // The builder chain is the same as XfoxDingBlock's, including the lambda returning 15 and
        // the predicate that is always false.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(5.0f, 1200.0f)
                .m_60953_(state -> 15)
                .m_60955_()
                .m_60924_((blockState, blockGetter, blockPos) -> false)
                .m_60988_());

        // The default FACING of NORTH relies on m_7926_ adding FACING to the state definition.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Creates the entity through the registered XFOX_SWORD_BOX type's m_155264_ rather than
        // calling a constructor directly.
        return XfoxmodModBlockEntities.XFOX_SWORD_BOX.get().m_155264_(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }

    // The box can only be placed while the player is sneaking
    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        if (!context.m_43723_().m_6047_()) {
            return null;
        }
        // As in XfoxDingBlock, FACING comes from the context's m_8125_ direction passed through
        // m_122424_.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * A null block entity, or one of another type, fails the instanceof and yields a plain stack
     * with no data.
     */
    private ItemStack createBoxStackWithData(BlockEntity blockEntity) {
        ItemStack stack = new ItemStack(XfoxmodModItems.XFOX_SWORD_BOX.get());
        if (blockEntity instanceof XfoxSwordBoxBlockEntity box) {
            // The box's m_187482_ supplies the tag and m_58903_ its type; both go to
            // BlockItem.m_186338_, which stores them on the stack.
            CompoundTag beTag = box.m_187482_();
            BlockItem.m_186338_(stack, box.m_58903_(), beTag);
        }
        return stack;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Off-hand uses return PASS before anything is read, so a click acts only through the main
        // hand.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof XfoxSwordBoxBlockEntity box) {
            if (player.m_6047_()) {
                if (!level.f_46443_) {
                    // The stack is built before m_7471_ runs on pos, so the entity's data is
                    // captured while it is still in place; only the side where f_46443_ is false
                    // builds and hands out the stack.
                    ItemStack stack = createBoxStackWithData(box);

                    level.m_7471_(pos, false);
                    // When m_36356_ returns false, the stack is passed to m_36176_ instead.
                    if(!player.m_36356_(stack)) {
                        player.m_36176_(stack, false);
                    }
                }

                return InteractionResult.m_19078_(level.f_46443_);
            } else {
                // The menu opens only where f_46443_ is false and the player is a ServerPlayer,
                // returning CONSUME; otherwise the result comes from m_19078_(f_46443_).
                if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                    NetworkHooks.openScreen(serverPlayer, box, pos);
                    return InteractionResult.CONSUME;
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        // A missing block entity or one of another type returns PASS whether or not the player is
        // sneaking.
        return InteractionResult.PASS;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Any non-null entity from the f_81462_ parameter goes to the helper, which itself falls
        // back to a plain stack for other types; both paths return a one-element list.
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        if (blockEntity != null) {
            return Collections.singletonList(createBoxStackWithData(blockEntity));
        }
        return Collections.singletonList(new ItemStack(XfoxmodModItems.XFOX_SWORD_BOX.get()));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The entity at pos may be null here; the helper's instanceof check then gives a plain
        // stack.
        BlockEntity blockEntity = level.m_7702_(pos);
        return createBoxStackWithData(blockEntity);
    }
}
