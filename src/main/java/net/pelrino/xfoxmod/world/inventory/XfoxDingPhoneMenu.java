/*
 * A menu attached to an XfoxDing block entity where a phone item is given skills from item combos.
 * Placing a phone caches its skill bitmask. Any change to the phone or combo slots runs
 * checkAndUpdateSkill, which compares the three combo slots, in order, with three fixed recipes.
 * On a match, if the block entity holds at least 400 power, it sets that recipe's bit on the phone
 * and takes one of each combo item and 400 power. The skill value reaches the client through a
 * one-entry ContainerData, and on close the server returns or drops every item left in the menu.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;

public class XfoxDingPhoneMenu extends AbstractContainerMenu {
    private final XfoxDingBlockEntity blockEntity;
    private final Level level;
    /**
     * Holds the phone. Each change refreshes the cached skill before the combo check, so a newly
     * inserted phone is tested at once against whatever already sits in the combo slots.
     */
    private final Container phoneContainer = new SimpleContainer(1) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            updateCachedSkillLevel();
            checkAndUpdateSkill();
        }
    };
    /**
     * Every change to a combo slot re-runs the combo check; clearComboSlots shrinks the stacks in
     * place and so does not.
     */
    private final Container comboContainer = new SimpleContainer(3) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            checkAndUpdateSkill();
        }
    };

    /**
     * Menu slot indices: 0 is the phone, 1 to 3 are the combo slots, 4 to 30 the main inventory
     * and 31 to 39 the hotbar. The END values are exclusive bounds, so HOTBAR_END is 40.
     */
    private static final int PHONE_SLOT_INDEX = 0;
    private static final int COMBO_SLOT_1_INDEX = 1;
    private static final int COMBO_SLOT_2_INDEX = 2;
    private static final int COMBO_SLOT_3_INDEX = 3;
    private static final int CONTAINER_SLOT_COUNT = 4;
    private static final int PLAYER_INVENTORY_START = CONTAINER_SLOT_COUNT;
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int HOTBAR_START = PLAYER_INVENTORY_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    /**
     * Slot positions in pixels within the menu's screen layout.
     */
    private static final int PHONE_SLOT_X = 26;
    private static final int PHONE_SLOT_Y = 26;
    private static final int COMBO_SLOT_1_X = 44;
    private static final int COMBO_SLOT_2_X = 62;
    private static final int COMBO_SLOT_3_X = 80;
    private static final int COMBO_SLOT_Y = 63;

    /**
     * Last skill bitmask read from the phone, or 0 with no phone. On the client it is written when
     * the synced ContainerData entry arrives.
     */
    private int cachedSkillLevel = 0;

    // 使用ContainerData来同步技能等级
    private final ContainerData skillData = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            if (index == 0) {
                return cachedSkillLevel;
            }
            return 0;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                cachedSkillLevel = value;
            }
        }

        @Override
        public int m_6499_() {
            return 1;
        }
    };

    // 连携菜谱列表
    private static final List<ItemStack> COMBO_1_ITEMS = Arrays.asList(
            new ItemStack(Items.f_42570_),
            new ItemStack(Items.f_42522_),
            new ItemStack(Items.f_42584_)
    );

    private static final List<ItemStack> COMBO_2_ITEMS = Arrays.asList(
            new ItemStack(Items.f_42049_),
            new ItemStack(XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get()), // 小虫洞电梯
            new ItemStack(Items.f_42258_)
    );

    /**
     * The third recipe needs the same item in all three slots.
     */
    private static final List<ItemStack> COMBO_3_ITEMS = Arrays.asList(
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()), // 回城轴
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()), // 回城轴
            new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()) // 回城轴
    );

    /**
     * Client-side constructor: it reads a block position from the buffer and looks up the block
     * entity there in the player's level. The cast assumes that block entity is an
     * XfoxDingBlockEntity.
     */
    public XfoxDingPhoneMenu(int id, Inventory inv, FriendlyByteBuf data) {
        this(id, inv, (XfoxDingBlockEntity) inv.f_35978_.m_9236_().m_7702_(data.m_130135_()));
    }

    public XfoxDingPhoneMenu(int id, Inventory inv, XfoxDingBlockEntity blockEntity) {
        super(XfoxmodModMenus.XFOX_DING_PHONE_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.level = inv.f_35978_.m_9236_();

        // 所有情况下都添加ContainerData
        this.m_38884_(this.skillData);

        // 手机槽
        this.m_38897_(new Slot(phoneContainer, PHONE_SLOT_INDEX, PHONE_SLOT_X, PHONE_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Only the phone item may be placed here, and at most one at a time.
                return stack.m_41720_() == XfoxmodModItems.XFOX_PHONE.get();
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // 连携槽1
        this.m_38897_(new Slot(comboContainer, 0, COMBO_SLOT_1_X, COMBO_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Combo slots accept any item at any stack size; the recipe check looks only at
                // the item type.
                return true;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // 连携槽2
        this.m_38897_(new Slot(comboContainer, 1, COMBO_SLOT_2_X, COMBO_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return true;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // 连携槽3
        this.m_38897_(new Slot(comboContainer, 2, COMBO_SLOT_3_X, COMBO_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return true;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // 玩家背包
        int playerInvStartY = 118;
        int playerInvStartX = 8;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 form the main inventory, 9 per row on an 18-pixel grid
                // starting at (8, 118); in this menu they are indices 4 to 30.
                this.m_38897_(
                        new Slot(inv, col + row * 9 + 9, playerInvStartX + col * 18, playerInvStartY + row * 18));
            }
        }

        // 快捷栏
        int hotbarY = playerInvStartY + 18 * 3 + 4;
        // Inventory indices 0 to 8 form the hotbar, 4 pixels below the third row: y = 118 + 54 + 4
        // = 176.
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inv, col, playerInvStartX + col * 18, hotbarY));
        }

        // 初始化技能等级缓存
        updateCachedSkillLevel();
    }

    // 更新缓存的技能等级
    private void updateCachedSkillLevel() {
        // Reads the skill bitmask from the phone, or 0 if the slot is empty or holds another item.
        // It also writes the value through skillData so the synced entry matches.
        ItemStack phoneStack = getPhoneStack();
        if (!phoneStack.m_41619_() && phoneStack.m_41720_() instanceof XfoxPhoneItem) {
            cachedSkillLevel = XfoxPhoneItem.getSkill(phoneStack);
            // 同步到客户端
            skillData.m_8050_(0, cachedSkillLevel);
        } else {
            cachedSkillLevel = 0;
            skillData.m_8050_(0, 0);
        }
    }

    // 检查并更新技能
    private void checkAndUpdateSkill() {
        // Does nothing without a phone, so combo items can wait in their slots until a phone is
        // inserted.
        ItemStack phoneStack = getPhoneStack();
        if (phoneStack.m_41619_() || !(phoneStack.m_41720_() instanceof XfoxPhoneItem)) {
            return;
        }

        // Skills are bits: combo 1 sets 1, combo 2 sets 2 and combo 3 sets 4. Example: a phone
        // with skill 1 and the combo 2 items becomes 1 | 2 = 3, provided the block entity has at
        // least 400 power.
        int currentSkill = XfoxPhoneItem.getSkill(phoneStack);
        ItemStack slot1 = comboContainer.m_8020_(0);
        ItemStack slot2 = comboContainer.m_8020_(1);
        ItemStack slot3 = comboContainer.m_8020_(2);

        // 检查技能1
        if (matchesCombo(slot1, slot2, slot3, COMBO_1_ITEMS)) {
            if ((currentSkill & 1) == 0) {
                if (blockEntity != null && blockEntity.getDingPower() >= 400) {
                    int newSkill = currentSkill | 1;
                    XfoxPhoneItem.setSkill(phoneStack, newSkill);
                    // The new bitmask goes to the cache and to skillData here as well as to the
                    // phone, so the client's value follows at once.
                    cachedSkillLevel = newSkill;
                    skillData.m_8050_(0, newSkill); // 同步到客户端
                    // The combo stacks shrink in place, which does not trigger the combo listener
                    // again.
                    clearComboSlots();
                    blockEntity.addDingPower(-400);
                    sendUnlockMessage(1);
                } else {
                    // Sent when the block entity is missing or holds less than 400 power. Unlike
                    // the unlock messages, this one is not limited to the server side.
                    Player player = getPlayer();
                    if (player != null) {
                        player.m_213846_(Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power2"));
                    }
                }
            } else {
                sendAlreadyUnlockedMessage(1);
            }
            return;
        }

        // 检查技能2
        if (matchesCombo(slot1, slot2, slot3, COMBO_2_ITEMS)) {
            if ((currentSkill & 2) == 0) {
                if (blockEntity != null && blockEntity.getDingPower() >= 400) {
                    int newSkill = currentSkill | 2;
                    XfoxPhoneItem.setSkill(phoneStack, newSkill);
                    cachedSkillLevel = newSkill;
                    skillData.m_8050_(0, newSkill); // 同步到客户端
                    clearComboSlots();
                    blockEntity.addDingPower(-400);
                    sendUnlockMessage(2);
                } else {
                    Player player = getPlayer();
                    if (player != null) {
                        player.m_213846_(Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power2"));
                    }
                }
            } else {
                sendAlreadyUnlockedMessage(2);
            }
            return;
        }

        // 检查技能3
        if (matchesCombo(slot1, slot2, slot3, COMBO_3_ITEMS)) {
            // Same steps as the first two recipes, using bit 4.
            if ((currentSkill & 4) == 0) {
                if (blockEntity != null && blockEntity.getDingPower() >= 400) {
                    int newSkill = currentSkill | 4;
                    XfoxPhoneItem.setSkill(phoneStack, newSkill);
                    cachedSkillLevel = newSkill;
                    skillData.m_8050_(0, newSkill); // 同步到客户端
                    clearComboSlots();
                    blockEntity.addDingPower(-400);
                    sendUnlockMessage(3);
                } else {
                    Player player = getPlayer();
                    if (player != null) {
                        player.m_213846_(Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power2"));
                    }
                }
            } else {
                sendAlreadyUnlockedMessage(3);
            }
        }
    }

    /**
     * Both message helpers send only on the server and only when a player is found. optionIndex
     * picks the translation key gui.xfoxmod.phone.option_1 to option_3.
     */
    private void sendUnlockMessage(int optionIndex) {
        if (level != null && !level.f_46443_) {
            Player player = getPlayer();
            if (player != null) {
                player.m_213846_(Component.m_237110_("gui.xfoxmod.phone.unlock_success",
                        Component.m_237115_("gui.xfoxmod.phone.option_" + optionIndex)));
            }
        }
    }

    private void sendAlreadyUnlockedMessage(int optionIndex) {
        if (level != null && !level.f_46443_) {
            Player player = getPlayer();
            if (player != null) {
                player.m_213846_(Component.m_237110_("gui.xfoxmod.phone.already_unlocked",
                        Component.m_237115_("gui.xfoxmod.phone.option_" + optionIndex)));
            }
        }
    }

    // 获取玩家
    private Player getPlayer() {
        // Finds the player as the owner of the first slot backed by an Inventory, which is menu
        // index 4 once the constructor has run; returns null if no such slot exists.
        for (Slot slot : this.f_38839_) {
            if (slot.f_40218_ instanceof Inventory) {
                return ((Inventory) slot.f_40218_).f_35978_;
            }
        }
        return null;
    }

    // 检查物品是否匹配连携配方
    private boolean matchesCombo(ItemStack slot1, ItemStack slot2, ItemStack slot3, List<ItemStack> target) {
        // Only three-item recipes can match.
        if (target.size() != 3) {
            return false;
        }
        return isSameItemIgnoreCount(slot1, target.get(0)) &&
                isSameItemIgnoreCount(slot2, target.get(1)) &&
                isSameItemIgnoreCount(slot3, target.get(2));
    }

    private boolean isSameItemIgnoreCount(ItemStack first, ItemStack second) {
        // An empty combo slot matches only an empty recipe entry, and a non-empty slot never
        // matches an empty one.
        if (first.m_41619_() && second.m_41619_()) {
            return true;
        }
        if (first.m_41619_() || second.m_41619_()) {
            return false;
        }
        // Compares the item type only, ignoring count and any other stack data.
        return first.m_41720_() == second.m_41720_();
    }

    private void clearComboSlots() {
        // Takes one item from each combo slot, and larger stacks keep the rest. Example: three
        // stacks of 2 leave three stacks of 1; these still match but are not checked again until a
        // slot changes.
        comboContainer.m_8020_(0).m_41774_(1);
        comboContainer.m_8020_(1).m_41774_(1);
        comboContainer.m_8020_(2).m_41774_(1);
    }

    public ItemStack getPhoneStack() {
        return phoneContainer.m_8020_(0);
    }

    /**
     * Reads through skillData, so the value is the synced one on the client as well as on the
     * server.
     */
    public int getSkillLevel() {
        // 所有情况下都从ContainerData获取（服务器端和客户端都可以）
        return skillData.m_6413_(0);
    }

    public Container getPhoneContainer() {
        return phoneContainer;
    }

    public Container getComboContainer() {
        return comboContainer;
    }

    @Override
    public ItemStack m_7648_(Player playerIn, int index) {
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            if (index < CONTAINER_SLOT_COUNT) {
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
                if (stackInSlot.m_41720_() == XfoxmodModItems.XFOX_PHONE.get() && getPhoneStack().m_41619_()) {
                    if (!this.m_38903_(stackInSlot, PHONE_SLOT_INDEX, PHONE_SLOT_INDEX + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // A phone also lands here when the phone slot is full. Example: shift-clicking
                    // 64 items with combo slot 1 empty moves the whole stack into menu index 1,
                    // because combo slots keep the default stack limit.
                    boolean moved = false;
                    for (int i = COMBO_SLOT_1_INDEX; i <= COMBO_SLOT_3_INDEX; i++) {
                        // Only empty combo slots are tried, so a shift-click never adds to a stack
                        // already in a combo slot.
                        if (this.f_38839_.get(i).m_7993_().m_41619_()) {
                            if (this.m_38903_(stackInSlot, i, i + 1, false)) {
                                moved = true;
                                break;
                            }
                        }
                    }

                    if (!moved) {
                        // If no combo slot takes the stack, main inventory items (menu 4 to 30)
                        // move to the hotbar, and hotbar items (31 to 39) move to the main
                        // inventory.
                        if (index < HOTBAR_START) {
                            if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                                return ItemStack.f_41583_;
                            }
                        } else if (index < HOTBAR_END) {
                            if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_START, false)) {
                                return ItemStack.f_41583_;
                            }
                        }
                    }
                }
            }

            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved. Returning empty then stops the caller from
            // repeating the move.
            if (stackInSlot.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(playerIn, stackInSlot);
        }
        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // 检查 blockEntity 是否有效
        if (blockEntity == null || blockEntity.m_58901_()) {
            return false;
        }

        BlockPos pos = blockEntity.m_58899_();

        // 检查 BlockEntity 是否仍在原位置
        return player.m_9236_().m_7702_(pos) == blockEntity &&
                player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64;
    }

    public XfoxDingBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);

        // Runs on the server only. The phone is returned and its slot cleared first, so when the
        // combo slots are cleared afterwards their listener finds no phone and unlocks nothing.
        if (!player.m_9236_().f_46443_) {
            ItemStack phoneStack = phoneContainer.m_8020_(0);
            if (!phoneStack.m_41619_()) {
                // If the player's inventory has no room, the phone is dropped at the block's
                // centre.
                if (!player.m_150109_().m_36054_(phoneStack)) {
                    BlockPos pos = blockEntity.m_58899_();
                    ItemEntity itemEntity = new ItemEntity(player.m_9236_(),
                            pos.m_123341_() + 0.5,
                            pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5,
                            phoneStack);
                    player.m_9236_().m_7967_(itemEntity);
                }
                phoneContainer.m_6836_(0, ItemStack.f_41583_);
            }

            for (int i = 0; i < 3; i++) {
                ItemStack stack = comboContainer.m_8020_(i);
                if (!stack.m_41619_()) {
                    // Adding to the inventory can take only part of the stack, shrinking it.
                    // Whatever remains, or the whole stack if nothing fit, is dropped at the
                    // block's centre.
                    if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                        BlockPos pos = blockEntity.m_58899_();
                        ItemEntity itemEntity = new ItemEntity(player.m_9236_(),
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5,
                                pos.m_123343_() + 0.5,
                                stack);
                        player.m_9236_().m_7967_(itemEntity);
                    }
                    comboContainer.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }
}
