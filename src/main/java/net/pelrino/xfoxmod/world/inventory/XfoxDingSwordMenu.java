/*
 * Provides a container screen, backed by a six-slot item handler, for setting gems into a sword or
 * pickaxe at a block entity. Placing a tool in slot 0 pulls the gem numbers stored on it out into
 * gem slots 1–4 and zeroes them on the tool. Pressing the button writes the gems back to the tool
 * as numbers, clears slots 1–4, moves the tool to output slot 5 and charges 400 of the block
 * entity's power. A flag shared by the handler's change callback and the apply step keeps these
 * slot writes from starting extraction again. Leftover items return to the player when the menu
 * closes.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordItem;
import net.pelrino.xfoxmod.util.GemMappings;

import org.jetbrains.annotations.NotNull;

public class XfoxDingSwordMenu extends AbstractContainerMenu {
    private final XfoxDingBlockEntity blockEntity;
    private final IItemHandler virtualInventory;
    private final Player player;
    /**
     * Set while the apply step writes slots, and while the change callback runs, so that
     * onContentsChanged ignores the changes those writes cause. Each setter clears it in a finally
     * block, so an exception cannot leave extraction switched off.
     */
    private boolean isUpdating = false;

    public XfoxDingSwordMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        // Client-side constructor: reads the block position from the opening packet, looks up the
        // block entity at that position in the player's level and casts it to XfoxDingBlockEntity.
        this(id, playerInventory, (XfoxDingBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public XfoxDingSwordMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
        super(XfoxmodModMenus.XFOX_DING_SWORD_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.player = playerInventory.f_35978_;
        // Slot roles: 0 holds the tool, 1–4 hold the gems and 5 holds the finished output.
        this.virtualInventory = new ItemStackHandler(6) {
            protected void onContentsChanged(int slot) {
                // Only a change to slot 0 starts extraction. Changes to the gem and output slots
                // are ignored, as is any change made while isUpdating is set.
                if (!XfoxDingSwordMenu.this.isUpdating) {
                    XfoxDingSwordMenu.this.isUpdating = true;
                    try {
                        if (slot == 0) {
                            XfoxDingSwordMenu.this.handleSwordSlotChange();
                        }
                    } finally {
                        XfoxDingSwordMenu.this.isUpdating = false;
                    }
                }
            }

            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                switch (slot) {
                    case 0:
                        return stack.m_41720_() == XfoxmodModItems.XFOX_ETERNAL_SWORD.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_PICKAXE.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_PICKAXE_BLACK.get();
                    case 1:
                    case 2:
                    case 3:
                        // Gem slots stay closed while slot 0 is empty, so gems can be placed only
                        // once a tool is present.
                        if (XfoxDingSwordMenu.this.virtualInventory.getStackInSlot(0).m_41619_()) {
                            return false;
                        }

                        return stack.m_41720_() == XfoxmodModItems.XFOX_BLOOD_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_CHOCOLATE_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_FIRE_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_ICE_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_LIGHTNING_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_MAID_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_POISON_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_PROTECT_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_SEA_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_STRENGTH_GEM.get();
                    case 4:
                        if (XfoxDingSwordMenu.this.virtualInventory.getStackInSlot(0).m_41619_()) {
                            return false;
                        }

                        // Slot 4 takes its own set of five gems, none of which slots 1–3 accept.
                        return stack.m_41720_() == XfoxmodModItems.XFOX_EARTH_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_SCULK_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_ENDER_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_SOUL_GEM.get() ||
                                stack.m_41720_() == XfoxmodModItems.XFOX_EYE_GEM.get();
                    case 5:
                        // The output slot accepts anything here so that the apply step can insert
                        // the finished tool; the slot wrapper's placement rule below keeps players
                        // out.
                        return true;
                    default:
                        return false;
                }
            }

            public int getSlotLimit(int slot) {
                // Every slot holds one item, so inserting a stack of 5 stores 1 and hands back 4.
                return 1;
            }

            @NotNull
            public ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
                // An occupied slot refuses all inserts outright, so an insert never merges into or
                // replaces an existing item.
                if (!this.getStackInSlot(slot).m_41619_()) {
                    return stack;
                }
                return super.insertItem(slot, stack, simulate);
            }
        };

        // The tool slot sits at x 53. The loop then places gem slots 1–4 at x 71, 89, 107 and 125
        // on the same row, giving menu indices 0–4.
        this.m_38897_(new SlotItemHandler(virtualInventory, 0, 53, 28));

        for (int col = 1; col <= 4; col++) {
            this.m_38897_(new SlotItemHandler(virtualInventory, col, 53 + col * 18, 28));
        }

        // Output slot, menu index 5: players may take from it but never place into it.
        this.m_38897_(new SlotItemHandler(virtualInventory, 5, 152, 82) {
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // The player's main inventory rows at y 118, 136 and 154 become menu indices 6–32, and the
        // hotbar at y 176 becomes 33–41.
        int playerInvStartY = 118;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, playerInvStartY + row * 18));
            }
        }

        int hotbarY = playerInvStartY + 58;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    private void handleSwordSlotChange() {
        ItemStack swordStack = this.virtualInventory.getStackInSlot(0);

        // Removing the tool also changes slot 0, but an empty slot does nothing here, so gems
        // already extracted stay in their slots.
        if (!swordStack.m_41619_()) {
            // Gems already in the slots are handed back first; otherwise setGemFromNumber would
            // delete them when it empties each slot.
            this.dropGemSlotItems();
            this.extractGemsFromSword(swordStack);
        }
    }

    private void dropGemSlotItems() {
        for (int i = 1; i <= 4; i++) {
            ItemStack gemStack = this.virtualInventory.getStackInSlot(i);

            if (!gemStack.m_41619_()) {
                // A copy goes to the player's inventory, or is dropped near the player if it does
                // not fit. Only after that is the gem removed from the slot.
                if (!this.player.m_150109_().m_36054_(gemStack.m_41777_())) {
                    this.player.m_36176_(gemStack.m_41777_(), false);
                }
                this.virtualInventory.extractItem(i, 1, false);
            }
        }
    }

    private void extractGemsFromSword(ItemStack swordStack) {
        // Each number is turned into a gem by setGemFromNumber, where zero means an empty socket
        // and clears that gem slot.
        int slot1 = XfoxEternalSwordItem.getSlot1(swordStack);
        int slot2 = XfoxEternalSwordItem.getSlot2(swordStack);
        int slot3 = XfoxEternalSwordItem.getSlot3(swordStack);
        int slot4 = XfoxEternalSwordItem.getSlot4(swordStack);

        this.setGemFromNumber(1, slot1);
        this.setGemFromNumber(2, slot2);
        this.setGemFromNumber(3, slot3);
        this.setGemFromNumber(4, slot4);

        // Zeroing the numbers after moving them into slots keeps a gem from existing both on the
        // tool and in the menu; applyGemsToSword writes them back later.
        XfoxEternalSwordItem.setSlot1(swordStack, 0);
        XfoxEternalSwordItem.setSlot2(swordStack, 0);
        XfoxEternalSwordItem.setSlot3(swordStack, 0);
        XfoxEternalSwordItem.setSlot4(swordStack, 0);
    }

    private void applyGemsToSword() {

        ItemStack swordStack = this.virtualInventory.getStackInSlot(0);
        // Applying needs a tool in slot 0 and a block entity; if either is missing, the step ends
        // with nothing changed.
        if (swordStack.m_41619_()) {
            System.out.println("[DEBUG] 没有剑，无法镶嵌");
            return;
        }

        if (this.blockEntity == null) {

            return;
        }

        int currentPower = this.blockEntity.getDingPower();

        // Applying costs 400 power. With 399 or less, the player gets a message and all slots are
        // left untouched.
        if (currentPower < 400) {
            if (player != null) {
                player.m_213846_(Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power2"));
            }

            return;
        }

        if (!this.virtualInventory.getStackInSlot(5).m_41619_()) {
            return;
        }

        // Empty or unmapped gem slots give 0. For example, gems only in slots 1 and 3 store the
        // numbers a, 0, b, 0.
        int slot1Value = this.getNumberFromGem(1);
        int slot2Value = this.getNumberFromGem(2);
        int slot3Value = this.getNumberFromGem(3);
        int slot4Value = this.getNumberFromGem(4);

        XfoxEternalSwordItem.setSlot1(swordStack, slot1Value);
        XfoxEternalSwordItem.setSlot2(swordStack, slot2Value);
        XfoxEternalSwordItem.setSlot3(swordStack, slot3Value);
        XfoxEternalSwordItem.setSlot4(swordStack, slot4Value);

        // Gems are consumed once their numbers are on the tool.
        this.clearGemSlots();

        // Set around the output insert and the removal from slot 0, so that these writes bypass
        // the slot 0 change handler.
        this.isUpdating = true;

        try {
            // A copy goes to the output and the original is then removed from slot 0, so exactly
            // one tool remains.
            ItemStack resultSword = swordStack.m_41777_();
            ItemStack remaining = this.virtualInventory.insertItem(5, resultSword, false);

            // Slot 5 must be empty for the insert to succeed; only then is the sword taken from
            // slot 0 and power charged. Slot 5 was checked to be empty before any gems were
            // written or cleared.
            if (remaining.m_41619_()) {
                this.virtualInventory.extractItem(0, 1, false);

                this.blockEntity.addDingPower(-400);
            }
        } finally {
            this.isUpdating = false;
        }
    }

    /**
     * Public entry to the apply step. It takes no arguments and reads everything from the slots
     * and the block entity.
     */
    public void handleButtonClick() {

        this.applyGemsToSword();
    }

    private void clearGemSlots() {
        // Removes one item from each gem slot; with the slot limit of 1, this empties them.
        for (int i = 1; i <= 4; i++) {
            this.virtualInventory.extractItem(i, 1, false);
        }
    }

    private void setGemFromNumber(int gemSlot, int number) {
        // Zero stands for an empty socket.
        if (number == 0) {
            this.virtualInventory.extractItem(gemSlot, 1, false);
        } else {

            // The new gem goes through insertItem, so isItemValid for that slot still applies to
            // it.
            ItemStack gemStack = new ItemStack(GemMappings.NUMBER_TO_GEM.get(number));

            // The slot is emptied first because insertItem refuses any occupied slot.
            if (!this.virtualInventory.getStackInSlot(gemSlot).m_41619_()) {
                this.virtualInventory.extractItem(gemSlot, 1, false);
            }

            this.virtualInventory.insertItem(gemSlot, gemStack, false);
        }
    }

    /**
     * Reverse of setGemFromNumber: an empty slot and an item with no mapping both give 0.
     */
    private int getNumberFromGem(int gemSlot) {
        ItemStack gemStack = this.virtualInventory.getStackInSlot(gemSlot);

        if (gemStack.m_41619_()) {
            return 0;
        }

        Integer number = GemMappings.GEM_TO_NUMBER.get(gemStack.m_41720_());
        return number != null ? number : 0;
    }

    /**
     * On a shift-click, menu slots 0–5 move into player slots 6–41, and player slots move into
     * menu slots 0–5. There, each slot's acceptance rule and one-item limit decide where the item
     * can go.
     */
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = (Slot) this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            itemstack = stackInSlot.m_41777_();

            int containerSlotCount = 6;
            int playerInventoryStart = containerSlotCount;
            int playerSlotEnd = playerInventoryStart + 36;

            // Reversed order fills from the end, so a tool shift-clicked out of slot 0 tries slot
            // 41 first and works down to 6.
            if (index < containerSlotCount) {
                if (!this.m_38903_(stackInSlot, playerInventoryStart, playerSlotEnd, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(stackInSlot, 0, containerSlotCount, false)) {
                    return ItemStack.f_41583_;
                }
            }

            // An emptied source slot is cleared; a partly moved one is only marked changed.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }

        return itemstack;
    }

    public XfoxDingBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public void m_6877_(Player player) {
        super.m_6877_(player);

        // Items are returned only on the server side.
        if (!player.m_9236_().f_46443_) {
            for (int i = 0; i < this.virtualInventory.getSlots(); i++) {
                ItemStack stack = this.virtualInventory.getStackInSlot(i);

                if (!stack.m_41619_()) {
                    // An item that does not fit in the player's inventory is spawned at the centre
                    // of the block, not at the player.
                    if (!player.m_150109_().m_36054_(stack.m_41777_())) {
                        BlockPos pos = this.blockEntity.m_58899_();
                        ItemEntity itemEntity = new ItemEntity(
                                player.m_9236_(),
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5,
                                pos.m_123343_() + 0.5,
                                stack.m_41777_()
                        );
                        player.m_9236_().m_7967_(itemEntity);
                    }
                    // Extracting up to 64 empties the slot whatever its count; with the one-item
                    // limit, that count is at most 1.
                    this.virtualInventory.extractItem(i, 64, false);
                }
            }
        }
    }

    public boolean m_6875_(Player player) {
        // The menu stays open only while the same block entity is still at its position and the
        // player is within 8 blocks of its centre, a squared distance of 64.
        if (this.blockEntity != null && !this.blockEntity.m_58901_()) {
            BlockPos pos = this.blockEntity.m_58899_();
            return player.m_9236_().m_7702_(pos) == this.blockEntity &&
                    player.m_20275_((double) pos.m_123341_() + 0.5, (double) pos.m_123342_() + 0.5,
                            (double) pos.m_123343_() + 0.5) <= 64.0;
        } else {
            return false;
        }
    }
}
