/*
 * Runs the sword box screen. Slots 0-7 are backed by the block entity's item handler, slot 8 holds
 * a sword in a one-slot SimpleContainer owned by this menu, and 9-44 are the player's inventory
 * and hotbar. On the server, a XfoxFlyingWeapon placed in slot 8 has its own slots wiped and
 * refilled from the box by handleSwordPlacement, and each later box slot change repeats that copy.
 * Closing the menu returns the sword to the player.
 */
package net.pelrino.xfoxmod.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingWeapon;

public class XfoxSwordBoxMenu extends AbstractContainerMenu {
    private final XfoxSwordBoxBlockEntity blockEntity;
    /**
     * Belongs to this menu alone, so a sword still in it at close is handled by m_6877_.
     */
    private final Container virtualContainer = new SimpleContainer(1);

    public XfoxSwordBoxMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        // The cast throws ClassCastException if another kind of block entity sits at the position
        // read from the buffer.
        this(id, playerInventory, (XfoxSwordBoxBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public XfoxSwordBoxMenu(int id, Inventory playerInventory, XfoxSwordBoxBlockEntity blockEntity) {
        super(XfoxmodModMenus.XFOX_SWORD_BOX_MENU.get(), id);
        this.blockEntity = blockEntity;

        int containerStartX = 17;
        int containerY = 35;
        
        // 容器栏位 - 使用基方块实体的物品栏
        for (int col = 0; col < 8; col++) {
            final int slotIndex = col;
            // Box slot col sits at x = 17 + col * 18, y = 35, so col 7 lands at x=143.
            this.m_38897_(new SlotItemHandler(blockEntity.getInventory(),
                col, containerStartX + col * 18, containerY) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return true;
                }
                
                @Override
                public void m_5852_(ItemStack stack) {
                    // A XfoxFlyingWeapon put into a box slot has its own slots cleared before it
                    // is stored there.
                    if (stack.m_41720_() instanceof XfoxFlyingWeapon fs) fs.clearAllSlots(stack);
                    super.m_5852_(stack);
                }
                
                @Override
                public void m_6654_() {
                    // Runs after the slot change, and no copy happens without a level or on the
                    // client.
                    super.m_6654_();
                    // 检查方块实体是否有效
                    if (blockEntity.m_58904_() == null) {
                        return;
                    }
                    // 只在服务器端处理
                    if (blockEntity.m_58904_().f_46443_) {
                        return;
                    }
                    
                    // 检查虚拟容器是否有剑，如果有，将容器内物品应用到剑上
                    ItemStack swordStack = virtualContainer.m_8020_(0);
                    if (!swordStack.m_41619_()) {
                        handleSwordPlacement(swordStack);
                    }
                }
            });
        }
        
        // 剑槽位 - 使用虚拟容器，不保存到基方块实体
        int swordSlotX = containerStartX;
        int swordSlotY = containerY - 21;
        this.m_38897_(new Slot(virtualContainer, 0, swordSlotX, swordSlotY) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isValidSword(stack);
            }
            
            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
            
            @Override
            public void m_5852_(ItemStack stack) {
                super.m_5852_(stack);
                // Only a non-empty stack triggers the copy, so emptying the slot leaves the
                // sword's slots as last written.
                if (!stack.m_41619_()) {
                    handleSwordPlacement(stack);
                }
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Indices col + row * 9 + 9 cover 9-35, and y = 35 + 18 + 31 + row * 18 puts row 0
                // at 84 and row 2 at 120.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, containerY+18+31 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, containerY+18+31+58));
        }
    }
    
    private boolean isValidSword(ItemStack stack) {
        // 空物品不算有效的剑
        if (stack.m_41619_()) {
            return false;
        }
        return stack.m_41720_() instanceof XfoxFlyingWeapon;
    }
    
    private void handleSwordPlacement(ItemStack swordStack) {
        if (blockEntity != null && blockEntity.m_58904_() != null) {
            // 只在服务器端处理
            if (blockEntity.m_58904_().f_46443_) {
                return;
            }
            
            // 检查剑是否有效
            if (!isValidSword(swordStack)) {
                return;
            }
            
            // Clearing first means empty box slots leave the matching sword slots empty instead of
            // keeping older items.
            if (swordStack.m_41720_() instanceof XfoxFlyingWeapon fs) {
                // 先清空剑上已有的槽位物品
                fs.clearAllSlots(swordStack);
                
                // 将基方块实体物品栏中的物品应用到剑上
                for (int i = 0; i < 8 && i < fs.getSlotCount(); i++) {
                    // The loop stops at the smaller of 8 and getSlotCount(), so with 5 sword
                    // slots, box slots 5-7 are skipped. Each stack goes through m_41777_ before
                    // setSlotItem, at the same index.
                    ItemStack slotStack = blockEntity.getInventory().getStackInSlot(i);
                    if (!slotStack.m_41619_()) {
                        fs.setSlotItem(swordStack, i, slotStack.m_41777_());
                    }
                }
            }
        }
    }

        /**
         * Items from slots 0-8 go to player slots 9-44 with the last argument true. From the
         * player, a XfoxFlyingWeapon tries slot 8 and then box slots 0-7, and anything else tries
         * box slots 0-7. Nothing moves between inventory and hotbar.
         */
        @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = (Slot) this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            itemstack = stackInSlot.m_41777_();
            
            // 槽位索引：
            // 0-7: 基方块实体物品栏
            // 8: 虚拟剑槽
            // 9-35: 玩家物品栏
            // 36-44: 玩家热键栏
            
            int containerSlotCount = 9; // 8个容器槽 + 1个剑槽
            // These evaluate to 9, 36 and 45, and playerSlotEnd is the exclusive end of player
            // slots 9-44.
            int playerInventoryStart = containerSlotCount;
            int hotbarStart = playerInventoryStart + 27;
            int playerSlotEnd = hotbarStart + 9;

            if (index < containerSlotCount) {
                // 从容器移动到玩家物品栏
                if (!this.m_38903_(stackInSlot, playerInventoryStart, playerSlotEnd, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // 从玩家物品栏移动到容器
                if (isValidSword(stackInSlot)) {
                    // 如果是剑，尝试放到虚拟剑槽
                    if (!this.m_38903_(stackInSlot, 8, 9, false)) {
                        // 如果虚拟剑槽满了，尝试放到基方块实体物品栏
                        if (!this.m_38903_(stackInSlot, 0, 8, false)) {
                            return ItemStack.f_41583_;
                        }
                    }
                } else {
                    // 其他物品放到基方块实体物品栏
                    if (!this.m_38903_(stackInSlot, 0, 8, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }

            // An emptied source is set to empty, otherwise m_6654_ runs. For a box slot, that
            // re-applies the box to any sword in slot 8.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            if (stackInSlot.m_41613_() == itemstack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stackInSlot);
        }
        return itemstack;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        
        // 玩家关闭GUI时，如果虚拟容器中有剑，将其归还给玩家
        if (!player.m_9236_().f_46443_) {
            // Runs only on the server, and slot 0 is emptied afterwards whether the sword was
            // added or dropped.
            ItemStack swordStack = virtualContainer.m_8020_(0);
            if (!swordStack.m_41619_()) {
                if (!player.m_150109_().m_36054_(swordStack)) {
                    // 如果玩家背包满了，将剑丢在地上
                    player.m_36176_(swordStack, false);
                }
                virtualContainer.m_6836_(0, ItemStack.f_41583_);
            }
        }
    }
    
    @Override
    public boolean m_6875_(Player player) {
        if (blockEntity == null || blockEntity.m_58901_()) {
            return false;
        }
        BlockPos pos = blockEntity.m_58899_();
        // The block entity at pos must still be this one, and m_20275_ from the player to the
        // block centre, offset by 0.5 on each axis, must be at most 64.0.
        return player.m_9236_().m_7702_(pos) == blockEntity &&
               player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    public BlockPos getBlockPos() {
        return blockEntity.m_58899_();
    }

    public BlockEntity getBlockEntity() {
        return this.blockEntity;
    }
}
