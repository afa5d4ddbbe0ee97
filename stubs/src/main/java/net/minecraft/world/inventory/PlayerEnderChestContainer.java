// Stand-in for Minecraft's net.minecraft.world.inventory.PlayerEnderChestContainer: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class PlayerEnderChestContainer extends SimpleContainer {
    public PlayerEnderChestContainer() { super(27); }
}
