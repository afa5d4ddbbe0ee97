/*
 * Defines the placed meal block, which keeps a FACING property and stores its night-vision flag in
 * an XfoxMealBlockEntity. Use with f_46443_ false flips that flag and messages the player with the
 * new state. Both the drop list and m_7397_ turn the entity back into a meal stack through
 * mealStack, so the flag follows the item.
 */
package net.pelrino.xfoxmod.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.pelrino.xfoxmod.block.entity.XfoxMealBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

/**
 * Placed meal (it has no block item: XfoxMealItem places it). Use toggles its night vision; it
 * drops the meal item carrying that setting.
 */
public class XfoxMealBlock extends Block implements EntityBlock {
    /**
     * Reused from HorizontalDirectionalBlock rather than declared here; it is the only property
     * this block adds.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public XfoxMealBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(1.0f, 1200.0f)
                .m_60955_());
        // The default state faces NORTH, which needs FACING to be in the state definition built by
        // m_7926_ below.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // Without this, the FACING value set in the constructor would have no property to set.
        builder.m_61104_(FACING);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Runs only when f_46443_ is false and the block entity at pos is a meal; otherwise
        // nothing changes and no message is sent.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof XfoxMealBlockEntity meal) {
            meal.toggleNightVision();
            // Read after the toggle, so it reports the new state: a meal that was off is now on,
            // and the message uses gui.xfoxmod.enabled.
            Component status = Component.m_237115_(meal.isNightVisionEnabled() ? "gui.xfoxmod.enabled" : "gui.xfoxmod.disabled");
            player.m_213846_(Component.m_237110_("item.xfoxmod.xfox_meal.toggle_message", status));
        }
        // The result depends only on f_46443_, not on whether a toggle happened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new XfoxMealBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return type == XfoxmodModBlockEntities.XFOX_MEAL.get() ? (l, p, s, be) -> XfoxMealBlockEntity.tick(l, p, s, (XfoxMealBlockEntity) be) : null;
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Always exactly one stack. If the loot params carry no block entity, mealStack gets null
        // and returns a meal with no flag.
        return Collections.singletonList(mealStack(builder.m_287159_(LootContextParams.f_81462_)));
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Uses the same helper as the drop list, so this stack carries the same flag.
        return mealStack(level.m_7702_(pos));
    }

    /**
     * The flag goes to the stack's root tag, where XfoxMealItem reads it when placing the meal
     * again.
     */
    private static ItemStack mealStack(@Nullable BlockEntity blockEntity) {
        ItemStack stack = new ItemStack(XfoxmodModItems.XFOX_MEAL.get());
        if (blockEntity instanceof XfoxMealBlockEntity meal) {
            // Written only for a meal entity; otherwise the key is absent rather than false.
            stack.m_41784_().m_128379_("NightVisionEnabled", meal.isNightVisionEnabled());
        }
        return stack;
    }
}
