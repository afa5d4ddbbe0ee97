// Stand-in for Minecraft's net.minecraft.world.inventory.TransientCraftingContainer: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final int width, height;

    /**
     * The menu is never told of changes here, unlike Minecraft.
     */
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.width = width;
        this.height = height;
    }

    public int m_39347_() { return width; }
    public int m_39346_() { return height; }
}
