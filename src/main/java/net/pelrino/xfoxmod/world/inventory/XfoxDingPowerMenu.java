/*
 * Turns spirit stones into power for the block: a stone placed in the menu's single slot is
 * removed at once, and its value times its count is added to the XfoxDingBlockEntity. The slot
 * accepts only items in STONE_VALUE_MAP and refuses being taken from, and the container's removal
 * methods hand back nothing, so stones are not recovered. Quick-move sends stones from inventory
 * or hotbar into that slot and moves other items between inventory and hotbar. The slot order is
 * stone slot 0, inventory 1 to 27 and hotbar 28 to 36.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class XfoxDingPowerMenu extends AbstractContainerMenu {
    private final XfoxDingBlockEntity blockEntity;
    /**
     * Each grade is worth nine of the grade below: one A equals 9 B, 81 C or 729 D, that is 2916
     * power.
     */
    private static final Map<Item, Integer> STONE_VALUE_MAP = new HashMap<>();

    static {
        // 初始化支配石物品和对应的 dingPower 值
        STONE_VALUE_MAP.put(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get(), 4);     // D级：4点
        STONE_VALUE_MAP.put(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get(), 36);    // C级：36 = 4*9
        STONE_VALUE_MAP.put(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get(), 324);   // B级：324 = 4*9*9
        STONE_VALUE_MAP.put(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get(), 2916);  // A级：2916 = 4*9*9*9
    }

    // 临时背包：只有 1 个槽位
    private final Container tempContainer = new SimpleContainer(1) {
        // Conversion happens in m_6836_ itself, so the slot never keeps a stone. Example: five C
        // stones add 36 × 5 = 180 power and the slot is set empty. Items not in the map are stored
        // as given.
        @Override
        public void m_6836_(int slot, ItemStack stack) {
            // 检查是否是支配石
            if (!stack.m_41619_() && STONE_VALUE_MAP.containsKey(stack.m_41720_())) {
                int value = STONE_VALUE_MAP.get(stack.m_41720_());
                int count = stack.m_41613_();

                // 将支配石转换为 dingPower 并添加到方块实体
                if (blockEntity != null) {
                    blockEntity.addDingPower(value * count);
                }

                // 清空槽位
                super.m_6836_(slot, ItemStack.f_41583_);
            } else {
                // 普通物品存入
                super.m_6836_(slot, stack);
            }
        }

        // Both removal paths return an empty stack, so nothing placed here comes back out through
        // the container.
        @Override
        public ItemStack m_7407_(int slot, int amount) {
            // 禁止取出物品
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            // 禁止直接取走
            return ItemStack.f_41583_;
        }
    };

    // 槽位索引常量
    private static final int TEMP_SLOT_INDEX = 0;
    private static final int CONTAINER_SLOT_COUNT = 1; // 临时背包只有 1 个槽位
    /**
     * Player slots follow the single stone slot, so inventory spans menu indices 1 to 27 and
     * hotbar 28 to 36.
     */
    private static final int PLAYER_INVENTORY_START = CONTAINER_SLOT_COUNT; // 1
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27; // 28
    private static final int HOTBAR_START = PLAYER_INVENTORY_END; // 28
    private static final int HOTBAR_END = HOTBAR_START + 9; // 37

    // 客户端构造函数
    public XfoxDingPowerMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        // Looks the block entity up on the client from the block position read out of the buffer;
        // the cast yields null if none is there.
        this(id, playerInventory, (XfoxDingBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    // 服务端构造函数
    public XfoxDingPowerMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
        super(XfoxmodModMenus.XFOX_DING_POWER_MENU.get(), id);
        this.blockEntity = blockEntity;

        // 临时背包槽位
        this.m_38897_(new Slot(tempContainer, 0, 62, 99) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // 只允许存入支配石
                return STONE_VALUE_MAP.containsKey(stack.m_41720_());
            }

            @Override
            public boolean m_8010_(Player player) {
                // 禁止取出
                return false;
            }
        });

        // 玩家背包槽位
        int playerInvStartY = 118;
        int playerInvStartX = 8;
        // Same layout as the level menu: inventory positions 9 to 35 in three rows from (8, 118),
        // and hotbar positions 0 to 8 at y 176.
        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 
                        playerInvStartX + col * 18, playerInvStartY + row * 18));
            }
        }

        // 玩家快捷栏槽位
        int hotbarY = playerInvStartY + 58;
        for(int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, playerInvStartX + col * 18, hotbarY));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            // The stone slot is never a quick-move source.
            if (index == TEMP_SLOT_INDEX) {
                // 临时背包中的物品不能取出
                return ItemStack.f_41583_;
            } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
                // 从玩家背包移到临时背包（仅支配石）或快捷栏/背包
                if (STONE_VALUE_MAP.containsKey(stackInSlot.m_41720_())) {
                    if (!this.m_38903_(stackInSlot, TEMP_SLOT_INDEX, TEMP_SLOT_INDEX + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // 非支配石，在快捷栏和背包之间移动
                    if (index < PLAYER_INVENTORY_END) {
                        if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                            return ItemStack.f_41583_;
                        }
                    } else if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }

            // Shared tail: an emptied source slot is cleared, otherwise m_6654_ runs, and an
            // unchanged count reports that nothing moved.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            if (stackInSlot.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stackInSlot);
        }

        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while this same block entity is still at its position and m_20275_ to the
        // block centre is at most 64.0.
        if (blockEntity == null || blockEntity.m_58901_()) {
            return false;
        }
        BlockPos pos = blockEntity.m_58899_();
        return player.m_9236_().m_7702_(pos) == blockEntity 
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    public XfoxDingBlockEntity getBlockEntity() {
        return blockEntity;
    }
}
