// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);

    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        // A plain slot over a private container, so the grid crafts nothing here, unlike
        // Minecraft, whose result slot shows the recipe output.
        m_38897_(new Slot(new SimpleContainer(1), 0, 154, 28));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) m_38897_(new Slot(inv, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) m_38897_(new Slot(inv, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        m_38897_(new Slot(inv, 40, 77, 62));
    }

    public CraftingContainer m_39730_() { return craftSlots; }
}
