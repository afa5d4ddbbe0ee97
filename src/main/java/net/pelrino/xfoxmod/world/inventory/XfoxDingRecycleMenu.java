/*
 * Drives a 12-slot screen tied to an XfoxDingBlockEntity, plus the player's 36 inventory slots.
 * The wrapped SimpleContainer runs one of two handlers after each change to slot 0, 1 or 10, so
 * work starts as soon as a stack lands there. handleEnchantmentExtraction splits entries of the
 * slot-0 item's enchantment map into single-entry Items.f_42690_ stacks in slots 2-9, spending
 * block-entity ding power and slot-1 items. handleDeconstructionDisplay swaps one slot-10 item for
 * one ingredient of a matching recipe in slot 11. Closing the screen hands every container slot
 * back to the player.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class XfoxDingRecycleMenu extends AbstractContainerMenu {

    /**
     * Null when the client constructor's lookup finds nothing at the sent position; every handler
     * checks for this and returns early.
     */
    private final XfoxDingBlockEntity blockEntity;
    /**
     * Taken from the player's entity, not from the block entity; used for recipe lookup, the
     * random pick and item spawning.
     */
    private final Level level;

    // 槽位索引
    // 分解区: 槽0=输入, 槽1=书
    // 读入区: 槽2-9=输出
    // 粉碎区: 槽10=输入, 槽11=输出
    private static final int SLOT_1_INDEX = 0;
    private static final int SLOT_2_INDEX = 1;
    private static final int SLOT_3_INDEX = 2; // 读入区第一个槽
    private static final int SLOT_11_INDEX = 10; // 粉碎区输入
    private static final int SLOT_12_INDEX = 11; // 粉碎区输出
    /**
     * Two extraction inputs, eight outputs, one crushing input and one crushing output;
     * CONTAINER_SLOT_COUNT repeats the value because container slots take menu indices 0-11.
     */
    private static final int TOTAL_SLOT_COUNT = 12; // 2+8+2=12
    private static final int CONTAINER_SLOT_COUNT = 12;
    /**
     * Player slots follow at menu indices 12-38 (main) and 39-47 (hotbar), so HOTBAR_END is 48, an
     * exclusive bound.
     */
    private static final int PLAYER_INVENTORY_START = CONTAINER_SLOT_COUNT; // 12
    private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    private static final int HOTBAR_START = PLAYER_INVENTORY_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    // 容器中的物品存储
    private final Container recycleContainer = new SimpleContainer(TOTAL_SLOT_COUNT) {
        // After super stores the stack, a change to slot 0 or 1 re-runs extraction and a change to
        // slot 10 re-runs crushing; the handlers write back into this container, so these
        // overrides also fire from inside them.
        @Override
        public void m_6836_(int slot, ItemStack stack) {
            super.m_6836_(slot, stack);
            // 当槽位0或槽位1的物品改变时，更新分解区
            if (slot == 0 || slot == 1) {
                handleEnchantmentExtraction();
            }
            // 当槽位10（粉碎区输入）改变时，更新粉碎区显示
            if (slot == SLOT_11_INDEX) {
                handleDeconstructionDisplay();
            }
        }

        // The same hooks run after removals, so taking items out of slot 0, 1 or 10 re-evaluates
        // that area with the reduced stacks.
        @Override
        public ItemStack m_7407_(int slot, int amount) {
            ItemStack result = super.m_7407_(slot, amount);
            if (slot == 0 || slot == 1) {
                handleEnchantmentExtraction();
            }
            if (slot == SLOT_11_INDEX) {
                handleDeconstructionDisplay();
            }
            return result;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            ItemStack result = super.m_8016_(slot);
            if (slot == 0 || slot == 1) {
                handleEnchantmentExtraction();
            }
            if (slot == SLOT_11_INDEX) {
                handleDeconstructionDisplay();
            }
            return result;
        }
    };

    // 客户端构造函数
    public XfoxDingRecycleMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
        // Reads a block position from the buffer with m_130135_ and looks up the block entity in
        // the player's level; a null result is tolerated by the handlers.
        this(id, playerInventory, (XfoxDingBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    // 服务器构造函数
    public XfoxDingRecycleMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
        // Slots are added in a fixed order: container slots 0-11, then the main inventory, then
        // the hotbar. The index constants used by m_7648_ depend on this order.
        super(XfoxmodModMenus.XFOX_DING_RECYCLE_MENU.get(), id);
        this.blockEntity = blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();

        // 1. 分解区两个槽位（槽0、槽1）- 左侧，水平排列
        m_38897_(new Slot(recycleContainer, 0, 8, 26) {
            // Accepts a stack only when m_41792_ or m_41793_ holds; m_7648_ routes shift-clicked
            // stacks to this slot by the same test.
            @Override
            public boolean m_5857_(ItemStack stack) {
                // 只能放入可附魔或已附魔的物品
                return stack.m_41792_() || stack.m_41793_();
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // Holds only Items.f_42517_, the item that extraction consumes one of per stack it makes.
        m_38897_(new Slot(recycleContainer, 1, 26, 26) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() == Items.f_42517_; // 只能放入书
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // 2. 读入区8个槽位（槽2-9）- 中央， 2行4列，每列宽18像素，行宽18像素
        int startX = 8;
        int startY = 62;

        // Fills slots 2-9 row by row: row 0 gets 2-5 at y 62 and row 1 gets 6-9 at y 80, with
        // columns 18 pixels apart from x 8; e.g. row 1, col 2 is index 8 at (44, 80).
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                int slotIndex = SLOT_3_INDEX + row * 4 + col; // 槽索引2-9
                m_38897_(new Slot(recycleContainer, slotIndex, startX + col * 18, startY + row * 18) {
                    // Output slots admit only Items.f_42690_, the type that extraction produces.
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        return stack.m_41720_() == Items.f_42690_; // 只能放入附魔书
                    }

                    @Override
                    public boolean m_8010_(Player player) {
                        return true;
                    }
                });
            }
        }

        // 3. 粉碎区两个槽位（槽10、槽11）- 右侧，水平排列
        m_38897_(new Slot(recycleContainer, SLOT_11_INDEX, 98, 26) { // 粉碎区输入槽10
            // Accepts any stack; whether it yields something is decided later by
            // getDeconstructionProducts.
            @Override
            public boolean m_5857_(ItemStack stack) {
                return true;
            }

            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });

        // Only handleDeconstructionDisplay writes to this slot; the pickup check defers to
        // m_6657_.
        m_38897_(new Slot(recycleContainer, SLOT_12_INDEX, 134, 26) { // 粉碎区输出槽11
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false; // 不允许手动放入
            }

            @Override
            public boolean m_8010_(Player player) {
                return m_6657_(); // 只能取走
            }
        });

        // 4. 主物品栏（三行九列）
        int playerInvStartY = 118;
        int playerInvStartX = 8;
        // Maps row and column to inventory indices 9-35, leaving 0-8 to the hotbar loop; rows sit
        // at y 118, 136 and 154.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        playerInvStartX + col * 18,
                        playerInvStartY + row * 18));
            }
        }

        // 5. 快捷栏（单排9个槽位）
        int hotbarY = playerInvStartY + 58;
        // Hotbar row is 58 pixels below the first main row, at y 176, and uses inventory indices
        // 0-8.
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col,
                    playerInvStartX + col * 18, hotbarY));
        }
    }

    /**
     * 处理附魔提取：书 + 附魔物品 -> 输出纯附魔书 + 移除附魔的物品
     * 每200点丁值拆出一本附魔书
     */
    private void handleEnchantmentExtraction() {
        // Stops unless both inputs are present, slot 1 holds Items.f_42517_ and the slot-0 item
        // has at least one enchantment entry.
        if (blockEntity == null || level == null)
            return;

        ItemStack enchantedItem = recycleContainer.m_8020_(0);
        ItemStack bookStack = recycleContainer.m_8020_(1);

        if (enchantedItem.m_41619_() || bookStack.m_41619_())
            return;
        if (bookStack.m_41720_() != Items.f_42517_)
            return;

        // 检查输入物品是否有附魔
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(enchantedItem);
        if (enchantments.isEmpty())
            return;

        // 计算最大可拆出的附魔书数量：不超过书本数量、不超过附魔数量、每本消耗200点丁值，最多8本
        int bookCount = bookStack.m_41613_();
        int power = blockEntity.getDingPower();
        // Example: 5 items in slot 1, 3 enchantments and power 450 give min(5, 3) = 3, then min(3,
        // 8) = 3, then 450 / 200 = 2, so 2 stacks are made, power drops by 400 and slot 1 keeps 3.
        int maxBooks = Math.min(bookCount, enchantments.size());
        maxBooks = Math.min(maxBooks, 8); // 最多8本
        maxBooks = Math.min(maxBooks, power / 200); // 不能超过丁值允许的数量

        // Integer division makes any power below 200 give 0, so the method returns before changing
        // anything.
        if (maxBooks <= 0)
            return;

        // 准备要拆出的附魔（取前maxBooks个）
        List<Map.Entry<Enchantment, Integer>> enchantList = new ArrayList<>(enchantments.entrySet());
        // Takes the first maxBooks entries in the map's iteration order; the removal loop below
        // walks the same unmodified entrySet, so it drops exactly the entries turned into stacks.
        List<Map.Entry<Enchantment, Integer>> toRemove = enchantList.subList(0, Math.min(maxBooks, enchantList.size()));

        // 生成附魔书并放入输出槽（2~9）
        for (Map.Entry<Enchantment, Integer> entry : toRemove) {
            ItemStack enchantedBook = new ItemStack(Items.f_42690_);
            // Each new stack carries one entry and keeps that entry's level from the source item.
            EnchantmentHelper.m_44865_(Map.of(entry.getKey(), entry.getValue()), enchantedBook);

            // 找第一个空闲槽，超出就掉落到方块上
            int outputSlot = -1;
            // Each write is visible to the next scan, so successive stacks fill consecutive free
            // slots in 2-9; these writes fire no handler because only slots 0, 1 and 10 are
            // hooked.
            for (int i = 2; i < 10; i++) {
                if (recycleContainer.m_8020_(i).m_41619_()) {
                    outputSlot = i;
                    break;
                }
            }
            // When all eight outputs are occupied the stack is spawned at the block instead, and
            // power and slot-1 items are still charged for it.
            if (outputSlot != -1) {
                recycleContainer.m_6836_(outputSlot, enchantedBook);
            } else {
                // 没槽位了，掉在方块位置
                spawnItemAtBlockPos(enchantedBook);
            }
        }

        // 扣除200点/本拆出的丁值
        blockEntity.addDingPower(-200 * maxBooks);
        // 消耗与拆出附魔书数量相同的书
        bookStack.m_41774_(maxBooks);
        // bookStack is shrunk in place; once it is empty, slot 1 gets ItemStack.f_41583_, and that
        // write re-enters this method, which returns at its empty check.
        if (bookStack.m_41619_()) {
            recycleContainer.m_6836_(1, ItemStack.f_41583_);
        }

        // 剩余附魔写回原物品（从hashmap中删除拆出部分）
        Map<Enchantment, Integer> remainingEnchantments = new HashMap<>(enchantments);
        int removedCount = 0;
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            if (removedCount >= maxBooks)
                break;
            remainingEnchantments.remove(entry.getKey());
            removedCount++;
        }

        // 若还有剩余附魔，写回原物品
        if (!remainingEnchantments.isEmpty()) {
            // Writing slot 0 fires the container hook, so extraction runs again on the reduced
            // enchantment map with the remaining books and power.
            EnchantmentHelper.m_44865_(remainingEnchantments, enchantedItem);
            recycleContainer.m_6836_(0, enchantedItem);
        } else {
            // With no entries left, an empty map is written to the item.
            EnchantmentHelper.m_44865_(new HashMap<>(), enchantedItem);
            recycleContainer.m_6836_(0, enchantedItem);
        }
    }

    /**
     * 在方块实体位置生成物品实体
     */
    private void spawnItemAtBlockPos(ItemStack stack) {
        // Does nothing while level.f_46443_ is true; the entity appears at the block's centre, 0.5
        // in from its corner on each axis.
        if (blockEntity == null || level == null || level.f_46443_)
            return;

        BlockPos pos = blockEntity.m_58899_();
        ItemEntity itemEntity = new ItemEntity(level,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                stack);
        level.m_7967_(itemEntity);
    }

    /**
     * 处理粉碎区的分解逻辑
     * 槽10输入 -> 槽11输出（随机拆出一种材料，但不能是盔甲/工具）
     */
    private void handleDeconstructionDisplay() {
        if (blockEntity == null || level == null)
            return;

        ItemStack input = recycleContainer.m_8020_(SLOT_11_INDEX); // 槽10输入
        ItemStack output = recycleContainer.m_8020_(SLOT_12_INDEX); // 槽11输出

        // 如果输出槽已有物品，停止处理
        if (!output.m_41619_()) {
            return;
        }

        // 如果没有输入，直接返回
        if (input.m_41619_()) {
            return;
        }

        // 先清空输出
        recycleContainer.m_6836_(SLOT_12_INDEX, ItemStack.f_41583_);

        // 再次检查输入是否仍然存在
        if (input.m_41619_()) {
            return;
        }

        // 从第一个匹配配方的产物中随机取一个显示
        ItemStack[] products = getDeconstructionProducts(input);
        if (products.length > 0) {
            // One ingredient is picked at random, using the first matching stack of that
            // ingredient. One item of the input stack in slot 10 is then consumed for this single
            // product.
            ItemStack randomProduct = products[level.f_46441_.m_188503_(products.length)].m_41777_();
            recycleContainer.m_6836_(SLOT_12_INDEX, randomProduct);
            // 输入槽10减少一个物品
            recycleContainer.m_7407_(SLOT_11_INDEX, 1);
        } else {
            // 没有可用产物，显示输入原物并清空输入
            recycleContainer.m_6836_(SLOT_12_INDEX, input.m_41777_());
            recycleContainer.m_6836_(SLOT_11_INDEX, ItemStack.f_41583_);
        }
    }

    /**
     * 检查物品是否能被分解
     */
    private boolean canBeDeconstructed(ItemStack input) {
        if (level == null || input.m_41619_())
            return false;

        try {
            RecipeManager recipeManager = level.m_7465_();
            Collection<Recipe<?>> recipes = recipeManager.m_44051_();

            for (Recipe<?> recipe : recipes) {
                if (recipe.m_6671_() != RecipeType.f_44107_)
                    continue;

                ItemStack result = recipe.m_8043_(level.m_9598_());
                if (result.m_41613_() == 1 && ItemStack.m_41656_(result, input)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }

        return false;
    }

    /**
     * 获取物品的分解产物
     */
    private ItemStack[] getDeconstructionProducts(ItemStack input) {
        if (level == null || input.m_41619_())
            return new ItemStack[0];

        try {
            RecipeManager recipeManager = level.m_7465_();
            Collection<Recipe<?>> recipes = recipeManager.m_44051_();

            // Returns the products of the first recipe of type RecipeType.f_44107_ whose result
            // matches the input by m_41656_, has a count of exactly 1 and leaves at least one
            // allowed product; recipes that make several items are never used.
            for (Recipe<?> recipe : recipes) {
                if (recipe.m_6671_() != RecipeType.f_44107_)
                    continue;

                ItemStack result = recipe.m_8043_(level.m_9598_());
                if (ItemStack.m_41656_(result, input) && result.m_41613_() == 1) {
                    NonNullList<Ingredient> ingredients = recipe.m_7527_();
                    List<ItemStack> products = new ArrayList<>();

                    // Adds one entry per ingredient position, so repeats weight the random pick: 3
                    // of A and 2 of B give a list of five, and A is chosen 3 times in 5. An
                    // ingredient with no matching stacks adds nothing.
                    for (Ingredient ingredient : ingredients) {
                        ItemStack[] matchingStacks = ingredient.m_43908_();
                        if (matchingStacks.length > 0) {
                            ItemStack product = matchingStacks[0].m_41777_();
                            // 禁止返回盔甲、工具、武器等物品
                            if (!isArmorOrTool(product)) {
                                products.add(product);
                            }
                        }
                    }

                    if (!products.isEmpty()) {
                        return products.toArray(new ItemStack[0]);
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }

        // Reached when no recipe qualifies or an exception was thrown during the scan; callers
        // read the empty array as "no product".
        return new ItemStack[0];
    }

    /**
     * 检查物品是否是盔甲或工具
     */
    private boolean isArmorOrTool(ItemStack stack) {
        if (stack.m_41619_())
            return false;

        // Checks the item's class, so subclasses of these types are refused as products too; an
        // empty stack counts as allowed.
        Item item = stack.m_41720_();
        // 检查是否是盔甲（继承自ArmorItem）
        if (item instanceof ArmorItem)
            return true;
        // 检查是否是工具（继承自DiggerItem）
        if (item instanceof DiggerItem)
            return true;
        // 检查是否是武器（继承自SwordItem）
        if (item instanceof SwordItem)
            return true;
        // 检查是否是弓、弩、三叉戟
        if (item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem)
            return true;
        // 检查是否是钓鱼竿、盾牌
        if (item instanceof FishingRodItem || item instanceof ShieldItem)
            return true;

        return false;
    }

    private Player getPlayer() {
        for (Slot slot : this.f_38839_) {
            if (slot.f_40218_ instanceof Inventory) {
                return ((Inventory) slot.f_40218_).f_35978_;
            }
        }
        return null;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns a copy of the stack as it was before the move, or ItemStack.f_41583_ when
        // nothing moved.
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            originalStack = stackInSlot.m_41777_();

            // Container slots move into the whole player range 12-47. A player stack tries one
            // target only: slot 0 if it passes slot 0's test, else slot 1 if it is Items.f_42517_,
            // else slot 10, so an enchanted stack stays put when slot 0 is full.
            if (index < CONTAINER_SLOT_COUNT) {
                // 从容器槽到玩家背包
                if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
                // 从玩家背包到容器槽
                if (stackInSlot.m_41792_() || stackInSlot.m_41793_()) {
                    // 可放入槽位0
                    if (!this.m_38903_(stackInSlot, SLOT_1_INDEX, SLOT_1_INDEX + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else if (stackInSlot.m_41720_() == Items.f_42517_) {
                    // 可放入槽位1
                    if (!this.m_38903_(stackInSlot, SLOT_2_INDEX, SLOT_2_INDEX + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                } else {
                    // 放入粉碎区（槽10）
                    if (!this.m_38903_(stackInSlot, SLOT_11_INDEX, SLOT_11_INDEX + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }

            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so an empty stack is returned.
            if (stackInSlot.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }

            slot.m_142406_(player, stackInSlot);
        }

        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Valid only while the block entity exists, m_58901_ is false, the level still holds this
        // same instance at its position, and the player's distance value to the block centre is at
        // most 64.
        if (blockEntity == null || blockEntity.m_58901_())
            return false;

        BlockPos pos = blockEntity.m_58899_();
        return player.m_9236_().m_7702_(pos) == blockEntity &&
                player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64;
    }

    public XfoxDingBlockEntity getBlockEntity() {
        return blockEntity;
    }

    /**
     * Exposes the live container; writes made through it fire the same handlers.
     */
    public Container getRecycleContainer() {
        return recycleContainer;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);

        // 当GUI关闭时，将所有槽位的物品返回给玩家
        if (!player.m_9236_().f_46443_) {
            // Runs only while f_46443_ is false. Each occupied slot, outputs included, is offered
            // to the player's inventory. Clearing slots 0, 1 and 10 fires the hooks, which find
            // empty inputs or a filled output and return.
            for (int i = 0; i < recycleContainer.m_6643_(); i++) {
                ItemStack stack = recycleContainer.m_8020_(i);
                if (!stack.m_41619_()) {
                    // 尝试放入玩家背包
                    player.m_150109_().m_36054_(stack);
                    if (!stack.m_41619_()) {
                        // 背包满了就掉落到地上
                        BlockPos pos = blockEntity.m_58899_();
                        ItemEntity itemEntity = new ItemEntity(
                                player.m_9236_(),
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5,
                                pos.m_123343_() + 0.5,
                                stack);
                        player.m_9236_().m_7967_(itemEntity);
                    }
                    recycleContainer.m_6836_(i, ItemStack.f_41583_);
                }
            }
        }
    }
}
