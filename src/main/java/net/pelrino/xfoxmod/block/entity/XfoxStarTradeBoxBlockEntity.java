/*
 * Turns items held in a one-slot inventory into trade outputs that are thrown out above the block.
 * The slot is exposed as a Forge item-handler capability once onLoad has run, and it is saved
 * together with the processing timer. When level.f_46443_ is false, tick calls processItems. With
 * a non-empty slot, processItems hands one or two items to StarTradeAProcedure.processTrade every
 * 8 ticks. It spawns each returned stack as an item entity and only then removes the consumed
 * items. Opening the block gives a StarTradeGuiMenu.
 */
package net.pelrino.xfoxmod.block.entity;

import io.netty.buffer.Unpooled;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.procedures.StarTradeAProcedure;
import net.pelrino.xfoxmod.world.inventory.StarTradeGuiMenu;

import org.jetbrains.annotations.NotNull;

public class XfoxStarTradeBoxBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Ticks counted toward the next trade. It is reset whenever the slot is empty or a trade is
     * attempted, and saved with the inventory.
     */
    private int processingTimer = 0;
    private static final int PROCESSING_SPEED = 8; // Process every 8 ticks (0.4 seconds)

    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            // Changes made through the handler, such as setItem, call m_6596_ on the enclosing
            // entity. processItems shrinks the stack directly, so it calls m_6596_ itself.
            XfoxStarTradeBoxBlockEntity.this.m_6596_();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }
    };

    /**
     * Empty until onLoad, so capability queries before then get an empty optional. invalidateCaps
     * invalidates it again.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();

    public XfoxStarTradeBoxBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_STAR_TRADE_BOX.get(), pos, state);
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("block.xfoxmod.xfox_star_trade_box");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu gets a freshly allocated buffer into which this entity's f_58858_ has been
        // written via m_130064_.
        return new StarTradeGuiMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(this.f_58858_));
    }

    @Override
    public @Nonnull <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // Only the item-handler capability is answered here, for every side including null.
            // Anything else goes to the superclass.
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The inventory is stored under inventory and the timer under processingTimer, and
        // m_142466_ reads both keys back.
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        tag.m_128405_("processingTimer", processingTimer);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        processingTimer = tag.m_128451_("processingTimer");
    }

    public ItemStack getItem() {
        return itemHandler.getStackInSlot(0);
    }

    public void setItem(ItemStack stack) {
        itemHandler.setStackInSlot(0, stack);
    }

    public static <T extends BlockEntity> void tick(Level level, BlockPos pos, BlockState state, T blockEntity) {
        if (level.f_46443_) {
            return;
        }

        // Unchecked cast: tick must only be used for this block entity type, or it throws
        // ClassCastException.
        XfoxStarTradeBoxBlockEntity entity = (XfoxStarTradeBoxBlockEntity) blockEntity;
        entity.processItems(level);
    }

    private void processItems(Level level) {
        ItemStack inputStack = itemHandler.getStackInSlot(0);

        // If no items to process, skip
        if (inputStack.m_41619_()) {
            // Emptying the slot discards partial progress, so a new item always waits the full 8
            // ticks.
            processingTimer = 0;
            return;
        }

        // Increment timer
        processingTimer++;

        // Process every PROCESSING_SPEED ticks
        if (processingTimer >= PROCESSING_SPEED) {
            // Example: a stack of 5 loses 2 after 8 ticks, 2 more after 16 and the last 1 after
            // 24, provided each trade returns outputs.
            processingTimer = 0;

            // Process up to 2 items at a time
            int processCount = 1;
            if (inputStack.m_41613_() >= 2) {
                processCount = 2;
            }

            // Create a copy of the stack with processCount items
            ItemStack processStack = inputStack.m_41777_();
            // The procedure receives processStack, not the slot stack. The slot is shrunk below
            // only after outputs come back.
            processStack.m_41764_(processCount);

            // Get trade output
            @Nullable List<ItemStack> outputs = StarTradeAProcedure.processTrade(level, processStack);

            // A null or empty result consumes nothing. The timer has already been reset, so the
            // same items are tried again 8 ticks later.
            if (outputs != null && !outputs.isEmpty()) {
                // Spawn each output item in the world
                for (ItemStack output : outputs) {
                    spawnItemInWorld(level, output);
                }

                // Remove items from input slot
                inputStack.m_41774_(processCount);
                // Needed because shrinking the stack directly does not go through the handler's
                // onContentsChanged.
                this.m_6596_();
            }
        }
    }

    private void spawnItemInWorld(Level level, ItemStack stack) {
        // Outputs are spawned only in a ServerLevel and only when m_41619_ is false. Other stacks
        // are skipped without notice.
        if (level instanceof ServerLevel serverLevel && !stack.m_41619_()) {
            // Spawn item above the block
            double x = this.f_58858_.m_123341_() + 0.5;
            double y = this.f_58858_.m_123342_() + 1.0;
            double z = this.f_58858_.m_123343_() + 0.5;

            // Placed at the horizontal center of the block, one block up. The values passed to
            // m_20334_ are (draw - 0.5) * 0.2 for each horizontal axis and 0.2 vertically.
            ItemEntity itemEntity = new ItemEntity(level, x, y, z, stack.m_41777_());
            itemEntity.m_32060_();
            itemEntity.m_20334_(
                (level.f_46441_.m_188500_() - 0.5) * 0.2,
                0.2,
                (level.f_46441_.m_188500_() - 0.5) * 0.2
            );

            level.m_7967_(itemEntity);
        }
    }
}
