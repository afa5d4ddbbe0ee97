/*
 * Provides a slot whose single enabled flag, off when the slot is created, decides at once whether
 * the slot is shown and usable, accepts items and lets the player take them; the phone menu
 * switches it per GUI state.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class XfoxPhoneVirtualSlot extends Slot {
    private boolean enabled = false;
    
    public XfoxPhoneVirtualSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    @Override
    public boolean m_6659_() {
        return this.enabled;
    }
    
    @Override
    public boolean m_5857_(ItemStack stack) {
        return this.enabled;
    }
    
    @Override
    public boolean m_8010_(Player player) {
        return this.enabled;
    }
}
