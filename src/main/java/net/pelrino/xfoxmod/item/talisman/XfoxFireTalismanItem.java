/*
 * Talisman whose right-click is handed entirely to throwTalisman with kind 1; the ice, lightning
 * and wind talismans beside it pass 3, 0 and 2 and differ only there.
 */
package net.pelrino.xfoxmod.item.talisman;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class XfoxFireTalismanItem extends XfoxTalismanItem {
    public XfoxFireTalismanItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return throwTalisman(level, player, hand, 1);
    }
}
