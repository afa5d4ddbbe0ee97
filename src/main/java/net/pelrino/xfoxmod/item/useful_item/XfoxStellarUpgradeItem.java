/*
 * Plain COMMON-rarity item with no behaviour beyond its constructor properties.
 */
package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XfoxStellarUpgradeItem extends Item {
	public XfoxStellarUpgradeItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.COMMON));
	}
	
}
