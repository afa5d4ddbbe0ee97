/*
 * Runs a block-backed upgrade screen in which one XfoxLevelItem sits in a weapon slot and five
 * material slots hold the recipe that XfoxLevelItemConfig gives for the next level. Both
 * containers override m_6596_ so that a change to either one calls checkAndUpgrade. That method
 * raises the stored level by one once all five materials match and the block entity holds enough
 * power, then uses up one of each material and deducts the power. The constructor, each
 * weapon-container change and each upgrade also push the next recipe to a ServerPlayer through
 * XfoxDingLevelButtonMessage. The slot order (weapon 0, materials 1 to 5, inventory 6 to 32,
 * hotbar 33 to 41) is what quick-move and the index constants rely on, and closing the menu hands
 * the contents of both containers back to the player or drops them at the block.
 */
package net.pelrino.xfoxmod.world.inventory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.config.XfoxLevelItemConfig;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;
import net.pelrino.xfoxmod.network.XfoxDingLevelButtonMessage;

public class XfoxDingLevelMenu extends AbstractContainerMenu {

   /**
    * Can be null when the client constructor finds nothing at the sent position, and m_6875_ then
    * reports the menu as invalid.
    */
   private final XfoxDingBlockEntity blockEntity;
   private final Level level;
   private final Player player;
   /**
    * Cached SK of a sword in the weapon slot; -1 stands for no sword or not yet read, and
    * getCurrentSkValue re-reads whenever it sees -1.
    */
   private int currentSkValue = -1;

   // 容器：1个武器位置 + 5个材料位置
   private final Container weaponContainer = new SimpleContainer(1) {
      @Override
      public void m_6596_() {
         super.m_6596_();
         checkAndUpgrade();
         // 同步材料到客户端，让客户端能显示
         sendMaterialsToClient();
      }
   };
   /**
    * Material changes only re-run the upgrade check; the recipe depends on the weapon alone, so
    * nothing is resent from here.
    */
   private final Container materialContainer = new SimpleContainer(5) {
      @Override
      public void m_6596_() {
         super.m_6596_();
         checkAndUpgrade();
      }
   };

   // 槽位索引常量
   private static final int WEAPON_SLOT_INDEX = 0;
   private static final int MATERIAL_SLOT_1_INDEX = 1;
   /**
    * Boundary between the six menu-owned slots and the player's slots; quick-move treats any index
    * below it as a container slot.
    */
   private static final int CONTAINER_SLOT_COUNT = 6; // weapon + 5 materials

   // 计算槽位起始索引
   private static final int PLAYER_INVENTORY_START = CONTAINER_SLOT_COUNT; // 6
   /**
    * Menu indices 6 to 32 are the three inventory rows, and 33 to 41 are the hotbar; the END
    * values are exclusive bounds for m_38903_.
    */
   private static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27; // 33
   private static final int HOTBAR_START = PLAYER_INVENTORY_END; // 33
   private static final int HOTBAR_END = HOTBAR_START + 9; // 42

   // 槽位位置常量
   private static final int WEAPON_SLOT_X = 26;
   private static final int WEAPON_SLOT_Y = 26;
   private static final int MATERIAL_SLOT_START_X = 62;
   private static final int MATERIAL_SLOT_Y = 26;
   private static final int MATERIAL_SLOT_SPACING = 18;

   // 从 lv -> lv+1 所需的钉芒数量
   // 索引对应当前等级：0->1不需要钉芒，1->2需要200，以此类推
   // 总共 9 个阶段（0->1 到 8->9）
   private static final int[] POWER_REQUIREMENTS = {
           0,    // 0->1
           200,  // 1->2
           400,  // 2->3
           600,  // 3->4
           800,  // 4->5
           1000, // 5->6
           1200, // 6->7
           1400, // 7->8
           1600  // 8->9
   };

   // 客户端构造函数
   public XfoxDingLevelMenu(int id, Inventory playerInventory, FriendlyByteBuf buf) {
      // Reads the block position that the server wrote into the buffer and looks the block entity
      // up in the client player's level; the cast yields null if nothing is there and throws if a
      // different block entity type is found.
      this(id, playerInventory, (XfoxDingBlockEntity) playerInventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
   }

   // 服务端构造函数
   public XfoxDingLevelMenu(int id, Inventory playerInventory, XfoxDingBlockEntity blockEntity) {
      super(XfoxmodModMenus.XFOX_DING_LEVEL_MENU.get(), id);
      this.blockEntity = blockEntity;
      // level and player both come from the inventory's owner; the level's f_46443_ flag later
      // limits packets and chat messages to the server side.
      this.level = playerInventory.f_35978_.m_9236_();
      this.player = playerInventory.f_35978_;

      // 武器槽位 (index 0)
      this.m_38897_(new Slot(weaponContainer, 0, WEAPON_SLOT_X, WEAPON_SLOT_Y) {
         @Override
         public boolean m_5857_(ItemStack stack) {
            // 检查是否是实现了 XfoxLevelItem 接口的物品
            return stack.m_41720_() instanceof XfoxLevelItem;
         }

         @Override
         public boolean m_8010_(Player player) {
            return true; // 允许取出物品
         }

         @Override
         public int m_6641_() {
            return 1; // 只能放 1 个武器
         }

         @Override
         public void m_6654_() {
            // Refreshes the cached SK each time this slot's m_6654_ runs, so the value follows a
            // sword being placed or removed.
            super.m_6654_();
            updateCurrentSkValue();
         }
      });

      // 材料槽位 (index 1-5)
      for(int i = 0; i < 5; ++i) {
         // Captured so that each anonymous slot is bound to one recipe position: slot i accepts
         // only the item at position i of the next level's list.
         final int slotIndex = i;
         this.m_38897_(new Slot(materialContainer, i, MATERIAL_SLOT_START_X + i * MATERIAL_SLOT_SPACING, MATERIAL_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
               // 检查这个槽位是否允许当前等级的材料
               ItemStack weapon = weaponContainer.m_8020_(0);
               if (weapon.m_41619_()) return false;

               // Example: a weapon at level 2 looks up the level 3 recipe, while a level 9 weapon
               // or a negative level makes every material slot refuse items.
               int level = getWeaponLevelFromStack(weapon);
               // level 需要在 0-8 范围内，表示升级到 level+1（最大到9）
               if (level >= 9 || level < 0) return false;

               // 获取当前等级对应的配方
               List<ItemStack> requiredItems = XfoxLevelItemConfig.getLevelItems(level + 1);
               // Recipe positions past the list's end, or holding an empty entry, leave that slot
               // unusable; only the item itself is compared, not the count.
               if (slotIndex >= requiredItems.size()) return false;

               ItemStack required = requiredItems.get(slotIndex);
               if (required.m_41619_()) return false;

               // 只允许匹配配方的物品
               return stack.m_41720_() == required.m_41720_();
            }

            @Override
            public boolean m_8010_(Player player) {
               // 允许取出材料
               return true;
            }

            @Override
            public int m_6641_() {
               return 64;
            }
         });
      }

      // 玩家背包槽位
      int playerInvStartY = 118;
      int playerInvStartX = 8;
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

      // 初始化时更新SK值并发送材料数据到客户端
      updateCurrentSkValue();
      sendMaterialsToClient();
   }

   // 从武器物品获取等级
   private int getWeaponLevelFromStack(ItemStack stack) {
      // -1 marks an empty stack, and every caller treats a negative level as no upgrade possible.
      if (stack.m_41619_()) return -1;
      // 使用 XfoxLevelItem 接口的 getLv 方法，所有实现该接口的物品都支持
      return XfoxLevelItem.getLv(stack);
   }

   // 更新当前SK值
   private void updateCurrentSkValue() {
      ItemStack weaponStack = weaponContainer.m_8020_(0);
      // Only XfoxSwordItem carries an SK value; any other levelable item resets the cache to -1.
      if (!weaponStack.m_41619_() && weaponStack.m_41720_() instanceof XfoxSwordItem) {
         currentSkValue = XfoxSwordItem.getSk(weaponStack);
      } else {
         currentSkValue = -1;
      }
   }

   // 获取当前SK值（用于客户端显示）
   public int getCurrentSkValue() {
      // A real SK is served from the cache, while -1 triggers a re-read, so a non-sword weapon is
      // re-checked on every call and still answers -1.
      if (currentSkValue == -1) {
         updateCurrentSkValue();
      }
      return currentSkValue;
   }

   // 检查是否有武器
   public boolean hasWeapon() {
      return !weaponContainer.m_8020_(0).m_41619_();
   }

   // 获取当前武器等级
   public int getWeaponLevel() {
      ItemStack weaponStack = weaponContainer.m_8020_(0);
      if (weaponStack.m_41619_()) return -1;
      return XfoxLevelItem.getLv(weaponStack);
   }

   // 检查武器是否是 XfoxSwordItem
   public boolean isWeaponSword() {
      ItemStack weaponStack = weaponContainer.m_8020_(0);
      return !weaponStack.m_41619_() && weaponStack.m_41720_() instanceof XfoxSwordItem;
   }

   // 设置SK值（仅对 XfoxSwordItem 有效）
   public void setWeaponSk(int newSk) {
      ItemStack weaponStack = weaponContainer.m_8020_(0);
      if (!weaponStack.m_41619_() && weaponStack.m_41720_() instanceof XfoxSwordItem) {
         // Clamps into 0 to 3, so 5 becomes 3 and -2 becomes 0. The m_6596_ call that follows runs
         // checkAndUpgrade and sendMaterialsToClient, so changing SK can also complete a pending
         // upgrade.
         int clampedSk = Math.max(0, Math.min(3, newSk));
         XfoxSwordItem.setSk(weaponStack, clampedSk);
         currentSkValue = clampedSk;
         // 触发更新
         this.weaponContainer.m_6596_();
      }
   }

   // 获取从当前等级升级到下一等级所需的钉芒
   public int getRequiredPower(int level) {
      // Out-of-range levels, including the level 9 cap and the -1 empty marker, cost 0 instead of
      // throwing.
      if (level >= 0 && level < POWER_REQUIREMENTS.length) {
         return POWER_REQUIREMENTS[level];
      }
      return 0;
   }

   // 获取升级所需材料列表
   public List<ItemStack> getRequiredMaterials() {
      ItemStack weapon = getWeaponStack();
      // Gives null, not an empty list, for no weapon or a level outside 0 to 8;
      // sendMaterialsToClient checks for null before sending.
      if (weapon.m_41619_()) return null;

      int level = XfoxLevelItem.getLv(weapon);
      if (level >= 0 && level < 9) {
         return XfoxLevelItemConfig.getLevelItems(level + 1);
      }
      return null;
   }

   // 同步材料到客户端
   private void sendMaterialsToClient() {
      // The packet carries the target level, so a level 4 weapon sends its recipe tagged 5.
      if (this.level.f_46443_) return; // 只在服务端执行

      if (player == null || !(player instanceof ServerPlayer)) {
         return;
      }

      List<ItemStack> materials = getRequiredMaterials();
      int level = getWeaponLevel();

      if (materials != null && level >= 0 && level < 9) {
         // 发送材料列表到客户端
         XfoxDingLevelButtonMessage.sendMaterialsUpdate((ServerPlayer) player, materials, level + 1);
      }
   }

   // 检查并执行升级
   private void checkAndUpgrade() {
      // Runs on every m_6596_ of either container, on both sides, and exits early until a weapon
      // with level 0 to 8 is in place.
      ItemStack weaponStack = weaponContainer.m_8020_(0);
      if (weaponStack.m_41619_()) return;

      int currentLevel = XfoxLevelItem.getLv(weaponStack);
      if (currentLevel < 0 || currentLevel >= 9) return; // lv=9是满级，不能再升级

      int configLevel = currentLevel + 1;

      // 检查材料是否完整
      List<ItemStack> requiredItems = XfoxLevelItemConfig.getLevelItems(configLevel);
      // All five recipe entries must be non-empty, and slot i must hold the item of entry i; any
      // gap stops the check without a message.
      if (requiredItems == null || requiredItems.size() < 5) return;

      // 检查所有材料槽
      for(int i = 0; i < 5; ++i) {
         ItemStack material = materialContainer.m_8020_(i);
         ItemStack required = requiredItems.get(i);
         if (material.m_41619_() || required.m_41619_() || material.m_41720_() != required.m_41720_()) {
            return;
         }
      }

      // 检查钉芒值
      int requiredPower = getRequiredPower(currentLevel);
      // Power is compared only after the materials match, so the shortage message appears only for
      // a complete set. Example: level 1 needs 200, so with 150 stored the player is told, and
      // with 250 the weapon becomes level 2 and 50 remains.
      if (blockEntity != null && blockEntity.getDingPower() >= requiredPower) {
         // 执行升级
         int newLevel = currentLevel + 1;
         // The new level is written into the stack that is still in the weapon slot; materials are
         // used up before the power is taken, and the recipe for the new level is then pushed.
         XfoxLevelItem.setLv(weaponStack, newLevel);

         clearMaterialSlots();
         blockEntity.addDingPower(-requiredPower);

         // 更新材料配方到客户端
         sendMaterialsToClient();
      } else {
         // 发送消息给玩家，告诉他钉芒不足
         Player player = this.getPlayer();
         if (player != null) {
            // 只在服务端发送消息
            if (!this.level.f_46443_) {
               player.m_213846_(Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power2"));
            }
         }
      }
   }

   // 清空材料槽
   private void clearMaterialSlots() {
      // getPlayer finds the player through the inventory slots; that player receives leftover
      // materials.
      Player player = this.getPlayer();
      if (player == null) return;

      // 消耗逻辑：每个槽位消耗一个材料，剩余的归还玩家
      for(int i = 0; i < 5; ++i) {
         ItemStack stack = materialContainer.m_8020_(i);
         if (!stack.m_41619_()) {
            // 消耗一个材料
            stack.m_41774_(1);
            if (!stack.m_41619_()) {
               // 还有剩余，尝试返回玩家背包
               if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                  // 背包满了，掉落在方块处
                  BlockPos pos = blockEntity.m_58899_();
                  ItemEntity itemEntity = new ItemEntity(player.m_9236_(), 
                     (double)pos.m_123341_() + 0.5D, 
                     (double)pos.m_123342_() + 0.5D, 
                     (double)pos.m_123343_() + 0.5D, stack);
                  player.m_9236_().m_7967_(itemEntity);
               }
               // 从槽位清除剩余物品
               materialContainer.m_6836_(i, ItemStack.f_41583_);
            } else {
               // 完全消耗完了，清空槽位
               materialContainer.m_6836_(i, ItemStack.f_41583_);
            }
         }
      }
   }

   // 获取玩家（从槽位中查找）
   private Player getPlayer() {
      // The weapon and material slots use SimpleContainer, so the first match is the first
      // inventory slot, menu index 6.
      for (Slot slot : this.f_38839_) {
         if (slot.f_40218_ instanceof Inventory) {
            return ((Inventory) slot.f_40218_).f_35978_;
         }
      }
      return null;
   }

   // Getter methods
   public ItemStack getWeaponStack() {
      return weaponContainer.m_8020_(0);
   }

   public Container getWeaponContainer() {
      return weaponContainer;
   }

   public Container getMaterialContainer() {
      return materialContainer;
   }

   public XfoxDingBlockEntity getBlockEntity() {
      return blockEntity;
   }

   @Override
   public ItemStack m_7648_(Player player, int index) {
      ItemStack originalStack = ItemStack.f_41583_;
      Slot slot = this.f_38839_.get(index);
      if (slot != null && slot.m_6657_()) {
         ItemStack stackInSlot = slot.m_7993_();
         originalStack = stackInSlot.m_41777_();
         
         // From the weapon or a material slot, items go to the first room across inventory and
         // hotbar, indices 6 up to 42.
         if (index < CONTAINER_SLOT_COUNT) {
            // 从容器槽位移到玩家背包
            if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, HOTBAR_END, false)) {
               return ItemStack.f_41583_;
            }
         } else if (index >= PLAYER_INVENTORY_START && index < HOTBAR_END) {
            // 从玩家背包移到容器槽位
            boolean moved = false;
            
            // 检查是否是武器
            if (stackInSlot.m_41720_() instanceof XfoxLevelItem && getWeaponStack().m_41619_()) {
               // 可升级物品作为武器放入
               if (!this.m_38903_(stackInSlot, WEAPON_SLOT_INDEX, WEAPON_SLOT_INDEX + 1, false)) {
                  return ItemStack.f_41583_;
               }
               moved = true;
            } else {
               // 检查是否是当前升级配方中的材料
               ItemStack weapon = weaponContainer.m_8020_(0);
               if (!weapon.m_41619_()) {
                  int level = XfoxLevelItem.getLv(weapon);
                  if (level >= 0 && level < 9) {
                     List<ItemStack> requiredItems = XfoxLevelItemConfig.getLevelItems(level + 1);
                     // 检查每个材料槽位
                     for (int i = 0; i < 5 && i < requiredItems.size(); i++) {
                        ItemStack required = requiredItems.get(i);
                        if (!required.m_41619_() && stackInSlot.m_41720_() == required.m_41720_()) {
                           // 尝试放入对应的材料槽位
                           Slot materialSlot = this.f_38839_.get(MATERIAL_SLOT_1_INDEX + i);
                           if (materialSlot.m_7993_().m_41619_() || 
                               (materialSlot.m_7993_().m_41720_() == required.m_41720_() && 
                                materialSlot.m_7993_().m_41613_() < materialSlot.m_6641_())) {
                              if (this.m_38903_(stackInSlot, MATERIAL_SLOT_1_INDEX + i, MATERIAL_SLOT_1_INDEX + i + 1, false)) {
                                 // Returns the copy at once as soon as part of the stack has gone
                                 // into a material slot.
                                 return originalStack;
                              }
                           }
                        }
                     }
                  }
               }
            }
            
            // 如果上面的逻辑都失败了，尝试在玩家背包和快捷栏之间移动
            if (!moved) {
               if (index < PLAYER_INVENTORY_END) {
                  // 从背包移到快捷栏
                  if (!this.m_38903_(stackInSlot, HOTBAR_START, HOTBAR_END, false)) {
                     return ItemStack.f_41583_;
                  }
               } else if (index < HOTBAR_END) {
                  // 从快捷栏移到背包
                  if (!this.m_38903_(stackInSlot, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                     return ItemStack.f_41583_;
                  }
               }
            }
         }
         
         // Shared tail: an emptied source slot is cleared, otherwise m_6654_ runs, and an
         // unchanged count means nothing moved, reported as an empty stack.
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
      // Valid only while this same block entity is still at its position and m_20275_ to the block
      // centre is at most 64.0; a null block entity from the client constructor fails the check.
      if (blockEntity == null || blockEntity.m_58901_()) {
         return false;
      }
      BlockPos pos = blockEntity.m_58899_();
      return player.m_9236_().m_7702_(pos) == blockEntity 
         && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
   }

   @Override
   public void m_6877_(Player player) {
      super.m_6877_(player);
      // On the server only, the weapon and any remaining materials go back to the player, and what
      // m_36054_ cannot take is spawned as an item entity at the block centre. Both containers are
      // emptied afterwards, so the same items cannot be handed back twice.
      if (!player.m_9236_().f_46443_) {
         // 清理逻辑：归还武器和未消耗的材料
         ItemStack weaponStack = weaponContainer.m_8020_(0);
         if (!weaponStack.m_41619_()) {
            // 归还武器
            if (!player.m_150109_().m_36054_(weaponStack)) {
               BlockPos pos = blockEntity.m_58899_();
               ItemEntity itemEntity = new ItemEntity(player.m_9236_(), 
                  (double)pos.m_123341_() + 0.5D, 
                  (double)pos.m_123342_() + 0.5D, 
                  (double)pos.m_123343_() + 0.5D, weaponStack);
               player.m_9236_().m_7967_(itemEntity);
            }
            weaponContainer.m_6836_(0, ItemStack.f_41583_);
         }
         
         // 归还材料槽中的剩余材料
         for(int i = 0; i < 5; ++i) {
            ItemStack stack = materialContainer.m_8020_(i);
            if (!stack.m_41619_()) {
               if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) {
                  BlockPos pos = blockEntity.m_58899_();
                  ItemEntity itemEntity = new ItemEntity(player.m_9236_(), 
                     (double)pos.m_123341_() + 0.5D, 
                     (double)pos.m_123342_() + 0.5D, 
                     (double)pos.m_123343_() + 0.5D, stack);
                  player.m_9236_().m_7967_(itemEntity);
               }
               materialContainer.m_6836_(i, ItemStack.f_41583_);
            }
         }
      }
   }
}
