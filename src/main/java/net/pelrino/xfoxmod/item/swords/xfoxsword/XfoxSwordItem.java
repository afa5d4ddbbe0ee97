/*
 * Builds the base for swords whose level and mode live in the stack's tag and whose subclasses
 * supply an appearance and four gem ids. The mode stored under xfoxSk picks the extra behaviour: 0
 * shoots a sword light, 1 applies enemy effects around the wielder and draws sector particles, 2
 * spreads gem effects to enemies around the target, and 3 calls SwordFoxEntityS.summon.
 * onEntitySwing drives these for player and mob wielders, while m_7579_ repeats the mode-2, mode-3
 * and single-target effects with a target passed in. The level adds a main-hand modifier scaled by
 * config and is shown one-based in the tooltip.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.procedures.SwordLightSummoner;
import net.pelrino.xfoxmod.util.DamageUtil;
import net.pelrino.xfoxmod.util.EntitySearchUtil;
import net.pelrino.xfoxmod.util.ParticleUtils;

public abstract class XfoxSwordItem extends SwordItem implements XfoxLevelItem {
    /**
     * Mode 0 is stored as the key's absence: getSk returns 0 for a stack without a tag, and setSk
     * removes the key instead of writing 0.
     */
    private static final String TAG_SK = "xfoxSk";

    /**
     * The tier that every gem sword is built with.
     */
    protected static final Tier GEM_SWORD_TIER = new Tier() {
        // Every method returns a fixed constant, so all swords built on this tier share the same
        // values whatever their level.
        public int m_6609_() {
            return 0;
        }

        public float m_6624_() {
            return 9.0F;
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
            return Ingredient.m_151265_();
        }
    };

    public static int getLv(ItemStack stack) {
        return XfoxLevelItem.getLv(stack);
    }

    public static void setLv(ItemStack stack, int lv) {
        XfoxLevelItem.setLv(stack, lv);
    }

    public static int getSk(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null ? tag.m_128451_(TAG_SK) : 0;
    }

    /**
     * Resetting to 0 only removes the key and never creates a tag on a stack that had none; any
     * other value is written into the tag that m_41784_() returns.
     */
    public static void setSk(ItemStack stack, int sk) {
        if (sk == 0) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null)
                tag.m_128473_(TAG_SK);
            return;
        }
        stack.m_41784_().m_128405_(TAG_SK, sk);
    }

    public XfoxSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public boolean m_8120_(ItemStack itemstack) {
        return true;
    }

    /**
     * Because a remainder is reported for every stack, getCraftingRemainingItem supplies it, built
     * by m_41777_ from the input stack, whenever the sword is used in crafting.
     */
    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack itemstack) {
        return itemstack.m_41777_();
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, level, list, flag);

        // 处理等级显示
        int lv = getLv(itemstack) + 1;
        // The stored level is zero-based, so it is shown plus one: a stored 0 reads Lv.1 and a
        // stored 4 reads Lv.5.
        list.add(Component.m_237113_("Lv." + lv).m_130940_(ChatFormatting.GOLD));
        list.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));

        // 神器模式描述
        int sk = getSk(itemstack);
        // Only modes 0 to 3 have a description key; a stored mode outside that range adds no line
        // at all.
        if (sk >= 0 && sk <= 3)
            list.add(Component.m_237115_("item.xfoxmod.xfox_sword.attack" + sk));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // The bonus applies only in the main hand and only from level 1 up; otherwise the parent's
        // map is returned as is. The parent's entries are copied into a fresh ArrayListMultimap
        // and the bonus is added there, so the map super returned is not changed.
        Multimap<Attribute, AttributeModifier> modifiers = super.getAttributeModifiers(slot, stack);

        if (slot == EquipmentSlot.MAINHAND) {
            int lv = getLv(stack);
            if (lv > 0) {
                Multimap<Attribute, AttributeModifier> mutable = ArrayListMultimap.create();
                mutable.putAll(modifiers);

                // 从配置读取每级加成值
                double multiplier = XfoxPowerConfig.SWORD_LEVEL_DAMAGE_MULTIPLIER != null
                        ? XfoxPowerConfig.SWORD_LEVEL_DAMAGE_MULTIPLIER.get()
                        : 2.0;

                // Built from a fixed byte string, so every call yields the same UUID and the bonus
                // keeps one identity across calls and stacks.
                UUID uuid = UUID.nameUUIDFromBytes("xfoxmod:level_bonus2".getBytes(StandardCharsets.UTF_8));
                mutable.put(Attributes.f_22281_, new AttributeModifier(
                        uuid,
                        "xfox_level_bonus2",
                        lv * multiplier,
                        AttributeModifier.Operation.ADDITION
                ));

                return mutable;
            }
        }
        return modifiers;
    }

    /**
     * Subclasses override these five getters to choose the visual style and the gem ids fed to the
     * effect maps; the base returns 0 for each.
     */
    protected int getAppearance(ItemStack stack) {
        return 0;
    }

    protected int getGem1(ItemStack stack) {
        return 0;
    }

    protected int getGem2(ItemStack stack) {
        return 0;
    }

    protected int getGem3(ItemStack stack) {
        return 0;
    }

    protected int getGem4(ItemStack stack) {
        return 0;
    }

    /**
     * Only a Mob wielder has a target, taken from m_5448_(); a Player or any other LivingEntity
     * gives null, so in onEntitySwing the single-target, mode-2 and mode-3 branches run only for
     * mobs.
     */
    private LivingEntity getEntityTarget(LivingEntity entity) {
        if (entity == null)
            return null;

        if (entity instanceof Mob mob)
            return mob.m_5448_();

        return null;
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // Reads every per-stack value up front, then runs in a fixed order: the player gate, the
        // mode-0 shot, a 6-block sweep, the mode-1 particles and finally the target effects. The
        // parent's result is returned in every case, so none of the effects change what the swing
        // reports.
        boolean retval = super.onEntitySwing(stack, entity);
        int appearance = getAppearance(stack);
        int slot1 = this.getGem1(stack);
        int slot2 = this.getGem2(stack);
        int slot3 = this.getGem3(stack);
        int slot4 = this.getGem4(stack);
        int sk = getSk(stack);

        // 冷却检查
        if (entity instanceof Player player) {
            // A player swing while the item is still marked on m_36335_() returns before any
            // effect; otherwise the item is marked with 10 before the effects run. Mob wielders
            // skip this gate and act on every swing.
            if (player.m_36335_().m_41519_(stack.m_41720_()))
                return retval;
            player.m_36335_().m_41524_(stack.m_41720_(), 10);
        }

        LivingEntity target = this.getEntityTarget(entity);
        float baseDamage = (float) DamageUtil.getAttackDamage(entity); // 获取基础伤害

        // 发射剑气（使用基础伤害）
        boolean canShoot = entity instanceof Player || target != null;
        // A player may always shoot, but a mob only while it has a target, so an idle mob never
        // fires; only mode 0 shoots, passing 2.2 along with the wielder's base damage and all four
        // gem ids.
        if (sk == 0 && canShoot) {
            SwordLightSummoner.shootSwordLight(
                    entity,
                    appearance,
                    2.2F,
                    baseDamage,
                    slot1, slot2, slot3, slot4
            );
        }

        // 处理范围效果
        List<LivingEntity> targets = EntitySearchUtil.getNearbyLivingEntities(entity, 6.0F);
        // Each entity within 6 of the wielder goes through both checks separately: friends get the
        // four friend effects in every mode, enemies get the 0.5 enemy effects only in mode 1, and
        // one that counts as both gets both.
        for (LivingEntity target1 : targets) {
            // 友方宝石效果
            if (EntityBoolean.isFriend(target1)) {
                FriendEffectMap.execute(slot1, target1);
                FriendEffectMap.execute(slot2, target1);
                FriendEffectMap.execute(slot3, target1);
                FriendEffectMap.execute(slot4, target1);
            }

            // 敌方宝石效果（范围）
            if (sk == 1 && EntityBoolean.isEnemy(target1)) {
                EnemyEffectMap.execute(slot1, target1, entity, 0.5F);
                EnemyEffectMap.execute(slot2, target1, entity, 0.5F);
                EnemyEffectMap.execute(slot3, target1, entity, 0.5F);
                EnemyEffectMap.execute(slot4, target1, entity, 0.5F);
            }
        }

        // 范围攻击粒子效果
        if (sk == 1) {
            ParticleUtils.generateLayeredSectorParticles(entity, appearance);
        }

        // 处理目标效果
        if (target != null) {
            // 单体宝石效果
            EnemyEffectMap.execute(slot1, target, entity, 0.5F);
            EnemyEffectMap.execute(slot2, target, entity, 0.5F);
            EnemyEffectMap.execute(slot3, target, entity, 0.5F);
            EnemyEffectMap.execute(slot4, target, entity, 0.5F);

            // 友方暴击效果
            if (sk == 2) {
                // The single-target effects above have already run, so if this search around the
                // target returns the target itself as an enemy, it receives the gem effects a
                // second time.
                List<LivingEntity> crowd = EntitySearchUtil.getNearbyLivingEntities(target, 8.0F);
                for (LivingEntity t : crowd) {
                    if (EntityBoolean.isEnemy(t)) {
                        EnemyEffectMap.execute(slot1, t, entity, 0.5F);
                        EnemyEffectMap.execute(slot2, t, entity, 0.5F);
                        EnemyEffectMap.execute(slot3, t, entity, 0.5F);
                        EnemyEffectMap.execute(slot4, t, entity, 0.5F);
                    }
                }
                ParticleUtils.generateCircleParticles(target, appearance);
            }

            // 召唤伙伴效果
            if (sk == 3) {
                // In mode 3 a SwordFoxEntityS wielder summons only when its random float is below
                // 0.5, so on about half its swings; any other mob wielder with a target summons on
                // every swing.
                if (entity instanceof SwordFoxEntityS) {
                    if (entity.m_9236_().f_46441_.m_188501_() < 0.5F) {
                        SwordFoxEntityS.summon(entity, target, stack);
                    }
                } else {
                    SwordFoxEntityS.summon(entity, target, stack);
                }
            }
        }

        return retval;
    }

    private Player getActualOwner(LivingEntity entity) {
        if (entity == null)
            return null;

        // 如果直接就是玩家
        if (entity instanceof Player) {
            return (Player) entity;
        }

        // 检查是否是其他可驯服实体且有主人
        if (entity instanceof TamableAnimal tamable) {
            if (tamable.m_21824_() && tamable.m_269323_() instanceof Player) {
                return (Player) tamable.m_269323_();
            }
        }

        return null;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The target comes in as a parameter, so unlike onEntitySwing this reaches modes 2 and 3
        // for player attackers too. The mode effects run before the four single-target effects,
        // mode 3 summons here without the 0.5 roll, and the parent's result is returned unchanged.
        boolean result = super.m_7579_(stack, target, attacker);
        int slot1 = this.getGem1(stack);
        int slot2 = this.getGem2(stack);
        int slot3 = this.getGem3(stack);
        int slot4 = this.getGem4(stack);
        int appearance = this.getAppearance(stack);
        int sk = getSk(stack);


        //友方暴击需要攻击被击中的实体周围8码以内所有怪
        if (sk == 2) {
            List<LivingEntity> targets = EntitySearchUtil.getNearbyLivingEntities(target, 8.0F);
            for (LivingEntity t : targets) {
                if (EntityBoolean.isEnemy(t)) {
                    EnemyEffectMap.execute(slot1, t, attacker, 0.5f);
                    EnemyEffectMap.execute(slot2, t, attacker, 0.5f);
                    EnemyEffectMap.execute(slot3, t, attacker, 0.5f);
                    EnemyEffectMap.execute(slot4, t, attacker, 0.5f);
                }
            }
            ParticleUtils.generateCircleParticles(target, appearance);
        }

        //召唤伙伴逻辑
        if (sk == 3) {
            SwordFoxEntityS.summon(attacker, target, stack);
        }


        //单体宝石效果
        EnemyEffectMap.execute(slot1, target, attacker, 0.5f);
        EnemyEffectMap.execute(slot2, target, attacker, 0.5f);
        EnemyEffectMap.execute(slot3, target, attacker, 0.5f);
        EnemyEffectMap.execute(slot4, target, attacker, 0.5f);
        return result;
    }

}
