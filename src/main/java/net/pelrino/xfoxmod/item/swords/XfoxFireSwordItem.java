/*
 * Gem sword on XfoxSwordItem built with GEM_SWORD_TIER, 3 and -2F; getAppearance and getGem1 both
 * return 2 whatever the stack, and the tooltip appends one translated description line after the
 * superclass lines.
 */
package net.pelrino.xfoxmod.item.swords;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;

public class XfoxFireSwordItem extends XfoxSwordItem {
    public XfoxFireSwordItem() {
        super(GEM_SWORD_TIER, 3, -2F, new Item.Properties());
    }

    /**
     * Ignores the stack, so every instance reports the same value.
     */
    @Override
    protected int getAppearance(ItemStack stack) {
        return 2;
    }

    @Override
    protected int getGem1(ItemStack stack) {
        return 2;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_fire_sword.description_0"));
    }
}
