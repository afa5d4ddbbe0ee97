/*
 * Gem sword on XfoxSwordItem (GEM_SWORD_TIER, 3, -2F) with appearance and first gem fixed at 13
 * and one extra tooltip line; using it in the main hand calls Slot4FunctionMap.execute with 13,
 * the player and the held stack.
 */
package net.pelrino.xfoxmod.item.swords;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.item.swords.xfoxsword.Slot4FunctionMap;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;

import org.jetbrains.annotations.NotNull;

public class XfoxSoulSwordItem extends XfoxSwordItem {
    public XfoxSoulSwordItem() {
        super(GEM_SWORD_TIER, 3, -2F, new Item.Properties());
    }

    @Override
    protected int getAppearance(ItemStack stack) {
        return 13;
    }

    @Override
    protected int getGem1(ItemStack stack) {
        return 13;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Off-hand use returns m_19098_ without calling execute.
        if (hand != InteractionHand.MAIN_HAND)
            return InteractionResultHolder.m_19098_(stack);
        // The 13 matches getAppearance and getGem1; after execute the main hand answers m_19090_,
        // so the two hands return different results for the same stack.
        Slot4FunctionMap.execute(13, player, stack);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_soul_sword.description_0"));
    }
}
