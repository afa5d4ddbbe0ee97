/*
 * Plain item with EPIC rarity and no behaviour beyond its constructor properties.
 */
package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XfoxSpiritStoneAItem extends Item {
	public XfoxSpiritStoneAItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}
	
}
