/*
 * Defines a multi-tool item whose behaviour depends on four integer gem slots and a level stored
 * in each stack's NBT. The slot getters feed the tooltip, the swing and hit handlers and the use
 * handler. The swing and hit handlers pass each slot number to EnemyEffectMap or FriendEffectMap,
 * and the use handler passes slot 4 to Slot4FunctionMap. The level, read through XfoxLevelItem,
 * raises the shown level number and adds a main-hand attack bonus scaled by a config value.
 * Breaking a block while sneaking on the server also breaks connected blocks of the same type, up
 * to a fixed cap.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.EntitySearchUtil;
import net.pelrino.xfoxmod.util.GemMappings;

/**
 * Level storage is delegated to the XfoxLevelItem interface, while the four gem slots are kept as
 * separate int entries in the stack's tag.
 */
public class XfoxPickaxeItem extends TieredItem implements XfoxLevelItem {

    /**
     * NBT keys for the four gem slots; a value of 0 is read as an empty slot by the tooltip and by
     * the use handler.
     */
    private static final String TAG_SLOT1 = "xfoxSlot1";
    private static final String TAG_SLOT2 = "xfoxSlot2";
    private static final String TAG_SLOT3 = "xfoxSlot3";
    private static final String TAG_SLOT4 = "xfoxSlot4";

    public XfoxPickaxeItem() {
        // The anonymous Tier returns fixed numbers (0, 12.0, 0.0, 4, 22) and an ingredient that
        // matches a single XFOX_ESSENCE stack.
        super(new Tier() {
            public int m_6609_() {
                return 0;
            }

            public float m_6624_() {
                return 12.0F;
            }

            public float m_6631_() {
                return 0.0F;
            }

            public int m_6604_() {
                return 4;
            }

            public int m_6601_() {
                return 22;
            }

            public Ingredient m_6282_() {
                return Ingredient.m_43927_(new ItemStack[]{new ItemStack(XfoxmodModItems.XFOX_ESSENCE.get())});
            }
        }, new Item.Properties());
    }

    // 인챈트 가능
    public boolean m_8120_(ItemStack stack) {
        return true;
    }

    // 채굴 가능한 블록 설정
    public boolean m_8096_(BlockState blockstate) {
        // True when any of the first four tags matches, or whenever the fifth tag does not match,
        // so a block outside f_144284_ passes even with none of the other tags.
        return blockstate.m_204336_(BlockTags.f_144280_) || blockstate.m_204336_(BlockTags.f_144281_) || blockstate.m_204336_(BlockTags.f_144282_) || blockstate.m_204336_(BlockTags.f_144283_) || !blockstate.m_204336_(BlockTags.f_144284_);
    }

    // 도끼, 호미, 삽, 곡괭이, 검으로 사용 가능하도록 설정
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Accepts an action if it appears in any of the five default action sets, so this one item
        // answers for every axe, hoe, shovel, pickaxe and sword action.
        return ToolActions.DEFAULT_AXE_ACTIONS.contains(toolAction) ||
               ToolActions.DEFAULT_HOE_ACTIONS.contains(toolAction) ||
               ToolActions.DEFAULT_SHOVEL_ACTIONS.contains(toolAction) ||
               ToolActions.DEFAULT_PICKAXE_ACTIONS.contains(toolAction) ||
               ToolActions.DEFAULT_SWORD_ACTIONS.contains(toolAction);
    }

    // 채굴 속도 설정
    public float m_8102_(ItemStack itemstack, BlockState blockstate) {
        // Returns 12.0 for every block state, without checking the m_8096_ result.
        return 12.0F;
    }

    // 공격력 및 공격 속도 설정
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        // Only the main hand gets the extra modifiers; every other slot gets the parent's map
        // unchanged.
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
                builder.putAll(super.m_7167_(equipmentSlot));
                // Adds a flat +6 to f_22281_ and -3 to f_22283_ under the parent's f_41374_ and
                // f_41375_ ids, on top of whatever the parent map already held.
                builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Tool modifier", 6, AttributeModifier.Operation.ADDITION));
                builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Tool modifier", -3, AttributeModifier.Operation.ADDITION));
                return builder.build();
        }
        return super.m_7167_(equipmentSlot);
    }

    //연쇄 채굴 기능
    @Override
    public boolean m_6813_(ItemStack itemstack, Level world, BlockState blockstate, BlockPos pos, LivingEntity entity) {
        // 서버 사이드에서만
        if (!world.f_46443_ && entity instanceof Player player) {
            // sneaking 의 값을 체크하고 연쇄 채굴 여부 결정
            if (player.m_6047_()) {
                // The broken block's type is captured once; only neighbours of exactly this Block
                // are chained.
                Block originalBlock = blockstate.m_60734_();
                // The cap counts the originally broken position too, so at most 31 extra blocks
                // are removed here.
                int maxBlocks = 32;

                Set<BlockPos> minedPositions = new HashSet<>();
                Queue<BlockPos> blocksToCheck = new LinkedList<>();
                blocksToCheck.add(pos);
                // Seeding the visited set with the start position keeps the search from revisiting
                // the block the game itself is breaking.
                minedPositions.add(pos);

                // BFS 방식으로 인접 블록 확인
                while (!blocksToCheck.isEmpty() && minedPositions.size() < maxBlocks) {
                    // Each polled position has all 26 surrounding cells checked, so a diagonal
                    // touch is enough to link two blocks into one vein.
                    BlockPos currentPos = blocksToCheck.poll();

                    // 주변 26개 블록 확인 (상하좌우 + 대각선 모두)
                    for (int x = -1; x <= 1; x++) {
                        for (int y = -1; y <= 1; y++) {
                            for (int z = -1; z <= 1; z++) {
                                if (x == 0 && y == 0 && z == 0) continue;

                                BlockPos neighborPos = currentPos.m_7918_(x, y, z);

                                // 이미 채굴된 블록은 스킵
                                if (minedPositions.contains(neighborPos)) continue;

                                BlockState neighborState = world.m_8055_(neighborPos);
                                Block neighborBlock = neighborState.m_60734_();

                                // 같은 종류의 블록이면 채굴
                                if (neighborBlock == originalBlock &&
                                    !neighborState.m_60795_() &&
                                    world.m_7966_(player, neighborPos)) {

                                    // 블록 채굴 및 드롭
                                    List<ItemStack> drops = Block.m_49874_(neighborState, (ServerLevel) world, neighborPos, world.m_7702_(neighborPos), player, itemstack);
                                    world.m_7471_(neighborPos, false);

                                    for (ItemStack drop : drops) {
                                        if (!drop.m_41619_()) {
                                            // Empty stacks from the drop list are skipped; each
                                            // remaining drop is spawned at the removed block's
                                            // position.
                                            Block.m_49840_(world, neighborPos, drop);
                                        }
                                    }

                                    minedPositions.add(neighborPos);
                                    // Newly removed blocks are queued so the search spreads
                                    // outward from them as well.
                                    blocksToCheck.add(neighborPos);

                                    // These three checks leave all three loops as soon as the cap
                                    // is hit; for example, with the start plus 31 removed blocks
                                    // the set size reaches 32 and the while condition then stops
                                    // the search.
                                    if (minedPositions.size() >= maxBlocks) break;
                                }
                            }
                            if (minedPositions.size() >= maxBlocks) break;
                        }
                        if (minedPositions.size() >= maxBlocks) break;
                    }
                }
            }
        }
        // Returns true whether or not chaining ran, including on the client and for non-player
        // entities.
        return true;
    }

    // 아이템 설명 및 레벨 표시
    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // The stored level is shown one higher, so a stack with no level data (0) displays as
        // Lv.1.
        int levelValue = getLv(itemstack) + 1;
        list.add(Component.m_237113_("Lv." + levelValue).m_130940_(ChatFormatting.GOLD));
        list.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_pickaxe.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_pickaxe.description_1"));

        // 슬롯 정보 표시
        int slot1 = getSlot1(itemstack);
        int slot2 = getSlot2(itemstack);
        int slot3 = getSlot3(itemstack);
        int slot4 = getSlot4(itemstack);

        String slot1Display = getGemDisplayName(slot1);
        String slot2Display = getGemDisplayName(slot2);
        String slot3Display = getGemDisplayName(slot3);
        String slot4Display = getGemDisplayName(slot4);

        // Each slot is shown in gray brackets; an empty slot shows as [] and an unmapped number as
        // [?].
        list.add(Component.m_237113_("§7[" + slot1Display + "] §7[" + slot2Display + "] §7[" + slot3Display + "] §7[" + slot4Display + "]"));
    }

    // Number를 젬 이름으로 변환
    private String getGemDisplayName(int number) {
        // Slot value 0 means no gem and yields an empty name.
        if (number == 0) return "";

        // Non-zero numbers are looked up in GemMappings.NUMBER_TO_GEM and the gem's m_5524_ key is
        // resolved through a translatable component.
        net.minecraft.world.item.Item gemItem = GemMappings.NUMBER_TO_GEM.get(number);
        if (gemItem != null) {
            return Component.m_237115_(gemItem.m_5524_()).getString();
        }
        return "?";
    }

    // 인챈트 설정
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // The three listed categories are allowed outright; anything else falls back to the
        // parent's decision.
        return enchantment.f_44672_ == EnchantmentCategory.DIGGER ||
               enchantment.f_44672_ == EnchantmentCategory.BREAKABLE ||
               enchantment.f_44672_ == EnchantmentCategory.VANISHABLE ||
               super.canApplyAtEnchantingTable(stack, enchantment);
    }

    // 슬롯 1~4 관련 유틸리티 메서드
    public static int getSlot1(ItemStack stack) {
        // A stack with no tag reads as 0 (empty slot) for this and the other three getters.
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT1) : 0;
    }
    public static void setSlot1(ItemStack stack, int value) {
        // Each setter writes an int under its slot key into the tag returned by m_41784_.
        stack.m_41784_().m_128405_(TAG_SLOT1, value);
    }
    public static int getSlot2(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT2) : 0;
    }
    public static void setSlot2(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT2, value);
    }
    public static int getSlot3(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT3) : 0;
    }
    public static void setSlot3(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT3, value);
    }
    public static int getSlot4(ItemStack stack) {
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SLOT4) : 0;
    }
    public static void setSlot4(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(TAG_SLOT4, value);
    }
    // 레벨 관련 유틸리티 메서드
    public static int getLv(ItemStack stack) { return XfoxLevelItem.getLv(stack); }
    public static void setLv(ItemStack stack, int level) { XfoxLevelItem.setLv(stack, level); }

    // 레벨에 따라 추가 공격력 적용
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Starts from the parent's map, which for the main hand already includes the fixed
        // modifiers from m_7167_.
        Multimap<Attribute, AttributeModifier> modifiers = super.getAttributeModifiers(slot, stack);

        if (slot == EquipmentSlot.MAINHAND) {
            int level = getLv(stack);

            // Levels of 0 or below add nothing and return the parent's map as is.
            if (level > 0) {
                // Copying into a new ArrayListMultimap lets the bonus be added without changing
                // the map the parent returned.
                Multimap<Attribute, AttributeModifier> mutable = com.google.common.collect.ArrayListMultimap.create();
                mutable.putAll(modifiers);

                // Config에서 배율 읽기 (null 방어)
                double multiplier = XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER != null
                        ? XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER.get()
                        : 1.0D;

                // 고정 문자열로부터 항상 같은 UUID 생성
                java.util.UUID uuid = java.util.UUID.nameUUIDFromBytes(
                        "xfoxmod:level_bonus".getBytes(java.nio.charset.StandardCharsets.UTF_8)
                );

                // The bonus is level times multiplier; for example, level 5 with a multiplier of
                // 0.5 adds +2.5 to f_22281_, or +5.0 when the config value is null and 1.0 is
                // used.
                mutable.put(Attributes.f_22281_, new AttributeModifier(uuid, "xfox_level_bonus",
                        level * multiplier, AttributeModifier.Operation.ADDITION));

                return mutable;
            }
        }

        return modifiers;
    }

    // 휘두를 때 slot1-4 적용
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        boolean retval = super.onEntitySwing(stack, entity);

        // 만약 플레이어가 쿨타임 작동 중이라면
        if (entity instanceof Player player) {
            // Only players are rate-limited: while the item is on cooldown the slot effects are
            // skipped entirely, and non-player entities never get a cooldown.
            if (player.m_36335_().m_41519_(stack.m_41720_())) {
                return retval;
            }
            // 쿨타임 10틱 부여
            player.m_36335_().m_41524_(stack.m_41720_(), 10);
        }
        int slot1 = getSlot1(stack);
        int slot2 = getSlot2(stack);
        int slot3 = getSlot3(stack);
        int slot4 = getSlot4(stack);

        //적대적 몹을 가리킬 때 데미지 주기
        if (entity instanceof Mob mob) {
            // This branch runs only when the swinging entity is itself a Mob with a non-null
            // m_5448_ result; a Player is not a Mob, so player swings skip it.
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                {
                    float damage = 0.3f;
                    // All four slots fire in order 1 to 4 with the same 0.3 value, including slots
                    // that hold 0.
                    EnemyEffectMap.execute(slot1, target, entity, damage);
                    EnemyEffectMap.execute(slot2, target, entity, damage);
                    EnemyEffectMap.execute(slot3, target, entity, damage);
                    EnemyEffectMap.execute(slot4, target, entity, damage);
                }
            }
        }

        // 주변 4블록 내 우호적인 엔티티에 버프 적용
        List<LivingEntity> targets4 = EntitySearchUtil.getNearbyLivingEntities(entity, 4.0f);
        for (LivingEntity living : targets4) {
            if (EntityBoolean.isFriend(living)) {
                FriendEffectMap.execute(slot1, living);
                FriendEffectMap.execute(slot2, living);
                FriendEffectMap.execute(slot3, living);
                FriendEffectMap.execute(slot4, living);
            }
        }

        return retval;
    }

    //공격 시 slot1-4 적용
    @Override
    public boolean m_7579_(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
        // The parent's result is kept and returned, so the slot effects never change the hit
        // outcome.
        boolean result = super.m_7579_(stack, target, attacker);
        int slot1 = getSlot1(stack);
        int slot2 = getSlot2(stack);
        int slot3 = getSlot3(stack);
        int slot4 = getSlot4(stack);
        // Hits pass 0.2 to each slot effect, lower than the 0.3 used by mob swings.
        float damage = 0.2f;
        EnemyEffectMap.execute(slot1, target, attacker, damage);
        EnemyEffectMap.execute(slot2, target, attacker, damage);
        EnemyEffectMap.execute(slot3, target, attacker, damage);
        EnemyEffectMap.execute(slot4, target, attacker, damage);
        return result;
    }

    // 공중 클릭 시 slot4 기능 실행
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // 만약 플레이어가 쿨타임 작동 중이라면
        if (player.m_36335_().m_41519_(this)) {
            // A cooldown on this item blocks the slot 4 action and returns m_19098_ with the
            // stack.
            return InteractionResultHolder.m_19098_(stack);
        }
        // Only the main hand triggers the slot 4 action.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19098_(stack);
        int slot4 = getSlot4(stack);
        if (slot4 != 0) {
            Slot4FunctionMap.execute(slot4, player, stack);
            // Slot 4 value 12 returns m_19098_, the same result as the paths that do nothing, even
            // though its function has already run; any other non-zero value returns m_19090_.
            if(slot4 == 12) return InteractionResultHolder.m_19098_(stack);
            return InteractionResultHolder.m_19090_(stack);
        }
        // An empty slot 4 (value 0) returns m_19098_ without calling Slot4FunctionMap.
        return InteractionResultHolder.m_19098_(stack);
    }
}
