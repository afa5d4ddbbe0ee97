/*
 * Plain EPIC-rarity item that adds one more property flag and no behaviour.
 */
package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XfoxStellarAlloyItem extends Item {
	public XfoxStellarAlloyItem() {
		super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.EPIC));
	}
	
}
