package net.pelrino.xfoxmod.item.talisman;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.item.XfoxLevelItem;

/**
 * A plain item that carries the shared stored level and shows it in the tooltip.
 */
public class XfoxTalismanItem extends Item implements XfoxLevelItem {
    public XfoxTalismanItem(Properties properties) {
        super(properties);
    }

    // 获取当前等级
    public static int getLv(ItemStack stack) {
        return XfoxLevelItem.getLv(stack);
    }

    // 设置等级
    public static void setLv(ItemStack stack, int lv) {
        XfoxLevelItem.setLv(stack, lv);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 显示等级信息
        int levelValue = getLv(stack);
        // The stored level is zero-based, so it displays plus one.
        tooltip.add(Component.m_237110_("item.xfoxmod.xfox_talisman.level", levelValue + 1)
                .m_130940_(ChatFormatting.GOLD));

        // 显示升级提示
        tooltip.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));
    }
}
