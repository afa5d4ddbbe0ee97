/*
 * Holds up to eight stacks that pass ItemTags.f_271540_, plus an open/closed flag that selects the
 * render animation. Each inventory change and each real open or close toggle calls m_6596_ and,
 * when f_46443_ is false, m_7260_ with flag 3. The flag and inventory travel under the keys
 * "Inventory" and "XFOX_OPEN" in the save data, the update tag and the data packet alike. Readers
 * skip absent keys and leave the current values in place.
 */
package net.pelrino.xfoxmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.world.inventory.XfoxSwordBoxMenu;

public class XfoxSwordBoxBlockEntity extends BlockEntity implements XfoxBlockRenderData, MenuProvider {

    public static final int MAX_SLOTS = 8; // 8 sword slots

    private boolean xfoxOpen = false;

    /**
     * Only stacks in the ItemTags.f_271540_ tag are accepted, up to 64 per slot. Each change
     * passes m_58900_() as both state arguments of m_7260_.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(MAX_SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            if (XfoxSwordBoxBlockEntity.this.f_58857_ != null && !XfoxSwordBoxBlockEntity.this.f_58857_.f_46443_) {
                XfoxSwordBoxBlockEntity.this.f_58857_.m_7260_(XfoxSwordBoxBlockEntity.this.f_58858_, m_58900_(), m_58900_(), 3);
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.m_204117_(ItemTags.f_271540_);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }
    };

    public XfoxSwordBoxBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_SWORD_BOX.get(), pos, state);
    }

    public ItemStackHandler getInventory() {
        return this.inventory;
    }

    /**
     * True only when all eight slots are empty; it returns false at the first non-empty slot.
     */
    public boolean isEmpty() {
        for (int i = 0; i < this.inventory.getSlots(); i++) {
            if (!this.inventory.getStackInSlot(i).m_41619_()) return false;
        }
        return true;
    }

    public boolean isXfoxOpen() {
        return this.xfoxOpen;
    }

    /**
     * Does nothing when already open, so repeated calls neither mark nor notify again; close
     * mirrors this for the closed state.
     */
    public void open() {
        if (this.xfoxOpen) return;
        this.xfoxOpen = true;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public void close() {
        if (!this.xfoxOpen) return;
        this.xfoxOpen = false;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Builds the packet from this entity itself through m_195640_; m_58483_ delegates here, so
     * both return the same kind of packet.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Writes both keys after super; m_142466_ reads them after super in the same order.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", inventory.serializeNBT());
        tag.m_128379_("XFOX_OPEN", xfoxOpen);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key leaves that field as it was; for example, a tag carrying only XFOX_OPEN
        // keeps the current inventory.
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
        if (tag.m_128441_("XFOX_OPEN")) {
            xfoxOpen = tag.m_128471_("XFOX_OPEN");
        }
    }

    /**
     * Uses the same two keys as the save format, so handleUpdateTag and onDataPacket read them the
     * same way.
     */
    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        tag.m_128379_("XFOX_OPEN", xfoxOpen);
        tag.m_128365_("Inventory", inventory.serializeNBT());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        if (tag.m_128441_("XFOX_OPEN")) {
            xfoxOpen = tag.m_128471_("XFOX_OPEN");
        }
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
    }

    /**
     * Reads the packet's tag directly instead of calling super, applying only the keys that are
     * present.
     */
    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null && tag.m_128441_("XFOX_OPEN")) {
            xfoxOpen = tag.m_128471_("XFOX_OPEN");
        }
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Xfox Sword Box");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new XfoxSwordBoxMenu(containerId, playerInventory, this);
    }

    @Override
    public String getModelFolder() {
        return "xfox_sword_box";
    }

    /**
     * The animation follows the flag: true gives "open" and false gives "close".
     */
    @Override
    public String getAnimationName() {
        return xfoxOpen ? "open" : "close";
    }

    @Override
    public float getRenderScale() {
        return 1.0F;
    }

    // helper to convert to packet when needed
    @Override
    public Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_58483_() {
        return this.getUpdatePacket();
    }
}
