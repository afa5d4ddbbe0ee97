// Stand-in for Forge's net.minecraftforge.common.capabilities.ForgeCapabilities: plain host code written from the mod's callers.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
	public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>();
}
