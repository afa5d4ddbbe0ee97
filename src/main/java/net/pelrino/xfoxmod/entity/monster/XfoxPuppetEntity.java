/*
 * Builds a hostile puppet whose strength comes from one of three equipment tiers, rolled at random
 * when the entity is constructed and rebuilt from the saved tier number on load. The tier's
 * pfValue lives in the synced XFOXPF value: initWithSet writes it, sets base health and attack,
 * fills health, equips the tier's gear and sets the defense level. The save and load overrides
 * carry only that number under the "XfoxPf" key. On death the drop logic reads the same number to
 * decide bonus loot, and each worn piece except the offhand gets its own small chance to drop.
 */
package net.pelrino.xfoxmod.entity.monster;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxPuppetEntity extends XfoxDemonEntity {

    /**
     * Synced tier number, 1 to 3 once initWithSet has run and 0 as the starting default;
     * getSkinIndex, saving and the death drops all read it.
     */
    public static final EntityDataAccessor<Integer> XFOXPF = SynchedEntityData.m_135353_(XfoxPuppetEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Shared by all puppets; only selectEquipmentSet draws from it, not from the entity's own
     * random field.
     */
    private static final Random RANDOM = new Random();

    /**
     * Each tier holds the number stored in XFOXPF, the base health and attack damage set by
     * applyAttributes, and the level passed to setDefenseLevel.
     */
    public enum EquipmentSet {
        IRON(1, 30.0, 6.0, 2),
        DIAMOND(2, 60.0, 9.0, 3),
        NETHERITE(3, 120.0, 12.0, 4);

        public final int pfValue;
        public final double health;
        public final double attackDamage;
        public final int defenseLevel;

        EquipmentSet(int pf, double health, double attackDamage, int defenseLevel) {
            this.pfValue = pf;
            this.health = health;
            this.attackDamage = attackDamage;
            this.defenseLevel = defenseLevel;
        }

        /**
         * Any number with no matching tier, such as the default 0, falls back to IRON.
         */
        public static EquipmentSet fromPf(int pf) {
            for (EquipmentSet set : values()) {
                if (set.pfValue == pf) {
                    return set;
                }
            }
            return IRON;
        }
    }

    /**
     * Kept in step with XFOXPF by initWithSet and by loading, but not saved itself.
     */
    private EquipmentSet currentSet = EquipmentSet.IRON;

    public XfoxPuppetEntity(EntityType<? extends XfoxDemonEntity> type, Level level) {
        super(type, level);
        EquipmentSet set = selectEquipmentSet(level);
        this.initWithSet(set);
    }

    /**
     * Calling this again replaces all six equipment slots and refills health to the new tier's
     * value.
     */
    public void initWithSet(EquipmentSet set) {
        this.currentSet = set;
        this.f_19804_.m_135381_(XFOXPF, set.pfValue);
        this.applyAttributes(set);
        this.equipGear(set);
        this.setDefenseLevel(set.defenseLevel);

        // Only the top tier gets this effect, for 4800 ticks at amplifier 0.
        if (set == EquipmentSet.NETHERITE) {
            this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 4800, 0, false, true));
        }
    }

    /**
     * When m_46472_ is Level.f_46429_, a roll below 0.2 gives NETHERITE (20%) and anything else
     * DIAMOND; elsewhere below 0.05 gives NETHERITE (5%), 0.05 to 0.20 DIAMOND (15%) and the rest
     * IRON (80%), so a roll of 0.12 there yields DIAMOND.
     */
    private static EquipmentSet selectEquipmentSet(Level level) {
        boolean isNether = level.m_46472_() == Level.f_46429_;
        double roll = RANDOM.nextDouble();
        if (isNether) {
            if (roll < 0.2) return EquipmentSet.NETHERITE;
            return EquipmentSet.DIAMOND;
        } else {
            if (roll < 0.05) return EquipmentSet.NETHERITE;
            if (roll < 0.20) return EquipmentSet.DIAMOND;
            return EquipmentSet.IRON;
        }
    }

    private void applyAttributes(EquipmentSet set) {
        // Each attribute is set only if the entity has it, but current health is filled from the
        // tier value directly, e.g. DIAMOND gives 60 max and 60 current.
        AttributeInstance healthAttr = this.m_21051_(Attributes.f_22276_);
        if (healthAttr != null) healthAttr.m_22100_(set.health);
        AttributeInstance attackAttr = this.m_21051_(Attributes.f_22281_);
        if (attackAttr != null) attackAttr.m_22100_(set.attackDamage);
        this.m_21153_((float) set.health);
    }

    private void equipGear(EquipmentSet set) {
        // Gear is placed only when f_46443_ is false; the attributes and synced number are set
        // either way.
        if (this.m_9236_().f_46443_) return;
        switch (set) {
            case IRON -> equipIronGear();
            case DIAMOND -> equipDiamondGear();
            case NETHERITE -> equipNetheriteGear();
        }
    }

    /**
     * The four armour pieces share one enchantment at level 2, the chestplate adds a second at
     * level 1, the sword has its own at level 3 and the offhand item is plain; the other two tiers
     * follow this layout with every level one or two higher.
     */
    private void equipIronGear() {
        ItemStack helmet = new ItemStack(Items.f_42468_);
        helmet.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.HEAD, helmet);

        ItemStack chestplate = new ItemStack(Items.f_42469_);
        chestplate.m_41663_(Enchantments.f_44965_, 2);
        chestplate.m_41663_(Enchantments.f_44972_, 1);
        this.m_8061_(EquipmentSlot.CHEST, chestplate);

        ItemStack leggings = new ItemStack(Items.f_42470_);
        leggings.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.LEGS, leggings);

        ItemStack boots = new ItemStack(Items.f_42471_);
        boots.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.FEET, boots);

        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41663_(Enchantments.f_44977_, 3);
        this.m_8061_(EquipmentSlot.MAINHAND, sword);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
    }

    private void equipDiamondGear() {
        ItemStack helmet = new ItemStack(Items.f_42472_);
        helmet.m_41663_(Enchantments.f_44965_, 3);
        this.m_8061_(EquipmentSlot.HEAD, helmet);

        ItemStack chestplate = new ItemStack(Items.f_42473_);
        chestplate.m_41663_(Enchantments.f_44965_, 3);
        chestplate.m_41663_(Enchantments.f_44972_, 2);
        this.m_8061_(EquipmentSlot.CHEST, chestplate);

        ItemStack leggings = new ItemStack(Items.f_42474_);
        leggings.m_41663_(Enchantments.f_44965_, 3);
        this.m_8061_(EquipmentSlot.LEGS, leggings);

        ItemStack boots = new ItemStack(Items.f_42475_);
        boots.m_41663_(Enchantments.f_44965_, 3);
        this.m_8061_(EquipmentSlot.FEET, boots);

        ItemStack sword = new ItemStack(Items.f_42388_);
        sword.m_41663_(Enchantments.f_44977_, 4);
        this.m_8061_(EquipmentSlot.MAINHAND, sword);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
    }

    private void equipNetheriteGear() {
        ItemStack helmet = new ItemStack(Items.f_42480_);
        helmet.m_41663_(Enchantments.f_44965_, 4);
        this.m_8061_(EquipmentSlot.HEAD, helmet);

        ItemStack chestplate = new ItemStack(Items.f_42481_);
        chestplate.m_41663_(Enchantments.f_44965_, 4);
        chestplate.m_41663_(Enchantments.f_44972_, 3);
        this.m_8061_(EquipmentSlot.CHEST, chestplate);

        ItemStack leggings = new ItemStack(Items.f_42482_);
        leggings.m_41663_(Enchantments.f_44965_, 4);
        this.m_8061_(EquipmentSlot.LEGS, leggings);

        ItemStack boots = new ItemStack(Items.f_42483_);
        boots.m_41663_(Enchantments.f_44965_, 4);
        this.m_8061_(EquipmentSlot.FEET, boots);

        ItemStack sword = new ItemStack(Items.f_42393_);
        sword.m_41663_(Enchantments.f_44977_, 5);
        this.m_8061_(EquipmentSlot.MAINHAND, sword);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(XFOXPF, 0);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the tier number is written; gear, attributes and currentSet are rebuilt from it
        // when loading.
        compound.m_128405_("XfoxPf", this.f_19804_.m_135370_(XFOXPF));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Without the key, the tier rolled in the constructor stays.
        if (compound.m_128441_("XfoxPf")) {
            int skinIndex = compound.m_128451_("XfoxPf");
            // A stored 7 becomes 3 (NETHERITE); a stored -2 becomes 0, which stays 0 in XFOXPF
            // while fromPf maps it to IRON.
            skinIndex = Mth.m_14045_(skinIndex, 0, 3);
            this.f_19804_.m_135381_(XFOXPF, skinIndex);
            EquipmentSet set = EquipmentSet.fromPf(skinIndex);
            this.currentSet = set;
            // applyAttributes fills health to the tier maximum; the health read from the save is
            // put back, so a reload does not heal the puppet.
            float savedHealth = this.m_21223_();
            this.applyAttributes(set);
            this.m_21153_(savedHealth);
            // Fresh tier gear replaces whatever the slots held after the parent's load.
            this.equipGear(set);
        }
    }

    @Override
    public int getSkinIndex() {
        // Clamped like the load path, so callers never see a value outside 0..3.
        int idx = this.f_19804_.m_135370_(XFOXPF);
        idx = Mth.m_14045_(idx, 0, 3);
        return idx;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);

        // The parent's drops always run first; these extras are spawned only when f_46443_ is
        // false.
        if (!this.m_9236_().f_46443_) {
            ItemStack fleshDrop = new ItemStack((ItemLike) XfoxmodModItems.XFOX_DEMON_FLESH.get(), 1);
            ItemEntity fleshEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), fleshDrop);
            this.m_9236_().m_7967_(fleshEntity);

            int pf = this.f_19804_.m_135370_(XFOXPF);
            // 3 is NETHERITE's pfValue, so only that tier adds two f_42419_ items and a gift on
            // top of the single flesh item.
            if (pf == 3) {
                ItemStack debrisDrop = new ItemStack(Items.f_42419_, 2);
                ItemEntity debrisEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), debrisDrop);
                this.m_9236_().m_7967_(debrisEntity);

                ItemStack gift = new ItemStack((ItemLike) XfoxmodModItems.XFOX_GIFT.get(), 1);
                ItemEntity giftEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), gift);
                this.m_9236_().m_7967_(giftEntity);
            }

            // Each of these five slots rolls separately at 5%, so with all filled the chance of at
            // least one drop is about 23% (1 - 0.95^5); the offhand never rolls.
            dropEquipWithChance(EquipmentSlot.HEAD, 0.05f);
            dropEquipWithChance(EquipmentSlot.CHEST, 0.05f);
            dropEquipWithChance(EquipmentSlot.LEGS, 0.05f);
            dropEquipWithChance(EquipmentSlot.FEET, 0.05f);
            dropEquipWithChance(EquipmentSlot.MAINHAND, 0.05f);
        }
    }

    private void dropEquipWithChance(EquipmentSlot slot, float chance) {
        ItemStack stack = this.m_6844_(slot);
        if (stack.m_41619_()) return;

        if (f_19796_.m_188501_() < chance) {
            ItemStack dropStack = stack.m_41777_();
            // The slot is emptied before the item is spawned, so the piece is not left on the
            // puppet as well.
            this.m_8061_(slot, ItemStack.f_41583_);
            ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack);
            itemEntity.m_32060_();
            this.m_9236_().m_7967_(itemEntity);
        }
    }

    /**
     * Health 30 and attack 6 match the IRON tier; applyAttributes overwrites only those two per
     * tier, so the other four values are shared by every tier.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 6.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.8);
    }
}
