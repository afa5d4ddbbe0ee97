/*
 * Base for items that keep a level through XfoxLevelItem, show it one-based in the tooltip, and
 * launch an XfoxTalismanEntity when a subclass calls throwTalisman with its mode.
 */
package net.pelrino.xfoxmod.item.talisman;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTalismanEntity;
import net.pelrino.xfoxmod.item.XfoxLevelItem;

/**
 * Carries the shared stored level and shows it in the tooltip; the subclasses throw their talisman
 * through throwTalisman.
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

    /**
     * Throws a talisman of the given mode; the stored level sets both its range level and its damage level.
     */
    protected InteractionResultHolder<ItemStack> throwTalisman(Level level, Player player, InteractionHand hand, int mode) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server creates the entity, aims it along the player's look vector and adds it
        // to the level; the 20 cooldown and the returned holder are applied outside this check, so
        // the client marks the item as well.
        if (!level.m_5776_()) {
            XfoxTalismanEntity talisman = new XfoxTalismanEntity(level, player);
            talisman.setXfoxfulua(mode);
            // The same stored level is read once for each of the two setters, so both values
            // always match.
            talisman.setXfoxfulub(getLv(stack));
            talisman.setXfoxfuluc(getLv(stack));
            Vec3 look = player.m_20252_(1.0F);
            talisman.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);
            level.m_7967_(talisman);
        }
        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // 显示等级信息
        int levelValue = getLv(stack);
        // The stored level is zero-based, so a stored 2 is shown as level 3.
        tooltip.add(Component.m_237110_("item.xfoxmod.xfox_talisman.level", levelValue + 1)
                .m_130940_(ChatFormatting.GOLD));

        // 显示升级提示
        tooltip.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));
    }
}
