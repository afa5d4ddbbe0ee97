/*
 * Defines a flying sword with its own stats: the right-click launch comes unchanged from
 * XfoxFlyingSwordItem, and this class only fixes its tier and adds two tooltip lines.
 */
package net.pelrino.xfoxmod.item.swords;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingSwordItem;

import org.jetbrains.annotations.NotNull;

public class XfoxStoneSwordItem extends XfoxFlyingSwordItem {
    public XfoxStoneSwordItem() {
        // A new anonymous tier is built for every constructed sword, so no other item shares it;
        // the numbers after it are the attack damage modifier 2 and attack speed modifier -2 that
        // SwordItem receives.
        super(new Tier() {
                  public int m_6609_() {
                      return 0;
                  }

                  public float m_6624_() {
                      return 9.0F;
                  }

                  public float m_6631_() {
                      return 3.0F;
                  }

                  public int m_6604_() {
                      return 4;
                  }

                  public int m_6601_() {
                      return 22;
                  }

                  public @NotNull Ingredient m_6282_() {
                      return Ingredient.m_151265_();
                  }
              }, 2, -2F,
                new Item.Properties()
        );
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        // The parent's lines go first, so these two keys always end the tooltip, in this order.
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_sword.fly_sword"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_sword.noLevel"));
    }
}
