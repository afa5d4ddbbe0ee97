// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties p) {
        super(p);
        this.slot = slot;
    }

    public EquipmentSlot m_40402_() { return slot; }
}
