/*
 * Defines a block with a FACING property, backed by XfoxDingBlockEntity, whose ding_power value is
 * carried onto its dropped item. When the block breaks, m_49635_ builds a single drop stack. If
 * the loot parameters hold a XfoxDingBlockEntity, it copies that entity's ding_power into the
 * stack's BlockEntityTag, and m_5871_ reads the same tag path back to show the number in the
 * tooltip. On interaction, where f_46443_ is false, the block entity's menu opens through
 * NetworkHooks. FACING is registered in m_7926_, set to NORTH in the constructor, chosen at
 * placement and remapped by rotation and mirroring.
 */
package net.pelrino.xfoxmod.block;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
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
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;

import org.jetbrains.annotations.NotNull;

public class XfoxDingBlock extends Block implements EntityBlock {
    /**
     * FACING is the property object taken from HorizontalDirectionalBlock.f_54117_; the
     * constructor, placement, rotation and mirror methods can set it only because m_7926_ adds it
     * to this block's state definition.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Box from corner (0,0,0) to (1,0.8,1), so it falls 0.2 short of a full unit on the middle
     * axis; both VoxelShape methods below return it.
     */
    private static final VoxelShape SHAPE = Shapes.m_83048_(0, 0, 0, 1, 0.8, 1);

    public XfoxDingBlock() {
        // The m_60953_ lambda returns 15 regardless of state, and the m_60924_ predicate returns
        // false for every state, getter and position.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(5.0f, 1200.0f)
                .m_60953_(state -> 15)
                .m_60955_()
                .m_60924_((blockState, blockGetter, blockPos) -> false)
                .m_60988_());

        // The default state starts with FACING set to NORTH, which relies on m_7926_ having added
        // FACING.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The menu is opened only in the branch where f_46443_ is false, where the player is cast
        // to ServerPlayer; SUCCESS is returned either way, even when the block entity is missing
        // or of another type.
        if(!world.f_46443_) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if(blockEntity instanceof XfoxDingBlockEntity) {
                NetworkHooks.openScreen(((ServerPlayer) player), (MenuProvider) blockEntity, pos);
            }
        }

        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
        super.m_5871_(itemstack, level, list, flag);
        list.add(Component.m_237115_("block.xfoxmod.xfox_ding.description_0"));

        // The ding_power line appears only when the stack has a tag with a BlockEntityTag compound
        // holding a ding_power entry, the layout m_49635_ writes; a stack with no tag shows only
        // the description line.
        CompoundTag tag = itemstack.m_41783_();
        if(tag != null) {
            if(tag.m_128441_("BlockEntityTag")) {
                CompoundTag blockEntityTag = tag.m_128469_("BlockEntityTag");
                if(blockEntityTag.m_128441_("ding_power")) {
                    int dingPower = blockEntityTag.m_128451_("ding_power");
                    list.add(Component.m_237113_("§eDing Power: §f" + dingPower));
                }
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new XfoxDingBlockEntity(pos, state);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Always returns a one-element list holding this block's item; ding_power is copied only
        // when the loot parameters' f_81462_ entry is a XfoxDingBlockEntity, so a drop with no
        // such entity has no tag.
        List<ItemStack> drops = new ArrayList<>();
        ItemStack blockStack = new ItemStack(this.m_5456_());
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);

        if(blockEntity instanceof XfoxDingBlockEntity dingEntity) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("ding_power", dingEntity.getDingPower());

            blockStack.m_41700_("BlockEntityTag", tag);
        }

        drops.add(blockStack);
        return drops;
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

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement sets FACING to the context's m_8125_ direction passed through m_122424_, not
        // to that direction itself.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring turns the current FACING into a Rotation via mirrorIn.m_54846_ and applies it
        // to the whole state through m_60717_.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Returns a fresh stack with no tag, so unlike the drop built in m_49635_ it carries no
        // ding_power value.
        return new ItemStack(this.m_5456_());
    }
}
