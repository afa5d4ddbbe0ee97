package net.pelrino.xfoxmod.item.summon_item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Used on a tamed doll to take it over; XfoxEntity handles the use.
 */
public class XfoxDollChangeItem extends Item {
	/**
	 * Unlike the summon dolls, which pass 1, this passes 64 to the same property call.
	 */
	public XfoxDollChangeItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
