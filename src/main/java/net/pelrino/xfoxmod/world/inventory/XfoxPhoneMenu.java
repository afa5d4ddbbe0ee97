/*
 * Provides a phone screen that holds only the player's inventory plus three hidden input slots,
 * which are used to unlock phone skills. A GUI state set through updateVirtualSlotPositions
 * decides whether the inputs are enabled and which three-item recipe they must hold; states 3, 5
 * and 7 each pair with one recipe and one skill bit. Every change to the input container runs
 * checkAndUnlock on the server. On a match, it sets the bit on the phone in the player's main
 * hand, consumes the inputs, lowers the state by one and sends the new state to the client. Inputs
 * still present when the menu closes go back to the player.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.network.XfoxPhoneStateMessage;

public class XfoxPhoneMenu extends AbstractContainerMenu {
    /**
     * Menu slot layout: 0–26 are the main inventory, 27–35 the hotbar and 36–38 the input slots;
     * quick-move relies on these ranges.
     */
    private static final int CONTAINER_SLOT_COUNT = 0;
    private static final int PLAYER_INVENTORY_START = 0;
    private static final int PLAYER_INVENTORY_END = 27;
    private static final int HOTBAR_START = 27;
    private static final int HOTBAR_END = 36;
    private static final int VIRTUAL_START = 36;
    private static final int VIRTUAL_END = 39;
    
    /**
     * The player inventory grid starts at x 132, and the input slots sit at x 168, 186 and 204 on
     * y 44.
     */
    private static final int PLAYER_INV_X = 132;
    private static final int PLAYER_INV_Y = 118;
    private static final int VIRTUAL_X = 168;
    private static final int VIRTUAL_Y = 44;
    private static final int VIRTUAL_SPACING = 18;
    
    /**
     * Recipe for state 3. Only item types are compared, so the counts of these stacks do not
     * matter.
     */
    private static final List<ItemStack> COMBO_1 = List.of(
            new ItemStack(Items.f_42570_),
            new ItemStack(Items.f_42522_),
            new ItemStack(Items.f_42584_)
    );
    private static final List<ItemStack> COMBO_2 = List.of(
            new ItemStack(Items.f_42049_),
            new ItemStack(XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get()),
            new ItemStack(Items.f_42258_)
    );
    /**
     * The recipe for state 7 is three of the same item, one per slot.
     */
    private static final List<ItemStack> COMBO_3 = List.of(
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get())
    );
    
    private final Level level;
    /**
     * Every change to the inputs calls checkAndUnlock, including changes the menu makes itself.
     */
    private final SimpleContainer virtualContainer = new SimpleContainer(3) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            XfoxPhoneMenu.this.checkAndUnlock();
        }
    };
    private final XfoxPhoneVirtualSlot[] virtualSlots = new XfoxPhoneVirtualSlot[3];
    /**
     * Starts at 0, which has no recipe, so the inputs begin disabled and nothing can unlock until
     * a state is set.
     */
    private int guiState = 0;
    /**
     * Guards checkAndUnlock against re-entry. Clearing the inputs goes through setItem, which
     * marks the container changed and so calls it again.
     */
    private boolean unlocking = false;
    
    public XfoxPhoneMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        // The buffer is not read; the layout is built from the inventory alone.
        this(id, playerInventory);
    }
    
    public XfoxPhoneMenu(int id, Inventory playerInventory) {
        super(XfoxmodModMenus.XFOX_PHONE_MENU.get(), id);
        this.level = playerInventory.f_35978_.m_9236_();
        
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        PLAYER_INV_X + col * 18, PLAYER_INV_Y + row * 18));
            }
        }
        
        int hotbarY = PLAYER_INV_Y + 58;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_INV_X + col * 18, hotbarY));
        }
        
        // The input slots are added last, as indices 36–38, and start disabled.
        for (int i = 0; i < 3; i++) {
            XfoxPhoneVirtualSlot slot = new XfoxPhoneVirtualSlot(virtualContainer, i,
                    VIRTUAL_X + i * VIRTUAL_SPACING, VIRTUAL_Y);
            slot.setEnabled(false);
            virtualSlots[i] = slot;
            this.m_38897_(slot);
        }
    }
    
    public void updateVirtualSlotPositions(int newState) {
        this.guiState = newState;
        
        // Only the three recipe states enable the inputs; any other state, including 2, 4 and 6
        // reached after an unlock, hides them.
        boolean show = newState == 3 || newState == 5 || newState == 7;
        for (XfoxPhoneVirtualSlot slot : virtualSlots) {
            slot.setEnabled(show);
        }
    }
    
    public int getGuiState() {
        return guiState;
    }
    
    private List<ItemStack> getComboTargetForState(int state) {
        switch (state) {
            case 3: return COMBO_1;
            case 5: return COMBO_2;
            case 7: return COMBO_3;
            default: return null;
        }
    }
    
    private void checkAndUnlock() {
        if (unlocking) return;
        // Unlocking happens only on the server; the client learns the result through the state
        // message.
        if (level == null || level.f_46443_) return;
        
        List<ItemStack> target = getComboTargetForState(guiState);
        if (target == null) return;
        
        // Slot order matters: the recipe's first item must sit in input 0, the second in input 1
        // and the third in input 2.
        if (!matchesCombo(virtualContainer.m_8020_(0), virtualContainer.m_8020_(1), virtualContainer.m_8020_(2), target)) return;
        
        // The menu stores only the level, so the player is found through the menu's
        // player-inventory slots.
        Player player = getPlayer();
        if (player == null) return;
        
        ItemStack phoneStack = player.m_21205_();
        // The skill is written to the item in the main hand. If that item is not a phone, nothing
        // unlocks and the inputs stay.
        if (!(phoneStack.m_41720_() instanceof XfoxPhoneItem)) return;
        
        int currentSkill = XfoxPhoneItem.getSkill(phoneStack);
        
        int bitIndex;
        switch (guiState) {
            case 3: bitIndex = 0; break;
            case 5: bitIndex = 1; break;
            case 7: bitIndex = 2; break;
            default: return;
        }
        
        unlocking = true;
        try {
            // Example: a current skill of 1 (bit 0 set) in state 5 gives 1 | 2 = 3. Repeating an
            // unlock leaves the value unchanged.
            int newSkill = currentSkill | (1 << bitIndex);
            XfoxPhoneItem.setSkill(phoneStack, newSkill);
            
            // Inputs are consumed whole, whatever their counts.
            virtualContainer.m_6836_(0, ItemStack.f_41583_);
            virtualContainer.m_6836_(1, ItemStack.f_41583_);
            virtualContainer.m_6836_(2, ItemStack.f_41583_);
            
            int newState;
            switch (guiState) {
                case 3: newState = 2; break;
                case 5: newState = 4; break;
                case 7: newState = 6; break;
                default: newState = guiState;
            }
            
            // Moving to the lower state also hides the input slots again.
            updateVirtualSlotPositions(newState);
            
            // Only a server player can be sent the packet; it carries the new state so that the
            // client screen follows.
            if (player instanceof ServerPlayer sp) {
                XfoxmodMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> sp),
                        new XfoxPhoneStateMessage(1, newState));
            }
        } finally {
            unlocking = false;
        }
    }
    
    private boolean matchesCombo(ItemStack s1, ItemStack s2, ItemStack s3, List<ItemStack> target) {
        // A recipe of any other length never matches.
        if (target.size() != 3) return false;
        return isSameItemIgnoreCount(s1, target.get(0))
                && isSameItemIgnoreCount(s2, target.get(1))
                && isSameItemIgnoreCount(s3, target.get(2));
    }

    private boolean isSameItemIgnoreCount(ItemStack first, ItemStack second) {
        // Two empty stacks match. Otherwise both stacks must be non-empty and hold the same item,
        // regardless of count.
        if (first.m_41619_() && second.m_41619_()) return true;
        if (first.m_41619_() || second.m_41619_()) return false;
        return first.m_41720_() == second.m_41720_();
    }

    private Player getPlayer() {
        for (Slot slot : this.f_38839_) {
            // Player inventory slots are added first, so the first slot checked already belongs to
            // the player's inventory.
            if (slot.f_40218_ instanceof Inventory inv) {
                return inv.f_35978_;
            }
        }
        return null;
    }
    
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Server side only: each leftover input goes to the player's inventory, and whatever does
        // not fit is dropped at the player's position.
        if (!player.m_9236_().f_46443_) {
            for (int i = 0; i < virtualContainer.m_6643_(); i++) {
                ItemStack stack = virtualContainer.m_8020_(i);
                if (!stack.m_41619_()) {
                    ItemStack copy = stack.m_41777_();
                    // The add call shrinks the copy by the amount it stored, so a copy that is
                    // still non-empty afterwards is the remainder to drop.
                    if (!player.m_150109_().m_36054_(copy) || !copy.m_41619_()) {
                        BlockPos pos = player.m_20183_();
                        ItemEntity itemEntity = new ItemEntity(
                                player.m_9236_(),
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5,
                                pos.m_123343_() + 0.5,
                                copy
                        );
                        player.m_9236_().m_7967_(itemEntity);
                    }
                    // The slot is cleared either way; this setItem also triggers checkAndUnlock.
                    virtualContainer.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }
    
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        // Shift-clicking an input moves it into any player slot; shift-clicking never moves
        // anything into the inputs.
        if (index >= VIRTUAL_START && index < VIRTUAL_END) {
            if (slot != null && slot.m_6657_()) {
                ItemStack stack = slot.m_7993_();
                ItemStack copy = stack.m_41777_();
                
                // VIRTUAL_START is the exclusive end, so the target range covers all 36 player
                // slots, 0–35.
                if (!this.m_38903_(stack, PLAYER_INVENTORY_START, VIRTUAL_START, false)) {
                    return ItemStack.f_41583_;
                }
                
                if (stack.m_41619_()) {
                    slot.m_5852_(ItemStack.f_41583_);
                } else {
                    slot.m_6654_();
                }
                return copy;
            }
            return ItemStack.f_41583_;
        }
        
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();
            
            // The main inventory moves to the hotbar, and the hotbar moves to the main inventory.
            if (index >= PLAYER_INVENTORY_START && index < PLAYER_INVENTORY_END) {
                if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= HOTBAR_START && index < HOTBAR_END) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                    return ItemStack.f_41583_;
                }
            }
            
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            
            // If nothing moved, EMPTY is returned so that the shift-click is not repeated.
            if (stackInSlot.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }
            
            slot.m_142406_(player, stackInSlot);
        }
        
        return originalStack;
    }
    
    public boolean m_6875_(Player player) {
        // The menu never closes on its own because of distance or held-item checks.
        return true;
    }
}
