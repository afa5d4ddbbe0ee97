package net.pelrino.xfoxmod.entity.doll;

import net.minecraftforge.items.ItemStackHandler;

// The doll's backpack: three rows of nine, saved as "Backpack" with the doll, shown by OutlanderBackpackMenu, dropped on death.
public class EntityBackpackHandler extends ItemStackHandler {
	/**
	 * 27 slots is 3 rows of 9; the menu's slot layout depends on this count.
	 */
	public static final int SIZE = 27;

	public EntityBackpackHandler(XfoxEntity entity) {
		super(SIZE);
	}
}
