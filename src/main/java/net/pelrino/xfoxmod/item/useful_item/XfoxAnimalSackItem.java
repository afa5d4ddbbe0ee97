/*
 * Keeps one living entity's saved data in the stack's tag and puts it back into the world next to
 * a clicked block face. storeEntity writes the entity's data with its id, display name and UUID
 * under StoredEntity, plus a second copy of the UUID under StoredUUID. The tooltip,
 * hasStoredEntity and releaseEntity each first run migrateOldFormatIfNeeded, so stacks holding the
 * older split keys are converted before they are read. Release happens only on the server,
 * rebuilds the entity from the tag with its saved UUID, and clears the whole tag only after the
 * level accepts the entity.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class XfoxAnimalSackItem extends Item {
    private static final String STORED_ENTITY = "StoredEntity";
    private static final String STORED_UUID = "StoredUUID";
    /**
     * OLD_ENTITY_TAG holds the same key as STORED_ENTITY, so removing the old keys during
     * migration also removes whatever StoredEntity held before.
     */
    private static final String OLD_ENTITY_TAG = "StoredEntity";
    private static final String OLD_ENTITY_TYPE_TAG = "EntityType";
    private static final String OLD_ENTITY_DATA_TAG = "EntityData";
    private static final String OLD_ENTITY_DISPLAY_NAME_TAG = "EntityDisplayName";

    public XfoxAnimalSackItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
    }



    /**
     * 检查并迁移旧格式物品NBT到新格式
     * @param stack 要检查的物品堆
     */
    private void migrateOldFormatIfNeeded(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Returns early with no tag, when StoredEntity is already a compound, or when there is no
        // EntityData key; only in the last remaining case are the old keys merged into one
        // compound.
        if (tag == null) return;

        // 检查是否有旧格式
        if (tag.m_128441_(STORED_ENTITY) && tag.m_128423_(STORED_ENTITY) instanceof CompoundTag) {
            return; // 已经是新格式
        }

        // 尝试迁移旧格式数据
        if (tag.m_128441_(OLD_ENTITY_DATA_TAG)) {
            try {
                // The new compound starts empty and takes the old data; the old type string
                // becomes id only if that data had no id and the string is non-empty, and a
                // non-empty old display name becomes DisplayName.
                CompoundTag oldEntityData = tag.m_128469_(OLD_ENTITY_DATA_TAG);
                String oldEntityTypeStr = tag.m_128461_(OLD_ENTITY_TYPE_TAG);
                String oldDisplayName = tag.m_128461_(OLD_ENTITY_DISPLAY_NAME_TAG);

                // 创建新格式的实体数据
                CompoundTag newEntityTag = new CompoundTag();
                newEntityTag.m_128391_(oldEntityData);

                // 确保有id字段
                if (!newEntityTag.m_128441_("id") && !oldEntityTypeStr.isEmpty()) {
                    newEntityTag.m_128359_("id", oldEntityTypeStr);
                }

                // 添加显示名称
                if (!oldDisplayName.isEmpty()) {
                    newEntityTag.m_128359_("DisplayName", oldDisplayName);
                }

                // 删除旧标签
                tag.m_128473_(OLD_ENTITY_TAG);
                tag.m_128473_(OLD_ENTITY_TYPE_TAG);
                tag.m_128473_(OLD_ENTITY_DATA_TAG);
                tag.m_128473_(OLD_ENTITY_DISPLAY_NAME_TAG);

                // 设置新格式
                tag.m_128365_(STORED_ENTITY, newEntityTag);

            } catch (Exception e) {

            }
        }
    }


    // 存储实体到布袋
    public void storeEntity(ItemStack stack, LivingEntity target) {
        // Whatever was stored before is overwritten. id, DisplayName and UUID are set after
        // m_20240_ fills the compound, so they replace any keys of the same name it wrote;
        // StoredUUID on the item is the fallback releaseEntity reads if the compound has no UUID.
        CompoundTag tag = stack.m_41784_();  // 直接获取或创建新标签
        // 保存实体数据
        CompoundTag entityTag = new CompoundTag();
        target.m_20240_(entityTag); // 保存实体的所有NBT数据
        entityTag.m_128359_("id", EntityType.m_20613_(target.m_6095_()).toString());
        entityTag.m_128359_("DisplayName", target.m_5446_().getString());

        // 保存实体的原始UUID
        entityTag.m_128362_("UUID", target.m_20148_());

        // 在物品NBT中也保存UUID（用于快速访问）
        tag.m_128362_(STORED_UUID, target.m_20148_());

        tag.m_128365_(STORED_ENTITY, entityTag);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Migration runs first so old-format stacks still show their entity. With no DisplayName
        // the name comes from the entity type named by id, or ??? when that id does not resolve;
        // when a UUID is present, the first eight characters of its text form follow the name.
        migrateOldFormatIfNeeded(stack);
        super.m_7373_(stack, level, tooltip, flag);
        CompoundTag tag = stack.m_41783_();

        if (tag != null && tag.m_128441_(STORED_ENTITY)) {
            CompoundTag entityTag = tag.m_128469_(STORED_ENTITY);

            // 获取显示名称
            String displayName = entityTag.m_128461_("DisplayName");
            if (displayName.isEmpty()) {
                // 如果没有显示名称，从ID获取
                EntityType<?> type = EntityType.m_20632_(entityTag.m_128461_("id")).orElse(null);
                if (type != null) {
                    displayName = type.m_20676_().getString();
                } else {
                    displayName = "???";
                }
            }

            // 显示UUID前缀
            String uuidStr = "";
            if (entityTag.m_128403_("UUID")) {
                UUID uuid = entityTag.m_128342_("UUID");
                uuidStr = " (" + uuid.toString().substring(0, 8) + "...)";
            }

            tooltip.add(Component.m_237110_("item.xfoxmod.animal_sack.stored",
                    Component.m_237113_(displayName + uuidStr)));
        } else {
            tooltip.add(Component.m_237115_("item.xfoxmod.animal_sack.description_0"));
            tooltip.add(Component.m_237115_("item.xfoxmod.animal_sack.description_1"));
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();

        if (player == null) return InteractionResult.PASS;

        ItemStack stack = player.m_21120_(context.m_43724_());

        if (!level.f_46443_) { // 服务器端
            // 检查布袋中是否存有实体
            if (hasStoredEntity(stack)) {
                BlockPos clickedPos = context.m_8083_();
                Direction clickedFace = context.m_43719_();
                // The entity is placed in the block next to the clicked face, not inside the
                // clicked block.
                BlockPos spawnPos = clickedPos.m_121945_(clickedFace);

                // 尝试释放
                InteractionResult result = releaseEntity(stack, player, level, spawnPos);

                // 只有真正释放成功时才返回成功
                if (result == InteractionResult.SUCCESS) {
                    return InteractionResult.SUCCESS;
                }
            }
        }

        return InteractionResult.PASS;
    }



    private InteractionResult releaseEntity(ItemStack stack, Player player, Level level, BlockPos spawnPos) {
        // The UUID comes first from the entity compound, then from the stack's StoredUUID, and
        // only if both are missing is a random one made inside the factory callback. The entity is
        // placed at the block's horizontal centre (x + 0.5, z + 0.5) at its base y. A non-living
        // result or an add the level refuses returns FAIL and leaves the sack's contents in place.
        migrateOldFormatIfNeeded(stack);
        CompoundTag tag = stack.m_41783_();

        if (tag != null && tag.m_128441_(STORED_ENTITY)) {
            CompoundTag entityTag = tag.m_128469_(STORED_ENTITY);

            // === 核心UUID处理：从NBT中提取正确的UUID ===
            UUID originalUUID = null;

            // 1. 首先尝试从实体的NBT中获取UUID
            boolean hasSavedUUID = entityTag.m_128403_("UUID");
            if (hasSavedUUID) {
                originalUUID = entityTag.m_128342_("UUID");

            }

            // 2. 如果实体NBT中没有，尝试从物品NBT中获取
            if (originalUUID == null && tag.m_128403_(STORED_UUID)) {
                originalUUID = tag.m_128342_(STORED_UUID);

            }

            // 3. 使用最终确定的UUID（如果为null则随机生成）
            UUID finalUUID = originalUUID;



            // 4. 创建实体并设置UUID
            Entity entity = EntityType.m_20645_(entityTag, level, (e) -> {
                // 强制设置UUID
                if (finalUUID != null) {
                    e.m_20084_(finalUUID);
                } else {
                    // 如果没有UUID，生成一个新的
                    e.m_20084_(UUID.randomUUID());

                }
                return e;
            });

            if (entity instanceof LivingEntity) {
                LivingEntity living = (LivingEntity) entity;
                living.m_6034_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D);

                // The tag is cleared and the sound played only once m_7967_ has accepted the
                // entity, so a refused spawn never empties the sack.
                if (level.m_7967_(living)) {
                    // 清空布袋NBT
                    stack.m_41751_(null); // 这会删除所有NBT数据

                    // 播放释放音效
                    level.m_5594_(null, spawnPos, SoundEvents.f_11752_,
                            SoundSource.PLAYERS, 1.0F, 1.0F);
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.FAIL;
    }

    private boolean hasStoredEntity(ItemStack stack) {
        // Migrating first lets a stack that holds only the old EntityData keys still count as
        // filled.
        migrateOldFormatIfNeeded(stack);
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(STORED_ENTITY);
    }
}
