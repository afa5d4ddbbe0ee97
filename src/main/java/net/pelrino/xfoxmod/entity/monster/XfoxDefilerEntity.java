/*
 * A demon that strengthens the enemies around it in cycles. It gets enchanted armour and a sword
 * when built. Its server-side m_8119_ fires every 960 calls. While its max health is under 48,
 * each cycle summons two XFOX_GNASH and applies DEMON_POWER at amplifier 0; at 48 or more, it only
 * applies amplifier 1. On death it summons two more and applies the stronger aura before the base
 * death handling runs. The aura grows demon entities through grow() and raises the max health of
 * other enemies.
 */
package net.pelrino.xfoxmod.entity.monster;

import java.util.List;

import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.EntitySearchUtil;

import org.jetbrains.annotations.NotNull;

public  class XfoxDefilerEntity extends XfoxDemonEntity {


    @Override
    public int getDefenseLevel() {
        return 1;
    }

    /**
     * 0 makes the first living server call fire the cycle immediately.
     */
    private int growthTimer = 0;
    /**
     * Compared with the max-health attribute value; at or above it, cycles stop summoning.
     */
    private static final double MAX_HEALTH_LIMIT = 48;
    private static final double AURA_RADIUS = 18.0;

    public XfoxDefilerEntity(EntityType<? extends XfoxDemonEntity> type, Level level) {
        super(type, level);
        // Runs on every construction, so each instance starts with the same equipment.
        equipDefaultGear();
    }

    private void equipDefaultGear() {
        // 头盔
        ItemStack helmet = new ItemStack(Items.f_42468_);
        helmet.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.HEAD, helmet);

        // 胸甲
        ItemStack chestplate = new ItemStack(Items.f_42469_);
        chestplate.m_41663_(Enchantments.f_44965_, 2);
        chestplate.m_41663_(Enchantments.f_44972_, 1);
        this.m_8061_(EquipmentSlot.CHEST, chestplate);

        // 护腿
        ItemStack leggings = new ItemStack(Items.f_42470_);
        leggings.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.LEGS, leggings);

        // 靴子
        ItemStack boots = new ItemStack(Items.f_42471_);
        boots.m_41663_(Enchantments.f_44965_, 2);
        this.m_8061_(EquipmentSlot.FEET, boots);

        // 主手：剑
        ItemStack sword = new ItemStack(Items.f_42425_);
        this.m_8061_(EquipmentSlot.MAINHAND, sword);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The cycle runs only on the server and only while this entity is alive.
        if (this.m_9236_().m_5776_()) return;
        if (!this.m_6084_()) return;

        if (growthTimer > 0) {
            growthTimer--;
        }
        if (growthTimer == 0) {
            // Rearmed before acting; 20 calls per second times 48 seconds gives 960.
            growthTimer = 20 * 48; //48秒
            double currentMaxHealth = this.m_21172_(Attributes.f_22276_);
            if (currentMaxHealth < MAX_HEALTH_LIMIT) {
                // 召唤2个Gnash
                XfoxDemonSummon.spawnFromAttributes(this, XfoxmodModEntities.XFOX_GNASH.get(), 2);
                applyDemonPowerToNearbyMonsters(0);
            } else {
                // 只施加更高等级的power
                applyDemonPowerToNearbyMonsters(1);
            }
        }

    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        if (!this.m_9236_().f_46443_) {
            ItemStack dropStack = new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 1);
            ItemEntity itemEntity = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), dropStack);
            this.m_9236_().m_7967_(itemEntity);
        }
    }

    @Override
    public void m_6667_(@NotNull DamageSource cause) {
        // Summoning and the aura happen before super.m_6667_, so they come ahead of the base death
        // handling.
        if (!this.m_9236_().m_5776_()) {
            //死亡自动召唤二级怪
            XfoxDemonSummon.spawnFromAttributes(this, XfoxmodModEntities.XFOX_GNASH.get(), 2);
            applyDemonPowerToNearbyMonsters(1);  // 施加更大光环给附近怪物
        }
        super.m_6667_(cause);
    }



    private void applyDemonPowerToNearbyMonsters(int amplifier) {
        // One sixth of this entity's max health, so 48 gives 8; used both as the health raise and
        // as the heal amount.
        double myMaxHealth = this.m_21172_(Attributes.f_22276_)/6;

        List<LivingEntity> nearbyEntities = EntitySearchUtil.getNearbyLivingEntities(this, (float) AURA_RADIUS);
        for (LivingEntity entity : nearbyEntities) {
            if (EntityBoolean.isEnemy(entity)) {
                // Lasts 1200 at the given amplifier, not ambient, with visible set true.
                entity.m_7292_(new MobEffectInstance(XfoxmodModMobEffects.DEMON_POWER.get(), 1200, amplifier, false, true));
                if (entity instanceof XfoxDemonEntity xfoxDemonEntity) {
                    xfoxDemonEntity.grow();
                } else {
                    AttributeInstance healthAttr = entity.m_21051_(Attributes.f_22276_);
                    if (healthAttr != null) {
                        double currentBase = healthAttr.m_22115_();
                        // The limit is checked before adding, so base health can pass 240 once:
                        // 236 plus 8 gives 244, after which it stops growing.
                        if (currentBase < 240) {
                            healthAttr.m_22100_(currentBase + myMaxHealth);
                        }
                        // The heal still applies after the limit stops the raise, but only for
                        // entities that have the attribute.
                        entity.m_5634_((float)myMaxHealth);
                    }

                    // Every non-demon enemy reached is tagged, even one without the health
                    // attribute.
                    entity.getPersistentData().m_128379_("XfoxDefiler", true);
                }
            }
        }
    }



    public static void init(){
        // Spawns only on the ground, outside Peaceful, when both the Monster and the Mob spawn
        // checks pass and the block below pos is Blocks.f_50440_.
        SpawnPlacements.m_21754_(XfoxmodModEntities.XFOX_DEFILER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) ->
                (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random) && (world.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50440_))));
    }
}
