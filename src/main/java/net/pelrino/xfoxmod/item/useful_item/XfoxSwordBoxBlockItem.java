/*
 * Places the sword box block from this item and moves any saved block-entity data from the stack
 * into the new box. On use against a block, the code first picks the target position and builds a
 * state whose FACING comes from the context. It then sets that state in the level. On the server
 * only, it loads the stack's "BlockEntityTag" compound into the box and calls m_41774_(1) on the
 * stack unless the player's f_35937_ ability field is true.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.block.XfoxSwordBoxBlock;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;

public class XfoxSwordBoxBlockItem extends Item {
    public XfoxSwordBoxBlockItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_sword_box.description_0"));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        Level level = context.m_43725_();
        ItemStack stack = context.m_43722_();
        
        if (player == null) return InteractionResult.PASS;
        
        BlockPos clickedPos = context.m_8083_();
        Direction face = context.m_43719_();
        // If the clicked block's state passes m_247087_, the box replaces that same position;
        // otherwise the target is the position derived from clickedPos and the clicked face.
        BlockPos placePos = level.m_8055_(clickedPos).m_247087_() 
            ? clickedPos 
            : clickedPos.m_121945_(face);
        
        // The chosen position must pass the same check, so a neighbour that fails it ends the use
        // with FAIL before anything is set.
        if (!level.m_8055_(placePos).m_247087_()) return InteractionResult.FAIL;
        
        // FACING is taken from the context's direction after m_122424_, not from the clicked face.
        Direction facing = context.m_8125_().m_122424_();
        BlockState state = XfoxmodModBlocks.XFOX_SWORD_BOX.get().m_49966_()
            .m_61124_(XfoxSwordBoxBlock.FACING, facing);
        
        // If the set call with flag 3 reports false, nothing below runs and the stack is left
        // alone.
        if (!level.m_7731_(placePos, state, 3)) return InteractionResult.FAIL;

        if (!level.f_46443_) {
            // A stack without BlockEntityTag, or a position whose block entity is not an
            // XfoxSwordBoxBlockEntity, places a box that loads no data here.
            CompoundTag beTag = stack.m_41737_("BlockEntityTag");
            if (beTag != null && level.m_7702_(placePos) instanceof XfoxSwordBoxBlockEntity box) {
                CompoundTag tagCopy = beTag.m_6426_();
                box.m_142466_(tagCopy);
                box.m_6596_();
            }
            
            // When the player's f_35937_ ability field is true, m_41774_ is not called.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        }

        // The result is built from the side flag, so the client and the server return different
        // results for the same use.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
