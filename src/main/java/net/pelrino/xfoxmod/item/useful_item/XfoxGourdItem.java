/*
 * Lets a reusable tool speed up plants. On a sapling or Blocks.f_50570_ it runs
 * BoneMealItem.applyBonemeal with a throwaway bone meal stack. On a plant recognised by block
 * tags, an integer "age" property or fixed block lists, it sets the plant's age to its maximum and
 * drops doubled produce. Every matching use first plays a sound, shows bone-meal particles and
 * calls m_220157_(5, ...) on the held stack. Separately, the per-tick callback lowers m_41773_()
 * by one whenever game time is a multiple of 20, and use is refused once m_41773_() is within 10
 * of m_41776_().
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public class XfoxGourdItem extends Item {
    public XfoxGourdItem() {
        super(new Item.Properties()
                .m_41503_(100)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);
        // Two fixed translation keys are added after the superclass lines, so the tooltip reads
        // base text, then description_0, then description_1.
        list.add(Component.m_237115_("item.xfoxmod.xfox_gourd.description_0"));
        list.add(Component.m_237115_("item.xfoxmod.xfox_gourd.description_1"));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);

        // Returns at once when level.m_5776_() is true, so the change below happens only on the
        // other side.
        if (level.m_5776_()) return;
        // A stack already at zero has nothing to lower, so the game-time check is skipped.
        if (stack.m_41773_() <= 0) return;
        // Repairs one point of durability every second
        if (level.m_46467_() % 20 == 0) {
            // Math.max keeps the value at or above 0. For example, a stack at 37 becomes 36 at
            // game time 400 (400 % 20 == 0) and is left alone at time 401.
            int newDamage = Math.max(0, stack.m_41773_() - 1);
            stack.m_41721_(newDamage);
        }
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        // If m_41776_() returns 100, any value from 90 up returns FAIL before the block is
        // touched, while a use at 89 still proceeds.
        if (stack.m_41773_() >= stack.m_41776_() - 10) {
            // The refusal sound plays only inside the m_5776_() branch, but FAIL is returned on
            // both branches.
            if (level.m_5776_()) {
                level.m_5594_(player, pos, SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 0.8F);
            }
            return InteractionResult.FAIL;
        }

        // This test runs before isHarvestablePlant, so a block matching both takes the bone-meal
        // route.
        if (block instanceof SaplingBlock || block == Blocks.f_50570_) {
            spawnBoneMealParticles(level, pos);
            // Particles, sound and m_220157_ all run before handleSapling, so they happen even
            // when applyBonemeal reports no growth.
            stack.m_220157_(5, RandomSource.m_216327_(), null);
            return handleSapling(context, level, pos, state, block, player);
        }

        // Uses the same preamble as the sapling path. handleCrop can still end in PASS through
        // handleSpecialCrop after m_220157_ has already been applied.
        if (isHarvestablePlant(state)) {
            spawnBoneMealParticles(level, pos);
            stack.m_220157_(5, RandomSource.m_216327_(), null);
            return handleCrop(context, level, pos, state, block, player);
        }

        // Any other block is handed on unchanged via PASS.
        return InteractionResult.PASS;
    }

    /**
     * Plays the sound with a null player, then splits by level type: a ServerLevel uses
     * BoneMealItem's helper with a count of 15, otherwise the m_5776_() branch spawns 15 particles
     * itself.
     */
    private void spawnBoneMealParticles(Level level, BlockPos pos) {
        level.m_5594_(null, pos, SoundEvents.f_144074_, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (level instanceof ServerLevel serverLevel) {
            BoneMealItem.m_40638_(serverLevel, pos, 15);
        }
        else if (level.m_5776_()) {
            for (int i = 0; i < 15; ++i) {
                // The +0.5 and -0.5 in each position cancel, so each particle sits at the block
                // corner plus an m_188501_() sample per axis, and each velocity component is a
                // sample scaled by 0.02.
                double d0 = level.f_46441_.m_188583_() * 0.02D;
                double d1 = level.f_46441_.m_188583_() * 0.02D;
                double d2 = level.f_46441_.m_188583_() * 0.02D;
                level.m_7106_(ParticleTypes.f_123748_,
                        pos.m_123341_() + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                        pos.m_123342_() + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                        pos.m_123343_() + 0.5D + level.f_46441_.m_188501_() - 0.5D,
                        d0, d1, d2);
            }
        }
    }

    private InteractionResult handleSapling(UseOnContext context, Level level, BlockPos pos, BlockState state, Block block, Player player) {
        // A new one-item bone meal stack is handed to applyBonemeal, so whatever that call takes
        // from its stack comes from this copy, not from the held tool.
        ItemStack fakeBoneMeal = new ItemStack(Items.f_42499_);
        boolean success = BoneMealItem.applyBonemeal(fakeBoneMeal, level, pos, context.m_43723_());
        if (success) {
            // m_19078_ receives the m_5776_() flag, so the result depends on the side. Failed
            // growth yields PASS.
            return InteractionResult.m_19078_(level.m_5776_());
        }
        return InteractionResult.PASS;
    }

    private InteractionResult handleCrop(UseOnContext context, Level level, BlockPos pos, BlockState state, Block block, Player player) {
        // isGourdStem is tested before the age lookup, so those blocks go to handleGourdStem even
        // if they expose an "age" property.
        if (isGourdStem(block)) {
            return handleGourdStem(context, level, pos, state, block, player);
        }

        Optional<IntegerProperty> ageProperty = getAgeProperty(state);
        if (ageProperty.isPresent()) {
            return handleAgeCrop(context, level, pos, state, block, player, ageProperty.get());
        }

        // Reached only for plants without an integer "age" property, meaning those matched by tags
        // or by the fixed lists in isHarvestablePlant.
        return handleSpecialCrop(context, level, pos, state, block, player);
    }

    private boolean isGourdStem(Block block) {
        return block == Blocks.f_50189_ || block == Blocks.f_50190_ || block == Blocks.f_271410_;
    }

    private InteractionResult handleGourdStem(UseOnContext context, Level level, BlockPos pos, BlockState state, Block block, Player player) {
        // Each of the three blocks accepted by isGourdStem maps to a fixed fruit item. The final
        // else only catches a caller passing any other block.
        Item fruitItem;
        if (block == Blocks.f_50189_) {
            fruitItem = Items.f_42046_;
        } else if (block == Blocks.f_50190_) {
            fruitItem = Items.f_42028_;
        } else if (block == Blocks.f_271410_) {
            fruitItem = Items.f_271471_;
        } else {
            return InteractionResult.PASS;
        }

        Optional<IntegerProperty> ageProperty = getAgeProperty(state);
        // Without an "age" property, nothing is grown or dropped.
        if (!ageProperty.isPresent()) return InteractionResult.PASS;

        int currentAge = (int) state.m_61143_(ageProperty.get());
        int maxAge = getMaxAge(ageProperty.get());

        // Sets the age straight to its maximum with update flags 3. A stem already at maximum
        // skips the set and the sound but still drops fruit.
        if (currentAge < maxAge) {
            BlockState newState = state.m_61124_(ageProperty.get(), maxAge);
            level.m_7731_(pos, newState, 3);
            level.m_5594_(null, pos, SoundEvents.f_144074_, SoundSource.BLOCKS, 0.8F, 1.0F);
        }

        // Two fruit items are dropped at pos on every use on the non-m_5776_() side, whether or
        // not the age changed, so repeated uses on a mature stem keep producing fruit.
        if (!level.m_5776_()) {
            ItemStack fruitStack = new ItemStack(fruitItem, 2);
            Block.m_49840_(level, pos, fruitStack);
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }

    private InteractionResult handleAgeCrop(UseOnContext context, Level level, BlockPos pos, BlockState state,
                                            Block block, Player player, IntegerProperty ageProperty) {
        // Uses the same jump to maximum age as handleGourdStem. For example, with an age range of
        // 0 to 7, a crop at age 3 is set to 7, while a crop already at 7 only produces drops.
        int currentAge = (int) state.m_61143_(ageProperty);
        int maxAge = getMaxAge(ageProperty);

        if (currentAge < maxAge) {
            BlockState newState = state.m_61124_(ageProperty, maxAge);
            level.m_7731_(pos, newState, 3);
            level.m_5594_(null, pos, SoundEvents.f_144074_, SoundSource.BLOCKS, 0.8F, 1.0F);
        }

        if (!level.m_5776_()) {
            generateDrops(context, level, pos, state, block, player);
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }

    /**
     * Builds loot parameters (origin at the block centre, the held stack, the block state, and the
     * optional player) and rolls the state's loot. If every rolled stack is empty it falls back to
     * generateSimpleDrops; otherwise each non-empty stack is copied with its count doubled, so a
     * roll of 3 spawns 6. The ServerLevel cast relies on the caller's m_5776_() check, and any
     * exception from building, rolling or spawning ends the method without further drops.
     */
    private void generateDrops(UseOnContext context, Level level, BlockPos pos, BlockState state, Block block, Player player) {
        try {
            LootParams.Builder lootBuilder = new LootParams.Builder((ServerLevel) level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                    .m_287286_(LootContextParams.f_81463_, context.m_43722_())
                    .m_287286_(LootContextParams.f_81461_, state)
                    .m_287289_(LootContextParams.f_81455_, player);
            var drops = state.m_287290_(lootBuilder);

            // This first pass only chooses the branch; the second loop does the spawning.
            boolean hasDrops = false;
            for (ItemStack drop : drops) {
                if (!drop.m_41619_()) {
                    hasDrops = true;
                    break;
                }
            }

            if (!hasDrops) {
                generateSimpleDrops(level, pos, block, state);
            }
            else {
                for (ItemStack drop : drops) {
                    if (!drop.m_41619_()) {
                        ItemStack doubleDrop = drop.m_41777_();
                        // Doubling is applied to a copy, so the rolled stacks keep their counts.
                        doubleDrop.m_41764_(drop.m_41613_() * 2);
                        ItemEntity itemEntity = new ItemEntity(level,
                                pos.m_123341_() + 0.5,
                                pos.m_123342_() + 0.5,
                                pos.m_123343_() + 0.5,
                                doubleDrop);
                        level.m_7967_(itemEntity);
                    }
                }
            }
        }
        catch (Exception e) {
            return;
        }
    }

    /**
     * Doubles whatever getDropForBlock returns, so a one-item result is dropped at pos as a stack
     * of two.
     */
    private void generateSimpleDrops(Level level, BlockPos pos, Block block, BlockState state) {
        ItemStack drop = getDropForBlock(block, state);
        if (!drop.m_41619_()) {
            ItemStack doubleDrop = drop.m_41777_();
            doubleDrop.m_41764_(drop.m_41613_() * 2);
            Block.m_49840_(level, pos, doubleDrop);
        }
        else {
            ItemStack defaultDrop = block.m_5456_().m_7968_();
            if (!defaultDrop.m_41619_()) {
                ItemStack doubleDrop = defaultDrop.m_41777_();
                doubleDrop.m_41764_(defaultDrop.m_41613_() * 2);
                Block.m_49840_(level, pos, doubleDrop);
            }
        }
    }

    /**
     * Leaves the block state unchanged and only drops twice the table item. An empty table result
     * returns PASS, even though m_6225_ has already shown particles and applied m_220157_.
     */
    private InteractionResult handleSpecialCrop(UseOnContext context, Level level, BlockPos pos, BlockState state,
                                                Block block, Player player) {
        ItemStack drop = getDropForBlock(block, state);
        if (!drop.m_41619_()) {
            if (!level.m_5776_()) {
                ItemStack doubleDrop = drop.m_41777_();
                doubleDrop.m_41764_(drop.m_41613_() * 2);
                Block.m_49840_(level, pos, doubleDrop);
                // The sound comes from the block's own sound type for this state and is not tied
                // to the player.
                level.m_5594_(null, pos, block.m_49962_(state).m_56775_(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return InteractionResult.m_19078_(level.m_5776_());
        }
        return InteractionResult.PASS;
    }

    /**
     * Runs four tests in order and stops at the first true one: two block tags, an integer "age"
     * property, then the fixed lists. Any block with such a property counts as harvestable.
     */
    private boolean isHarvestablePlant(BlockState state) {
        Block block = state.m_60734_();

        if (state.m_204336_(BlockTags.f_13073_)) return true;
        if (state.m_204336_(BlockTags.f_13041_)) return true;
        if (getAgeProperty(state).isPresent()) return true;
        return isSpecialCrop(block) || isGourdStem(block);
    }

    /**
     * Matches by the property name "age" rather than by a fixed property object, and returns the
     * first match in m_61147_() order.
     */
    private Optional<IntegerProperty> getAgeProperty(BlockState state) {
        for (Property<?> property : state.m_61147_()) {
            if ("age".equals(property.m_61708_()) && property instanceof IntegerProperty intProp) {
                return Optional.of(intProp);
            }
        }
        return Optional.empty();
    }

    private int getMaxAge(IntegerProperty ageProperty) {
        // Returns the largest value in m_6908_(): values 0 to 7 give 7, values 0 to 3 give 3, and
        // an empty set gives 0.
        return ageProperty.m_6908_().stream().max(Integer::compareTo).orElse(0);
    }

    /**
     * Thirteen fixed blocks. They reach handleSpecialCrop only when they have no "age" property
     * and are not stems.
     */
    private boolean isSpecialCrop(Block block) {
        return block == Blocks.f_50200_ ||
                block == Blocks.f_50685_ ||
                block == Blocks.f_152538_ ||
                block == Blocks.f_152539_ ||
                block == Blocks.f_50073_ ||
                block == Blocks.f_50072_ ||
                block == Blocks.f_50700_ ||
                block == Blocks.f_50691_ ||
                block == Blocks.f_152540_ ||
                block == Blocks.f_271445_ ||
                block == Blocks.f_50576_ ||
                block == Blocks.f_50188_ ||
                block == Blocks.f_50187_;
    }

    /**
     * Maps ten of the isSpecialCrop blocks to fixed items, with f_152538_ and f_152539_ sharing
     * one item. f_50200_, f_152540_, f_271445_ and all other blocks fall back to the block's own
     * item.
     */
    private ItemStack getDropForBlock(Block block, BlockState state) {
        if (block == Blocks.f_50685_) return new ItemStack(Items.f_42780_);

        if (block == Blocks.f_152538_ || block == Blocks.f_152539_) {
            return new ItemStack(Items.f_151079_);
        }

        if (block == Blocks.f_50073_) return new ItemStack(Items.f_41953_);
        if (block == Blocks.f_50072_) return new ItemStack(Items.f_41952_);
        if (block == Blocks.f_50700_) return new ItemStack(Items.f_41954_);
        if (block == Blocks.f_50691_) return new ItemStack(Items.f_41955_);
        if (block == Blocks.f_50576_) return new ItemStack(Items.f_41910_);
        if (block == Blocks.f_50188_) return new ItemStack(Items.f_42028_);
        if (block == Blocks.f_50187_) return new ItemStack(Items.f_42046_);


        if (state.m_204336_(BlockTags.f_13041_)) {
            ItemStack itemStack = block.m_5456_().m_7968_();
            if (!itemStack.m_41619_()) return itemStack;
        }

        ItemStack itemStack = block.m_5456_().m_7968_();
        if (!itemStack.m_41619_()) return itemStack;

        // The empty stack tells callers to spawn nothing, and handleSpecialCrop turns it into
        // PASS.
        return ItemStack.f_41583_;
    }
}
