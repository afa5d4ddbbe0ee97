/*
 * Runs a timed converter: while any of input slots 0–3 holds items, a progress counter advances
 * once per tick. Each time it reaches MAX_PROGRESS, one item is taken from the first non-empty
 * input and one randomly graded spirit stone goes to output slots 4–10, or is dropped above the
 * block when they are full. All eleven slots live in one ItemStackHandler, which getCapability
 * exposes per side through an insert-only input wrapper and an extract-only output wrapper.
 * Inventory and progress are saved in NBT, and the ContainerData shares progress with the menu.
 */
package net.pelrino.xfoxmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxStonecutterGuiMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XfoxStonecutterBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slots are indexed 0–10; the two inclusive ranges below must together cover exactly this
     * count, because every loop runs from START to END inclusive.
     */
    private static final int SLOT_COUNT = 11; // 0-3入槽 4-10中槽
    private static final int MAX_STACK_SIZE = 64;
    
    // 入槽(0-3) - 只能放指定的两种物品
    public static final int INPUT_SLOT_START = 0;
    public static final int INPUT_SLOT_END = 3;
    
    // 中槽(4-10) - 产出物品
    public static final int OUTPUT_SLOT_START = 4;
    public static final int OUTPUT_SLOT_END = 10;

    private int progress = 0;
    private static final int MAX_PROGRESS = 20; // 20 ticks = 1 second
    
    /**
     * Single backing store for all eleven slots. Output slots reject every stack through
     * isItemValid, so tryInsertOutput fills them with setStackInSlot and by growing stacks in
     * place.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            // Runs m_6596_ after any slot change, including extraction through the output wrapper
            // and consumption in processItems.
            m_6596_();
        }

        @Override
        public int getSlotLimit(int slot) {
            return MAX_STACK_SIZE;
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            // Both bounds are inclusive, so slots 0, 1, 2 and 3 accept the two listed items; any
            // other item, or any stack offered to slots 4–10, is refused.
            if (slot >= INPUT_SLOT_START && slot <= INPUT_SLOT_END) {
                // 入槽只能放置指定的两种物品
                return stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_);
            }
            return false;
        }
    };

    // 入槽handler - 通过原版漏斗可以插入
    private final IItemHandler inputHandler = new IItemHandler() {
        // Reports all eleven slots of the backing handler, so callers may address output indices
        // too; insertItem then refuses them.
        @Override
        public int getSlots() {
            return itemHandler.getSlots();
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            return itemHandler.getStackInSlot(slot);
        }

        // A matching stack for slots 0–3 goes to the backing handler, which can still return a
        // remainder once a slot holds 64. Any other slot or item gets the whole stack back
        // unchanged.
        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // 检查是否为入槽
            if (slot >= INPUT_SLOT_START && slot <= INPUT_SLOT_END) {
                // 只允许指定的两种物品
                if (stack.m_150930_(Items.f_42534_) || stack.m_150930_(Items.f_151049_)) {
                    return itemHandler.insertItem(slot, stack, simulate);
                }
            }
            // 不允许的物品返回原堆
            return stack;
        }

        // Always returns the empty stack, so nothing is pulled out through this wrapper, output
        // slots included; items leave slots 0–3 only through processItems.
        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // 入槽不允许提取（由程序处理）
            return ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot) {
            return itemHandler.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return itemHandler.isItemValid(slot, stack);
        }
    };

    // 中槽handler - 原版漏斗可以取出但不能放入
    private final IItemHandler outputHandler = new IItemHandler() {
        @Override
        public int getSlots() {
            return itemHandler.getSlots();
        }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            return itemHandler.getStackInSlot(slot);
        }

        // Always refuses and returns the stack as given, so output slots are filled only by
        // processItems.
        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // 中槽不允许插入
            return stack;
        }

        // Forwards extraction only for indices 4–10; asking for an input slot yields the empty
        // stack, so inputs cannot be drained through this side.
        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // 中槽允许提取
            if (slot >= OUTPUT_SLOT_START && slot <= OUTPUT_SLOT_END) {
                return itemHandler.extractItem(slot, amount, simulate);
            }
            return ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot) {
            return itemHandler.getSlotLimit(slot);
        }

        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return itemHandler.isItemValid(slot, stack);
        }
    };

    // ContainerData 用于GUI同步
    protected final ContainerData data = new ContainerData() {
        // Index 0 reads the live progress, index 1 the fixed limit of 20, anything else 0, so a
        // reader has both values for a ratio such as 10 of 20.
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> XfoxStonecutterBlockEntity.this.progress;
                case 1 -> XfoxStonecutterBlockEntity.MAX_PROGRESS;
                default -> 0;
            };
        }

        // Only index 0 is writable; writes to any other index are ignored, since the limit is a
        // constant.
        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> XfoxStonecutterBlockEntity.this.progress = value;
            }
        }

        // A count of 2 matches the two indices served by m_6413_.
        @Override
        public int m_6499_() {
            return 2;
        }
    };
    
    /**
     * The holders start empty and are only filled in onLoad, so capability queries made before it
     * yield empty optionals.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> lazyInputHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> lazyOutputHandler = LazyOptional.empty();

    public XfoxStonecutterBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_STONECUTTER.get(), pos, state);
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.xfoxmod.xfox_stonecutter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new XfoxStonecutterGuiMenu(id, inventory, this, this.data);
    }

    /**
     * UP and the four horizontal sides get the insert-only wrapper, DOWN gets the extract-only
     * wrapper, and a null side gets the unrestricted backing handler. Example: a query with
     * Direction.NORTH misses the first two tests, is non-null, and receives lazyInputHandler.
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            if (side == Direction.UP) {
                return lazyInputHandler.cast();
            } else if (side == Direction.DOWN) {
                return lazyOutputHandler.cast();
            } else if (side != null) {
                return lazyInputHandler.cast();
            }
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Each supplier returns the same handler instance, so every holder works on the one shared
        // inventory.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyInputHandler = LazyOptional.of(() -> inputHandler);
        lazyOutputHandler = LazyOptional.of(() -> outputHandler);
    }

    @Override
    public void invalidateCaps() {
        // Invalidating all three optionals tells anyone holding one, through getCapability, that
        // the handler is no longer available.
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyInputHandler.invalidate();
        lazyOutputHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The keys "inventory" and "progress" must match those read in m_142466_; a half-finished
        // cycle resumes from the saved progress.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("progress", progress);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        progress = tag.m_128451_("progress");
    }

    /**
     * Copies every slot, inputs and outputs alike, into a temporary SimpleContainer so that
     * Containers.m_19002_ receives them along with f_58857_ and f_58858_.
     */
    public void drops() {
        SimpleContainer inventory = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            inventory.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        net.minecraft.world.Containers.m_19002_(this.f_58857_, this.f_58858_, inventory);
    }

    /**
     * Returns at once when level.m_5776_() is true. Otherwise progress climbs by one per tick
     * while any input slot is non-empty and is reset before processItems runs. Example: at
     * progress 19 with a stack in slot 2, this tick makes it 20, resets it to 0 and consumes one
     * item. If the inputs run empty, progress falls to 0, so the next item needs a full 20 ticks.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, XfoxStonecutterBlockEntity entity) {
        if (level.m_5776_()) {
            return;
        }

        // 检查是否有可处理的输入物品
        if (hasInputItems(entity)) {
            entity.progress++;
            if (entity.progress >= MAX_PROGRESS) {
                entity.progress = 0;
                processItems(entity);
            }
            // Called on every tick that has input, not only when an item is produced, because
            // progress itself changed.
            m_155232_(level, pos, state);
        } else {
            entity.progress = 0;
        }
    }

    /**
     * 检查入槽是否有有效的输入物品
     */
    private static boolean hasInputItems(XfoxStonecutterBlockEntity entity) {
        // Any non-empty stack counts; no item check is needed, because slots 0–3 only accept the
        // two allowed items.
        for (int i = INPUT_SLOT_START; i <= INPUT_SLOT_END; i++) {
            if (!entity.itemHandler.getStackInSlot(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理物品：从入槽消耗1个，在中槽产出1个
     */
    private static void processItems(XfoxStonecutterBlockEntity entity) {
        // 找到第一个有燃料的槽位
        int consumedSlot = -1;
        // Scans slots 0 to 3 in order, so slot 0 is drained before slot 1 is touched.
        for (int i = INPUT_SLOT_START; i <= INPUT_SLOT_END; i++) {
            ItemStack stack = entity.itemHandler.getStackInSlot(i);
            if (!stack.m_41619_()) {
                consumedSlot = i;
                break;
            }
        }
        
        // tick only calls this after hasInputItems found a stack, so -1 means no input slot holds
        // anything and nothing is produced.
        if (consumedSlot == -1) {
            return; // 没有可消耗的燃料
        }

        // 消耗1个燃料
        entity.itemHandler.extractItem(consumedSlot, 1, false);
        
        // 产出物品
        ItemStack outputStack = ItemStack.f_41583_;
        // Math.random() lies in [0,1), so rand lies in [0,100). Values below 4 give grade B, 4 up
        // to 20 give C, and 20 or more give D. Example: rand = 12.3 fails rand < 4, passes rand <
        // 20, and yields one C stone.
        double rand = Math.random() * 100; // 0-100随机数
        
        if (rand < 4) {
            // 4% 概率得到B级灵石
            outputStack = new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get(), 1);
        } else if (rand < 20) {
            // 16% 概率得到C级灵石
            outputStack = new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get(), 1);
        } else {
            // 80% 概率得到D级灵石
            outputStack = new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get(), 1);
        }
        
        if (!outputStack.m_41619_()) {
            // 尝试放到中槽，如果满了就掉落
            ItemStack remaining = tryInsertOutput(entity, outputStack);
            // A non-empty remainder means slots 4–10 had neither an empty slot nor a matching
            // stack below 64.
            if (!remaining.m_41619_()) {
                // 中槽满了，直接掉落在世界上
                dropItemInWorld(entity, remaining);
            }
        }
    }

    /**
     * 尝试插入输出到中槽
     */
    private static ItemStack tryInsertOutput(XfoxStonecutterBlockEntity entity, ItemStack output) {
        // Works on a copy so the caller's stack stays unchanged. Slots 4–10 are tried in order:
        // the first empty slot takes the whole remainder, and a slot whose stack matches by
        // ItemStack.m_150942_ and holds under 64 is topped up in place. Example: slot 4 holds 63 D
        // stones and the output is one D stone, so toAdd = min(1, 1) = 1, slot 4 reaches 64, and
        // the empty stack is returned.
        ItemStack remaining = output.m_41777_();
        
        for (int i = OUTPUT_SLOT_START; i <= OUTPUT_SLOT_END; i++) {
            ItemStack stack = entity.itemHandler.getStackInSlot(i);
            if (stack.m_41619_()) {
                entity.itemHandler.setStackInSlot(i, remaining.m_41777_());
                return ItemStack.f_41583_;
            } else if (ItemStack.m_150942_(stack, remaining) && stack.m_41613_() < MAX_STACK_SIZE) {
                int remainingSpace = MAX_STACK_SIZE - stack.m_41613_();
                int toAdd = Math.min(remainingSpace, remaining.m_41613_());
                stack.m_41769_(toAdd);
                remaining.m_41774_(toAdd);
                if (remaining.m_41619_()) {
                    return ItemStack.f_41583_;
                }
            }
        }
        
        return remaining;
    }

    /**
     * 在世界上掉落物品（中槽满时）
     */
    private static void dropItemInWorld(XfoxStonecutterBlockEntity entity, ItemStack stack) {
        // Spawns the leftover at the block's coordinates offset by 0.5, 1 and 0.5, only when
        // f_58857_ is set and m_5776_() is false, the same condition under which tick proceeds.
        if (entity.f_58857_ != null && !entity.f_58857_.m_5776_()) {
            net.minecraft.world.Containers.m_18992_(
                entity.f_58857_,
                entity.f_58858_.m_123341_() + 0.5,
                entity.f_58858_.m_123342_() + 1,
                entity.f_58858_.m_123343_() + 0.5,
                stack
            );
        }
    }

    /**
     * Returns the unrestricted backing handler, bypassing both wrappers' side rules.
     */
    public IItemHandler getItemHandler() {
        return itemHandler;
    }

    /**
     * This is the same instance handed to the menu in m_7208_, so readers see live progress.
     */
    public ContainerData getContainerData() {
        return data;
    }
}
