// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private static final MenuType<ChestMenu> THREE_ROWS = new MenuType<>((id, inv) -> new ChestMenu(id, inv, new SimpleContainer(27)), FeatureFlags.f_244332_);
    private final Container container;
    private final int size;

    public ChestMenu(int id, Inventory inv, Container container) {
        // Every menu gets one three-row type and a grid sized from the container, unlike
        // Minecraft, where the caller picks type and rows and too small a container is rejected.
        super(THREE_ROWS, id);
        this.container = container;
        this.size = container.m_6643_();
        container.m_5856_(inv.f_35978_);
        for (int i = 0; i < size; i++) m_38897_(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        for (int i = 0; i < 27; i++) m_38897_(new Slot(inv, i + 9, 8 + i % 9 * 18, 85 + i / 9 * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inv, i, 8 + i * 18, 143));
    }

    public static ChestMenu m_39237_(int id, Inventory inv, Container container) { return new ChestMenu(id, inv, container); }

    public boolean m_6875_(Player player) { return container.m_6542_(player); }

    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack in = slot.m_7993_(), copy = in.m_41777_();
        if (index < size ? !m_38903_(in, size, f_38839_.size(), true) : !m_38903_(in, 0, size, false)) return ItemStack.f_41583_;
        if (in.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }

    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }
}
