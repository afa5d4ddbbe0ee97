// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties p) {
        super(p);
        this.block = block;
        f_41373_.put(block, this);
    }

    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    public InteractionResult m_6225_(UseOnContext context) { return m_40576_(new BlockPlaceContext(context)); }

    public InteractionResult m_40576_(BlockPlaceContext ctx) {
        if (!ctx.m_7059_()) return InteractionResult.FAIL;
        // No survival or collision check and no place sound here, unlike Minecraft, which rejects
        // a state that cannot survive or is blocked by entities.
        BlockState state = block.m_5573_(ctx);
        if (state == null) return InteractionResult.FAIL;
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        m_40582_(level, player, pos, stack);
        block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    public static boolean m_40582_(Level level, Player player, BlockPos pos, ItemStack stack) {
        CompoundTag tag = stack.m_41737_("BlockEntityTag");
        BlockEntity be = tag == null ? null : level.m_7702_(pos);
        if (be == null) return false;
        CompoundTag now = be.m_187482_();
        CompoundTag before = now.m_6426_();
        now.m_128391_(tag);
        if (now.equals(before)) return false;
        be.m_142466_(now);
        be.m_6596_();
        return true;
    }

    public static void m_186338_(ItemStack stack, BlockEntityType<?> type, CompoundTag tag) {
        tag.m_128473_("x");
        tag.m_128473_("y");
        tag.m_128473_("z");
        // The type is ignored and the id removed, whereas Minecraft writes the type's id into a
        // non-empty tag.
        tag.m_128473_("id");
        if (tag.m_128456_()) { if (stack.m_41783_() != null) stack.m_41783_().m_128473_("BlockEntityTag"); }
        else stack.m_41700_("BlockEntityTag", tag);
    }
}
