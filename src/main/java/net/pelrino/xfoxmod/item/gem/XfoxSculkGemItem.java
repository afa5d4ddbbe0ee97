/*
 * Defines a gem item that stacks to 64 with common rarity. Its tooltip adds three translated
 * description lines after whatever the base item contributes.
 */
package net.pelrino.xfoxmod.item.gem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class XfoxSculkGemItem extends Item {
    public XfoxSculkGemItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // The base tooltip lines come first, then the three keys in the fixed order description_0,
        // description_1, description_2, so the translation file must supply each of them.
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_sculk_gem.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_sculk_gem.description_1"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_sculk_gem.description_2"));
    }
}
