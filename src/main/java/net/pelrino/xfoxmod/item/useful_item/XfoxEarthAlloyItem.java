/*
 * Plain item with no behaviour of its own, only its builder properties: m_41487_(64), m_41486_()
 * and EPIC rarity.
 */
package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XfoxEarthAlloyItem extends Item {
    public XfoxEarthAlloyItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }
}
