/*
 * A block menu that puts a 3×3 crafting grid, a one-slot smelter, a one-slot repairer and an
 * eight-slot trash area on one 21-slot container, above the player's inventory and hotbar. Any
 * change to grid cells 0–8 recomputes the matching crafting recipe and writes its result into cell
 * 9 as a preview. Clicking that result slot uses up one item from each grid cell and sends the
 * result straight to the player. Placing a stack in the smelting input or the repair slot spends
 * the block entity's ding power, and clearTrashSlots turns the item counts in the trash cells into
 * that same power. The items live in the menu's own container, so when the menu closes the server
 * returns them to the player or drops them at the block.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;

public class XfoxDingCraftMenu extends AbstractContainerMenu {
   /**
    * Null when the buffer constructor finds no block entity at the given position; the helpers and
    * stillValid return early in that case.
    */
   private final XfoxDingBlockEntity blockEntity;
   /**
    * Taken from the player, so on the client this is the client level and spawnItemAtBlockPos does
    * nothing there.
    */
   private final Level level;
   /**
    * The SLOT_* constants and trash bounds index the backing container, not the menu's slot list:
    * container cell 10 is the smelting input, 11 the smelting output, 12 the repair slot.
    */
   private static final int SLOT_10_INDEX = 9;
   private static final int SLOT_12_INDEX = 11;
   private static final int SLOT_11_INDEX = 10;
   private static final int SLOT_13_INDEX = 12;
   /**
    * Trash cells are 13 to 20 inclusive, eight cells, which matches the 2×4 loop that creates
    * them.
    */
   private static final int TRASH_SLOT_START = 13;
   private static final int TRASH_SLOT_END = 20;
   private static final int TOTAL_SLOT_COUNT = 21;
   /**
    * These index the menu's slot list: menu slots 0–20 are container slots, 21–47 are the main
    * inventory and 48–56 are the hotbar, so PLAYER_INVENTORY_END + 9 = 57 serves as the exclusive
    * end in quickMoveStack.
    */
   private static final int CONTAINER_SLOT_COUNT = 21;
   private static final int PLAYER_INVENTORY_START = 21;
   private static final int PLAYER_INVENTORY_END = 48;
   private static final int HOTBAR_START = 48;
   private static final int HOTBAR_END = 57;
   /**
    * All three mutators recompute the preview when cells 0–8 change; the preview itself is written
    * to cell 9, outside that range, so a recompute never triggers another one.
    */
   private final Container craftContainer = new SimpleContainer(21) {
      @Override
      public void m_6836_(int slot, ItemStack stack) {
         super.m_6836_(slot, stack);
         if (slot >= 0 && slot <= 8) {
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      }
      
      @Override
      public ItemStack m_7407_(int slot, int amount) {
         ItemStack result = super.m_7407_(slot, amount);
         if (slot >= 0 && slot <= 8) {
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
         return result;
      }
      
      @Override
      public ItemStack m_8016_(int slot) {
         ItemStack result = super.m_8016_(slot);
         if (slot >= 0 && slot <= 8) {
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
         return result;
      }
   };

   /**
    * Client-side path: reads the block position from the buffer and looks up the block entity in
    * the player's level; a missing entity becomes null.
    */
   public XfoxDingCraftMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
      this(id, playerInventory, (XfoxDingBlockEntity)playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
   }

   public XfoxDingCraftMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
      super(XfoxmodModMenus.XFOX_DING_CRAFT_MENU.get(), id);
      this.blockEntity = blockEntity;
      this.level = playerInventory.f_35978_.m_9236_();
      // Grid slots sit 18 pixels apart from (8,8), at x = 8, 26, 44 and y = 8, 26, 44; the result
      // slot goes to (62,26).
      int startX = 8;
      int startY = 8;
      int spacing = 18;
      
      // Slots are added out of container order: cells 0–5, then result cell 9, then cells 6–8.
      // Menu slot 6 is therefore the result slot, and menu slots 7–9 hold grid cells 6–8.
      this.m_38897_(new Slot(this.craftContainer, 0, startX, startY) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 1, startX + spacing, startY) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 2, startX + spacing * 2, startY) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 3, startX, startY + spacing) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 4, startX + spacing, startY + spacing) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 5, startX + spacing * 2, startY + spacing) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      // The result slot refuses placed items, so cell 9 only ever holds what updateCraftingResult
      // writes.
      this.m_38897_(new Slot(this.craftContainer, 9, startX + spacing * 3, startY + spacing) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return false;
         }
         // Picking up the result crafts straight into the player's inventory; the slot itself never yields the stack
         public boolean m_8010_(Player player) {
            if (!this.m_6657_()) {
               return false;
            }
            // The result is copied first because consumeCraftingMaterials writes emptied cells
            // back, and each write recomputes and replaces cell 9.
            ItemStack result = this.m_7993_().m_41777_();
            if (XfoxDingCraftMenu.this.consumeCraftingMaterials()) {
               // Adding to the inventory shrinks the copy by what fit; if the add fails or leaves
               // items, the player drops what is left.
               if (!player.m_150109_().m_36054_(result) || !result.m_41619_()) {
                  player.m_36176_(result, false);
               }
               // Clearing cell 9 and recomputing from the reduced grid brings the preview back
               // while ingredients remain; for example, two planks in each of four cells leave one
               // in each after a craft, so the same result shows again.
               this.m_5852_(ItemStack.f_41583_);
               XfoxDingCraftMenu.this.updateCraftingResult();
            }
            return false;
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 6, startX, startY + spacing * 2) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 7, startX + spacing, startY + spacing * 2) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      this.m_38897_(new Slot(this.craftContainer, 8, startX + spacing * 2, startY + spacing * 2) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.updateCraftingResult();
         }
      });
      
      // Smelting input at (116,8). Smelting runs once per placement, so input left over when power
      // runs out stays until the slot is set again.
      this.m_38897_(new Slot(this.craftContainer, 10, 116, 8) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.handleSmelting();
         }
      });
      
      // Smelting output at (152,8) is take-only; handleSmelting fills it directly through the
      // container.
      this.m_38897_(new Slot(this.craftContainer, 11, 152, 8) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return false;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
      });
      
      // Repair slot at (26,72); placing a stack here spends power on it at once.
      this.m_38897_(new Slot(this.craftContainer, 12, 26, 72) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            return true;
         }
         public boolean m_8010_(Player player) {
            return true;
         }
         @Override
         public void m_5852_(ItemStack stack) {
            super.m_5852_(stack);
            XfoxDingCraftMenu.this.handleDurabilityRepair();
         }
      });
      
      // A 2×4 trash grid, x from 98 to 152 and y 35 and 53, mapped to container cells 13 to 20.
      int trashStartX = 98;
      int trashStartY = 35;
      for (int row = 0; row < 2; ++row) {
         for (int col = 0; col < 4; ++col) {
            int slotIndex = 13 + row * 4 + col;
            int x = trashStartX + col * spacing;
            int y = trashStartY + row * spacing;
            this.m_38897_(new Slot(this.craftContainer, slotIndex, x, y) {
               @Override
               public boolean m_5857_(ItemStack stack) {
                  return true;
               }
               public boolean m_8010_(Player player) {
                  return true;
               }
            });
         }
      }
      
      // Three main-inventory rows at y = 118, 136, 154 map player inventory indices 9–35; the
      // hotbar at y = 176 maps indices 0–8.
      int playerInvStartY = 118;
      int playerInvStartX = 8;
      for (int row = 0; row < 3; ++row) {
         for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, playerInvStartX + col * 18, playerInvStartY + row * 18));
         }
      }
      int hotbarY = playerInvStartY + 58;
      for (int col = 0; col < 9; ++col) {
         this.m_38897_(new Slot(playerInventory, col, playerInvStartX + col * 18, hotbarY));
      }
      
   }
   
   /**
    * Adds one ding power per trashed item: stacks of 64 and 10 clear to 74 power. Empty cells add
    * nothing, and nothing happens without a block entity.
    */
   public void clearTrashSlots() {
      if (this.blockEntity == null) return;
      int totalItemsCleared = 0;
      for (int i = TRASH_SLOT_START; i <= TRASH_SLOT_END; ++i) {
         ItemStack stack = craftContainer.m_8020_(i);
         if (!stack.m_41619_()) {
            totalItemsCleared += stack.m_41613_();
            craftContainer.m_6836_(i, ItemStack.f_41583_);
         }
      }
      if (totalItemsCleared > 0) {
         blockEntity.addDingPower(totalItemsCleared);
      }
   }
   
   /**
    * Smelts as many input items as power allows, one power per item, in a single pass.
    */
   private void handleSmelting() {
      if (blockEntity == null) return;
      ItemStack inputStack = craftContainer.m_8020_(SLOT_11_INDEX);
      if (inputStack.m_41619_()) return;
      ItemStack outputStack = getSmeltingResult(inputStack);
      if (outputStack.m_41619_()) return;
      int dingPower = blockEntity.getDingPower();
      if (dingPower <= 0) return;
      // For example, 10 input items and 4 power give a burn count of 4.
      int maxBurnCount = Math.min(inputStack.m_41613_(), dingPower);
      if (maxBurnCount <= 0) return;
      ItemStack currentOutput = craftContainer.m_8020_(SLOT_12_INDEX);
      // An empty output gets a fresh stack whose count is set to the burn count, so input shrinks
      // by 4, the output holds 4 and power drops by 4.
      if (currentOutput.m_41619_()) {
         ItemStack newOutput = outputStack.m_41777_();
         newOutput.m_41764_(maxBurnCount);
         craftContainer.m_6836_(SLOT_12_INDEX, newOutput);
         inputStack.m_41774_(maxBurnCount);
         blockEntity.addDingPower(-maxBurnCount);
      } else if (ItemStack.m_41656_(currentOutput, outputStack)) {
         int maxStack = currentOutput.m_41741_();
         int spaceLeft = maxStack - currentOutput.m_41613_();
         int canAdd = Math.min(maxBurnCount, spaceLeft);
         if (canAdd > 0) {
            currentOutput.m_41769_(canAdd);
            craftContainer.m_6836_(SLOT_12_INDEX, currentOutput);
            inputStack.m_41774_(canAdd);
            blockEntity.addDingPower(-canAdd);
         }
         int remaining = maxBurnCount - canAdd;
         if (remaining > 0) {
            ItemStack dropStack = outputStack.m_41777_();
            dropStack.m_41764_(remaining);
            spawnItemAtBlockPos(dropStack);
            inputStack.m_41774_(remaining);
            blockEntity.addDingPower(-remaining);
         }
      } else {
         // A different item already sits in the output, so the whole batch is dropped at the block
         // rather than mixed in.
         ItemStack dropStack = outputStack.m_41777_();
         dropStack.m_41764_(maxBurnCount);
         spawnItemAtBlockPos(dropStack);
         inputStack.m_41774_(maxBurnCount);
         blockEntity.addDingPower(-maxBurnCount);
      }
      // An input shrunk to nothing is written back as empty so the container slot is cleared.
      if (inputStack.m_41619_()) craftContainer.m_6836_(SLOT_11_INDEX, ItemStack.f_41583_);
   }
   
   /**
    * Wraps the single input in a one-slot container for the smelting recipe lookup; no match or no
    * level gives an empty stack.
    */
   private ItemStack getSmeltingResult(ItemStack input) {
      if (level == null) return ItemStack.f_41583_;
      return level.m_7465_()
         .m_44015_(RecipeType.f_44108_, new SimpleContainer(input), level)
         .map(recipe -> recipe.m_8043_(level.m_9598_()))
         .orElse(ItemStack.f_41583_);
   }
   
   /**
    * Restores one durability point per power point; for example, damage 30 with power 12 becomes
    * damage 18 with power 0. Non-damageable or undamaged stacks cost nothing.
    */
   private void handleDurabilityRepair() {
      if (blockEntity == null) return;
      ItemStack repairStack = craftContainer.m_8020_(SLOT_13_INDEX);
      if (repairStack.m_41619_()) return;
      if (!repairStack.m_41763_()) return;
      int currentDamage = repairStack.m_41773_();
      if (currentDamage <= 0) return;
      int dingPower = blockEntity.getDingPower();
      if (dingPower <= 0) return;
      int repairNeeded = Math.min(currentDamage, dingPower);
      if (repairNeeded > 0) {
         repairStack.m_41721_(currentDamage - repairNeeded);
         blockEntity.addDingPower(-repairNeeded);
         
      }
   }
   
   /**
    * An all-empty grid clears the preview without a recipe lookup. Otherwise the nine cells are
    * loaded into a 3×3 crafting container bound to this menu, and the assembled result of a
    * matching recipe, or an empty stack, goes into cell 9.
    */
   private void updateCraftingResult() {
      if (level == null) return;
      ItemStack[] craftingStacks = new ItemStack[9];
      boolean hasAnyItem = false;
      for (int i = 0; i < 9; ++i) {
         craftingStacks[i] = craftContainer.m_8020_(i);
         if (!craftingStacks[i].m_41619_()) hasAnyItem = true;
      }
      if (!hasAnyItem) {
         craftContainer.m_6836_(9, ItemStack.f_41583_);
         return;
      }
      TransientCraftingContainer craftingInventory = new TransientCraftingContainer(this, 3, 3);
      for (int i = 0; i < 9; ++i) {
         craftingInventory.m_6836_(i, craftingStacks[i]);
      }
      Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, craftingInventory, level);
      if (recipe.isPresent()) {
         ItemStack result = recipe.get().m_5874_(craftingInventory, level.m_9598_());
         craftContainer.m_6836_(9, result);
      } else {
         craftContainer.m_6836_(9, ItemStack.f_41583_);
      }
   }
   
   /**
    * Matches the recipe again at take time; if nothing matches it returns false and leaves the
    * grid untouched, so the result slot hands out nothing.
    */
   private boolean consumeCraftingMaterials() {
      if (level == null) return false;
      ItemStack[] craftingStacks = new ItemStack[9];
      for (int i = 0; i < 9; ++i) {
         craftingStacks[i] = craftContainer.m_8020_(i);
      }
      TransientCraftingContainer craftingInventory = new TransientCraftingContainer(this, 3, 3);
      for (int i = 0; i < 9; ++i) {
         craftingInventory.m_6836_(i, craftingStacks[i]);
      }
      Optional<CraftingRecipe> recipe = level.m_7465_().m_44015_(RecipeType.f_44107_, craftingInventory, level);
      if (recipe.isPresent()) {
         // Exactly one item is taken from every non-empty cell. Stacks are shrunk in place, and
         // emptied cells and recipe remainders are written back, which triggers a recompute.
         NonNullList<ItemStack> remainders = recipe.get().m_7457_(craftingInventory);
         for (int i = 0; i < 9; ++i) {
            ItemStack stack = craftContainer.m_8020_(i);
            if (!stack.m_41619_()) {
               stack.m_41774_(1);
               if (stack.m_41619_()) craftContainer.m_6836_(i, ItemStack.f_41583_);
            }
            ItemStack remainder = remainders.get(i);
            if (!remainder.m_41619_()) {
               if (craftContainer.m_8020_(i).m_41619_()) craftContainer.m_6836_(i, remainder);
               else spawnItemAtBlockPos(remainder);
            }
         }
         return true;
      }
      return false;
   }
   
   /**
    * Drops the stack at the centre of the block; nothing is spawned on the client side or without
    * a block entity or level.
    */
   private void spawnItemAtBlockPos(ItemStack stack) {
      if (blockEntity == null || level == null || level.f_46443_) return;
      BlockPos pos = blockEntity.m_58899_();
      ItemEntity itemEntity = new ItemEntity(
         level,
         pos.m_123341_() + 0.5,
         pos.m_123342_() + 0.5,
         pos.m_123343_() + 0.5,
         stack
      );
      level.m_7967_(itemEntity);
   }

   /**
    * Shift-click: `index` is a menu slot index, and an empty return tells the caller that nothing
    * moved.
    */
   public ItemStack m_7648_(Player player, int index) {
      ItemStack originalStack = ItemStack.f_41583_;
      Slot slot = (Slot)this.f_38839_.get(index);
      if (slot != null && slot.m_6657_()) {
         ItemStack stackInSlot = slot.m_7993_();
         originalStack = stackInSlot.m_41777_();
         // From the main inventory or hotbar, items go only into the trash cells (menu slots 13 to
         // 20), never into the grid, smelter or repair slot.
         if (index >= CONTAINER_SLOT_COUNT && index < PLAYER_INVENTORY_END + 9) {
            if (!this.m_38903_(stackInSlot, TRASH_SLOT_START, CONTAINER_SLOT_COUNT, false)) {
               return ItemStack.f_41583_;
            }
         } else if (index < CONTAINER_SLOT_COUNT) {
            // From any container slot, items go into the player's slots 21 to 56.
            if (!this.m_38903_(stackInSlot, CONTAINER_SLOT_COUNT, PLAYER_INVENTORY_END + 9, false)) {
               return ItemStack.f_41583_;
            }
         }
         // A fully moved stack clears its slot; a partial move only marks the slot changed.
         if (stackInSlot.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
         else slot.m_6654_();
         // An unchanged count means nothing fit, so the return is empty instead of a copy.
         if (stackInSlot.m_41613_() == originalStack.m_41613_()) return ItemStack.f_41583_;
         slot.m_142406_(player, stackInSlot);
      }
      return originalStack;
   }

   /**
    * The squared-distance limit of 64 keeps the player within 8 blocks of the block centre, and
    * the block entity must still be the one at that position.
    */
   public boolean m_6875_(Player player) {
      if (blockEntity == null || blockEntity.m_58901_()) return false;
      BlockPos pos = blockEntity.m_58899_();
      return player.m_9236_().m_7702_(pos) == blockEntity &&
         player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
   }
   
   public XfoxDingBlockEntity getBlockEntity() {
      return blockEntity;
   }
   
   /**
    * Returns the live container, so writes through it run the same recompute hooks.
    */
   public Container getCraftContainer() {
      return craftContainer;
   }
   
   /**
    * Cells are cleared in index order, and clearing the last filled grid cell recomputes an empty
    * grid, which empties cell 9 before the loop reaches it. The preview is therefore not handed
    * out along with the ingredients.
    */
   @Override
   public void m_6877_(Player player) {
      super.m_6877_(player);
      // Only the server moves items, so the client cannot hand out or drop them as well.
      if (!player.m_9236_().f_46443_) {
         for (int i = 0; i < craftContainer.m_6643_(); ++i) {
            ItemStack stack = craftContainer.m_8020_(i);
            if (!stack.m_41619_()) {
               if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                  // 背包装不下就掉落在方块位置
                  BlockPos pos = blockEntity.m_58899_();
                  ItemEntity itemEntity = new ItemEntity(
                     player.m_9236_(),
                     pos.m_123341_() + 0.5,
                     pos.m_123342_() + 0.5,
                     pos.m_123343_() + 0.5,
                     stack
                  );
                  player.m_9236_().m_7967_(itemEntity);
               }
               // The cell is emptied whether the stack went to the inventory or was dropped, so
               // each item leaves the container once.
               craftContainer.m_6836_(i, ItemStack.f_41583_);
            }
         }
      }
   }
}
