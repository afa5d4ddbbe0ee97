/*
 * Plain item with common rarity and no behaviour beyond what its constructor sets.
 */
package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XfoxDemonFleshItem extends Item {
	public XfoxDemonFleshItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
