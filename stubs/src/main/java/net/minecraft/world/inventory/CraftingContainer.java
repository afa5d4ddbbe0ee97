// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int m_39347_();
    int m_39346_();
}
