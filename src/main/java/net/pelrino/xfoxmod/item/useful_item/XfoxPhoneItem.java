/*
 * Handles a phone item whose whole state lives in the stack's NBT: an integer quick-action code,
 * an integer skill level, and six numbered position slots, each with a name, x/y/z and a dimension
 * id string. In the main hand, sneaking or a quick code of 0 opens XfoxPhoneMenu on the server. A
 * known nonzero code runs on the client instead, opening XfoxPhoneTpScreen or calling an
 * XfoxPhoneMessage send method. An unknown nonzero code falls back to the menu. The tooltip picks
 * its line from the same code, and slot accessors map index 1 to 6 to tag keys.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.client.screens.XfoxPhoneTpScreen;
import net.pelrino.xfoxmod.network.XfoxPhoneMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxPhoneMenu;

public class XfoxPhoneItem extends Item {
    /**
     * Integer key for the skill level; it is read as 0 while absent, so new stacks start at level
     * 0.
     */
    private static final String SKILL_TAG = "xfox_phone_skill";
    /**
     * Integer key for the quick-action code; it is read as 0 while absent, which makes a fresh
     * phone open the menu on use.
     */
    private static final String QUICK_TAG = "xfox_phone_quick";
    // NBT 标签键
    private static final String TAG_HAS_RECORD_1 = "HasRecord1";
    private static final String TAG_RECORD_NAME_1 = "RecordName1";
    private static final String TAG_RECORD_X_1 = "RecordX1";
    private static final String TAG_RECORD_Y_1 = "RecordY1";
    private static final String TAG_RECORD_Z_1 = "RecordZ1";
    private static final String TAG_RECORD_DIMENSION_1 = "RecordDimension1";
    /**
     * Slots 2 to 6 repeat slot 1's six keys with their own number as suffix; code reaches them
     * only through the index switches further down.
     */
    private static final String TAG_HAS_RECORD_2 = "HasRecord2";
    private static final String TAG_RECORD_NAME_2 = "RecordName2";
    private static final String TAG_RECORD_X_2 = "RecordX2";
    private static final String TAG_RECORD_Y_2 = "RecordY2";
    private static final String TAG_RECORD_Z_2 = "RecordZ2";
    private static final String TAG_RECORD_DIMENSION_2 = "RecordDimension2";
    private static final String TAG_HAS_RECORD_3 = "HasRecord3";
    private static final String TAG_RECORD_NAME_3 = "RecordName3";
    private static final String TAG_RECORD_X_3 = "RecordX3";
    private static final String TAG_RECORD_Y_3 = "RecordY3";
    private static final String TAG_RECORD_Z_3 = "RecordZ3";
    private static final String TAG_RECORD_DIMENSION_3 = "RecordDimension3";
    private static final String TAG_HAS_RECORD_4 = "HasRecord4";
    private static final String TAG_RECORD_NAME_4 = "RecordName4";
    private static final String TAG_RECORD_X_4 = "RecordX4";
    private static final String TAG_RECORD_Y_4 = "RecordY4";
    private static final String TAG_RECORD_Z_4 = "RecordZ4";
    private static final String TAG_RECORD_DIMENSION_4 = "RecordDimension4";
    private static final String TAG_HAS_RECORD_5 = "HasRecord5";
    private static final String TAG_RECORD_NAME_5 = "RecordName5";
    private static final String TAG_RECORD_X_5 = "RecordX5";
    private static final String TAG_RECORD_Y_5 = "RecordY5";
    private static final String TAG_RECORD_Z_5 = "RecordZ5";
    private static final String TAG_RECORD_DIMENSION_5 = "RecordDimension5";
    private static final String TAG_HAS_RECORD_6 = "HasRecord6";
    private static final String TAG_RECORD_NAME_6 = "RecordName6";
    private static final String TAG_RECORD_X_6 = "RecordX6";
    private static final String TAG_RECORD_Y_6 = "RecordY6";
    private static final String TAG_RECORD_Z_6 = "RecordZ6";
    private static final String TAG_RECORD_DIMENSION_6 = "RecordDimension6";

    /**
     * Builds the item with fixed properties and no constructor arguments, so every instance
     * behaves alike and all per-stack data sits in NBT.
     */
    public XfoxPhoneItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON)

        );
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        list.add(Component.m_237115_("item.xfoxmod.xfox_phone.description_1"));
        int quick = getQuick(itemstack);
        String key;
        // Each tooltip case matches a quick code that use() treats as known; any other value,
        // including the default 0, shows the _0 line, e.g. quick 20 shows xfox_phone_20, while 0
        // or 7 both show xfox_phone_0.
        switch (quick) {
            case 10: key = "item.xfoxmod.xfox_phone_10"; break;
            case 11: key = "item.xfoxmod.xfox_phone_11"; break;
            case 12: key = "item.xfoxmod.xfox_phone_12"; break;
            case 13: key = "item.xfoxmod.xfox_phone_13"; break;
            case 20: key = "item.xfoxmod.xfox_phone_20"; break;
            case 21: key = "item.xfoxmod.xfox_phone_21"; break;
            case 30: key = "item.xfoxmod.xfox_phone_30"; break;
            case 31: key = "item.xfoxmod.xfox_phone_31"; break;
            case 32: key = "item.xfoxmod.xfox_phone_32"; break;
            case 6: key = "item.xfoxmod.xfox_phone_6"; break;
            default: key = "item.xfoxmod.xfox_phone_0"; break;
        }
        list.add(Component.m_237115_(key));
        list.add(Component.m_237115_("item.xfoxmod.xfox_phone.description_0"));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // Off-hand use returns early through a different result holder, so the phone acts only
        // from the main hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19100_(itemStack);
        }

        // Sneaking opens the menu whatever the quick code is, which is the way back to the menu
        // once a quick action is set.
        if (player.m_6144_()) {
            // Only the side where f_46443_ is false and the player is a ServerPlayer opens the
            // menu; the other side just returns the same result holder.
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                openPhoneMenu(serverPlayer);
            }
            return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
        }

        int quick = getQuick(itemStack);
        // Quick code 0 also covers stacks with no tag at all, since getQuick returns 0 for them.
        if (quick == 0) {
            if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
                openPhoneMenu(serverPlayer);
            }
            return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
        } else if (level.f_46443_) {
            handleClientQuickAction(quick);
        } else {
            // This list has to stay equal to the cases in handleClientQuickAction: a code added to
            // only one of them would either do nothing at all or run its client action and also
            // open the menu.
            boolean knownQuick = switch (quick) {
                case 6, 10, 11, 12, 13, 20, 21, 30, 31, 32 -> true;
                default -> false;
            };
            // An unknown nonzero code, e.g. 7, reaches this branch and gets the menu, so a bad
            // value in the tag never leaves the phone unusable.
            if (!knownQuick && player instanceof ServerPlayer serverPlayer) {
                openPhoneMenu(serverPlayer);
            }
        }
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClientQuickAction(int quick) {
        // Code 6 opens the teleport screen locally, without a packet; the other known codes each
        // send one XfoxPhoneMessage request, and the server is left to carry it out.
        switch (quick) {
            case 6 -> Minecraft.m_91087_().m_91152_(new XfoxPhoneTpScreen()); // 打开传送窗口
            case 10 -> XfoxPhoneMessage.sendCallAll();
            case 11 -> XfoxPhoneMessage.sendCallFollowing();
            case 12 -> XfoxPhoneMessage.sendCallWandering();
            case 13 -> XfoxPhoneMessage.sendCallSitting();
            case 20 -> XfoxPhoneMessage.sendTeleportHome();
            case 21 -> XfoxPhoneMessage.sendTeleportWorldSpawn();
            case 30 -> XfoxPhoneMessage.sendTeleportUp();
            case 31 -> XfoxPhoneMessage.sendTeleportDown();
            case 32 -> XfoxPhoneMessage.sendTeleportByPitch();
            default -> { }
        }
    }

    /**
     * The menu provider ignores the player argument of its factory and builds XfoxPhoneMenu from
     * the window id and the player inventory alone, titled with the screen.xfoxmod.xfox_phone key.
     */
    private void openPhoneMenu(ServerPlayer serverPlayer) {
        NetworkHooks.openScreen(serverPlayer,
                new SimpleMenuProvider(
                        (windowId, playerInv, player) ->
                                new XfoxPhoneMenu(windowId, playerInv),
                        Component.m_237115_("screen.xfoxmod.xfox_phone")
                )
        );
    }

    // ---------- 技能等级 ----------
    public static int getSkill(ItemStack stack) {
        // No tag or no skill key both read as level 0, without creating a tag on the stack.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(SKILL_TAG)) {
            return tag.m_128451_(SKILL_TAG);
        }
        return 0;
    }

    public static void setSkill(ItemStack stack, int level) {
        // Creates the tag on demand, so calling this on a bare stack adds NBT to it.
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(SKILL_TAG, level);
    }

    public static void addSkill(ItemStack stack, int amount) {
        // No bound is applied: skill 3 plus 2 stores 5, a negative amount lowers the level, and
        // the sum can wrap past the int range.
        int current = getSkill(stack);
        setSkill(stack, current + amount);
    }

    public static int getQuick(ItemStack stack) {
        // Reads like getSkill, so a missing tag or key reports quick code 0.
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(QUICK_TAG)) {
            return tag.m_128451_(QUICK_TAG);
        }
        return 0;
    }

    public static void setQuick(ItemStack stack, int value) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(QUICK_TAG, value);
    }

    public static void addQuick(ItemStack stack, int amount) {
        // Adds arithmetically to the code, e.g. 10 plus 1 gives 11; sums that land on no known
        // code go to the menu in use().
        int current = getQuick(stack);
        setQuick(stack, current + amount);
    }

    public static boolean hasQuick(ItemStack stack, int requiredValue) {
        // Compares codes by size, so quick 20 passes hasQuick(stack, 13) even though 20 and 13
        // name unrelated actions.
        return getQuick(stack) >= requiredValue;
    }
    public static boolean hasSkillLevel(ItemStack stack, int requiredLevel) {
        // Threshold check on the skill level, e.g. skill 2 passes a required level of 2 but not 3.
        return getSkill(stack) >= requiredLevel;
    }
    // ---------- 坐标记录 ----------
    public static String getRecordName(ItemStack stack, int index) {
        CompoundTag tag = stack.m_41783_();
        // The null check comes before the key lookup, so a stack without a tag returns an empty
        // string even for an index outside 1 to 6, while a tagged stack throws for that index.
        if (tag == null) return "";
        String key = getRecordNameKey(index);
        return tag.m_128461_(key);
    }

    public static BlockPos getRecordPosition(ItemStack stack, int index) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return null;
        String keyX = getRecordXKey(index);
        String keyY = getRecordYKey(index);
        String keyZ = getRecordZKey(index);
        // A position is returned only when all three coordinates are present; the HasRecord flag
        // is not consulted here, and null means no usable position.
        if (tag.m_128441_(keyX) && tag.m_128441_(keyY) && tag.m_128441_(keyZ)) {
            return new BlockPos(tag.m_128451_(keyX), tag.m_128451_(keyY), tag.m_128451_(keyZ));
        }
        return null;
    }

    public static String getRecordDimension(ItemStack stack, int index) {
        CompoundTag tag = stack.m_41783_();
        // Returns the stored dimension string, or an empty string when the stack has no tag;
        // getRecordDimensionKey parses it back into a key.
        if (tag == null) return "";
        String key = getRecordDimensionKey(index);
        return tag.m_128461_(key);
    }

    public static boolean hasRecord(ItemStack stack, int index) {
        CompoundTag tag = stack.m_41783_();
        // A stack without a tag counts as having no record in any slot.
        if (tag == null) return false;
        String key = getHasRecordKey(index);
        return tag.m_128471_(key);
    }

    public static void setRecord(ItemStack stack, int index, String name, BlockPos pos, String dimension) {
        // Writes all six keys of one slot, overwriting any earlier record there; pos must be
        // non-null because its coordinates are read directly.
        CompoundTag tag = stack.m_41784_();
        String keyHas = getHasRecordKey(index);
        String keyName = getRecordNameKey(index);
        String keyX = getRecordXKey(index);
        String keyY = getRecordYKey(index);
        String keyZ = getRecordZKey(index);
        String keyDim = getRecordDimensionKey(index);
        tag.m_128379_(keyHas, true);
        tag.m_128359_(keyName, name);
        tag.m_128405_(keyX, pos.m_123341_());
        tag.m_128405_(keyY, pos.m_123342_());
        tag.m_128405_(keyZ, pos.m_123343_());
        tag.m_128359_(keyDim, dimension);
    }
    
    /**
     * Each key helper accepts only 1 to 6 and throws IllegalArgumentException for anything else,
     * e.g. index 0 or 7.
     */
    private static String getHasRecordKey(int index) {
        return switch (index) {
            case 1 -> TAG_HAS_RECORD_1;
            case 2 -> TAG_HAS_RECORD_2;
            case 3 -> TAG_HAS_RECORD_3;
            case 4 -> TAG_HAS_RECORD_4;
            case 5 -> TAG_HAS_RECORD_5;
            case 6 -> TAG_HAS_RECORD_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    private static String getRecordNameKey(int index) {
        return switch (index) {
            case 1 -> TAG_RECORD_NAME_1;
            case 2 -> TAG_RECORD_NAME_2;
            case 3 -> TAG_RECORD_NAME_3;
            case 4 -> TAG_RECORD_NAME_4;
            case 5 -> TAG_RECORD_NAME_5;
            case 6 -> TAG_RECORD_NAME_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    private static String getRecordXKey(int index) {
        return switch (index) {
            case 1 -> TAG_RECORD_X_1;
            case 2 -> TAG_RECORD_X_2;
            case 3 -> TAG_RECORD_X_3;
            case 4 -> TAG_RECORD_X_4;
            case 5 -> TAG_RECORD_X_5;
            case 6 -> TAG_RECORD_X_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    private static String getRecordYKey(int index) {
        return switch (index) {
            case 1 -> TAG_RECORD_Y_1;
            case 2 -> TAG_RECORD_Y_2;
            case 3 -> TAG_RECORD_Y_3;
            case 4 -> TAG_RECORD_Y_4;
            case 5 -> TAG_RECORD_Y_5;
            case 6 -> TAG_RECORD_Y_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    private static String getRecordZKey(int index) {
        return switch (index) {
            case 1 -> TAG_RECORD_Z_1;
            case 2 -> TAG_RECORD_Z_2;
            case 3 -> TAG_RECORD_Z_3;
            case 4 -> TAG_RECORD_Z_4;
            case 5 -> TAG_RECORD_Z_5;
            case 6 -> TAG_RECORD_Z_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    private static String getRecordDimensionKey(int index) {
        return switch (index) {
            case 1 -> TAG_RECORD_DIMENSION_1;
            case 2 -> TAG_RECORD_DIMENSION_2;
            case 3 -> TAG_RECORD_DIMENSION_3;
            case 4 -> TAG_RECORD_DIMENSION_4;
            case 5 -> TAG_RECORD_DIMENSION_5;
            case 6 -> TAG_RECORD_DIMENSION_6;
            default -> throw new IllegalArgumentException("Invalid record index: " + index);
        };
    }

    public static void recordCurrentPosition(ItemStack stack, int index, String name, Player player) {
        // Stores the player's current block position and the string form of the current
        // dimension's location, the format that getRecordDimensionKey reads back.
        BlockPos pos = player.m_20183_();
        String dimension = player.m_9236_().m_46472_().m_135782_().toString();
        setRecord(stack, index, name, pos, dimension);
    }

    /**
     * Overloads the private int-only helper by parameter list, so getRecordDimensionKey(index)
     * yields a tag key and this version yields a dimension key.
     */
    public static ResourceKey<Level> getRecordDimensionKey(ItemStack stack, int index) {
        String dimStr = getRecordDimension(stack, index);
        // An empty string, from a missing tag or key, gives null before any parsing is tried.
        if (dimStr.isEmpty()) return null;
        ResourceLocation dimId = ResourceLocation.m_135820_(dimStr);
        // Text that m_135820_ cannot turn into a location also gives null, so callers must handle
        // null from either case.
        if (dimId == null) return null;
        return ResourceKey.m_135785_(Registries.f_256858_, dimId);
    }

    public static void setRecordName(ItemStack stack, int index, String name) {
        // Renaming only applies to a slot whose HasRecord flag is set, so it never creates a
        // half-filled slot holding just a name.
        if (!hasRecord(stack, index)) return;
        CompoundTag tag = stack.m_41784_();
        String key = getRecordNameKey(index);
        tag.m_128359_(key, name);
    }
    public static void clearRecord(ItemStack stack, int index) {
        // All six keys are resolved before any removal, so an invalid index throws with the tag
        // unchanged; the tag is created when absent.
        CompoundTag tag = stack.m_41784_();
        String keyHas = getHasRecordKey(index);
        String keyName = getRecordNameKey(index);
        String keyX = getRecordXKey(index);
        String keyY = getRecordYKey(index);
        String keyZ = getRecordZKey(index);
        String keyDim = getRecordDimensionKey(index);
        tag.m_128473_(keyHas);
        tag.m_128473_(keyName);
        tag.m_128473_(keyX);
        tag.m_128473_(keyY);
        tag.m_128473_(keyZ);
        tag.m_128473_(keyDim);
    }
    public static void clearAllRecords(ItemStack stack) {
        // Loops over 1 to 6, the same range the key switches accept.
        for (int i = 1; i <= 6; i++) {
            clearRecord(stack, i);
        }
    }
}
