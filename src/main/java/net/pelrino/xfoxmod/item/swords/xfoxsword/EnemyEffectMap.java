/*
 * Maps an integer effect number to a hit action. Each action takes the struck living entity, the
 * attacker and a float multiplier. Most actions apply DamageUtil damage of one damage type, some
 * after adding mob effects or other changes first. The table is filled once in the static
 * initializer and is only read afterwards, through execute and hasEffect. Entries 10, 11 and 17 do
 * extra work only when the target fails the m_6084_ check after their damage. That work is a
 * random gift item, experience for a Player attacker, or a chance-based single food stack spawned
 * on the server level.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.procedures.XfoxGiftProcedure;
import net.pelrino.xfoxmod.util.DamageUtil;

public class EnemyEffectMap {
    /**
     * Keys run from 0 to 17 with no gaps. The multiplier arrives boxed as Float, so each entry
     * unboxes it with floatValue before passing it to DamageUtil.
     */
    private static final Map<Integer, TriConsumer<LivingEntity, Entity, Float>> EFFECT_MAP = new HashMap<>();
    
    static {
        // 0: 默认效果（无效果）
        EFFECT_MAP.put(0, (target, attacker, multiplier) -> {
            // 默认不造成伤害
        });
        
        // Entries 1, 7, 12 and 14 use the same damage type, f_268515_, and pass the multiplier
        // straight through, so they deal identical damage; entry 5 uses this type too, after its
        // effects.
        EFFECT_MAP.put(1, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, attacker, multiplier.floatValue());
        });
        
        // 2: 点燃并造成伤害
        EFFECT_MAP.put(2, (target, attacker, multiplier) -> {
            // Runs before the damage call, so the target is already changed when the damage is
            // applied.
            target.m_20254_(10);
            DamageUtil.dealDamageMul(target, DamageTypes.f_268631_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(3, (target, attacker, multiplier) -> {
            // Two changes come before the damage: an effect lasting 400 ticks at amplifier 3
            // (level IV), with the ambient and visible flags false, and m_146917_(600). Both are
            // in place when the hit lands.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 3, false, false));
            target.m_146917_(600);
            DamageUtil.dealDamageMul(target, DamageTypes.f_268444_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(4, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268450_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(5, (target, attacker, multiplier) -> {
            // Both effects last 200 ticks, at amplifiers 3 and 2, and are added before the damage
            // so they already apply when it lands.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 3, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 2, false, false));
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(6, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268440_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(7, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(8, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268565_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(9, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268613_, attacker, multiplier.floatValue());
        });
        
        // 10: 击杀时掉落随机物品
        EFFECT_MAP.put(10, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268526_, attacker, multiplier.floatValue());
            // The check comes after the damage call, so the gift depends on the state this hit
            // left. A target that already failed m_6084_ before the hit also passes.
            if (!target.m_6084_()) {
                spawnGiftLoot(target);
            }
        });
        
        // 11: 击杀时为玩家给予经验
        EFFECT_MAP.put(11, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268679_, attacker, multiplier.floatValue());
            // Grants 20 through m_6756_ only when the attacker is a Player; any other attacker,
            // including null, gets nothing because instanceof is false.
            if (!target.m_6084_() && attacker instanceof Player player) {
                player.m_6756_(20);
            }
        });
        
        EFFECT_MAP.put(12, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(13, (target, attacker, multiplier) -> {
            // A 200-tick effect at amplifier 2, added before the damage.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 200, 2, false, false));
            DamageUtil.dealDamageMul(target, DamageTypes.f_268493_, attacker, multiplier.floatValue());
        });
        
        EFFECT_MAP.put(14, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268515_, attacker, multiplier.floatValue());
        });
        
        // 15: 按生命值比例造成伤害
        EFFECT_MAP.put(15, (target, attacker, multiplier) -> {
            // Ignores the multiplier entirely; the fixed fraction 0.04 goes to
            // DamageUtil.dealDamageHealth instead.
            DamageUtil.dealDamageHealth(target, DamageTypes.f_268515_, attacker, 0.04F);
        });
        
        // 16: 按已损失生命值造成两次伤害
        EFFECT_MAP.put(16, (target, attacker, multiplier) -> {
            // The difference of m_21233_ and m_21223_: 20 and 14 give 6. The 6 is computed once,
            // so the second call deals the same 6 even though the first lowered m_21223_. A target
            // at m_21233_ gets 0 twice.
            float damageAmount = target.m_21233_() - target.m_21223_();
            DamageUtil.dealDamageNum(target, DamageTypes.f_268515_, attacker, damageAmount);
            DamageUtil.dealDamageNum(target, DamageTypes.f_268566_, attacker, damageAmount);
        });
        
        // 17: 两种伤害，击杀时概率掉落食物
        EFFECT_MAP.put(17, (target, attacker, multiplier) -> {
            DamageUtil.dealDamageMul(target, DamageTypes.f_268493_, attacker, multiplier.floatValue());
            // The second hit still runs when the first one already finished the target.
            DamageUtil.dealDamageMul(target, DamageTypes.f_268739_, attacker, multiplier.floatValue());
            
            // Evaluated after both hits. spawnFoodLoot then applies its own 0.3 roll, so a kill
            // does not guarantee a drop.
            if (!target.m_6084_()) {
                spawnFoodLoot(target);
            }
        });
    }
    
    /**
     * 执行对应的敌怪效果
     */
    public static void execute(int number, LivingEntity target, Entity attacker, float multiplier) {
        // A number with no entry yields null and is silently ignored.
        TriConsumer<LivingEntity, Entity, Float> effect = EFFECT_MAP.get(number);
        if (effect != null) {
            effect.accept(target, attacker, multiplier);
        }
    }
    
    /**
     * 检查是否存在对应的效果
     */
    public static boolean hasEffect(int number) {
        // True for every key from 0 to 17, including 0, whose action does nothing.
        return EFFECT_MAP.containsKey(number);
    }
    
    /**
     * 生成礼物掉落物
     */
    private static void spawnGiftLoot(LivingEntity killedEntity) {
        Level level = killedEntity.m_9236_();
        // Spawning happens only on a ServerLevel; on any other Level the method returns with no
        // drop.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        
        Item[] items = {
            Items.f_42417_,
            Items.f_42534_,
            Items.f_42616_,
            Items.f_42419_,
            Items.f_42415_,
            Items.f_42416_,
            Items.f_151049_,
            Items.f_151052_,
            Items.f_42451_
        };
        
        // The index is bounded by items.length, so each of the nine items has equal weight, and
        // editing the array needs no other change.
        Item randomItem = items[killedEntity.m_217043_().m_188503_(items.length)];
        ItemStack itemStack = new ItemStack(randomItem);
        
        // Placed at the entity's exact coordinates with a one-item stack; spawnFoodLoot lifts its
        // drop by 0.5.
        ItemEntity entityToSpawn = new ItemEntity(
            serverLevel,
            killedEntity.m_20185_(),
            killedEntity.m_20186_(),
            killedEntity.m_20189_(),
            itemStack
        );
        entityToSpawn.m_32010_(10);
        serverLevel.m_7967_(entityToSpawn);
    }
    
    /**
     * 生成食物掉落物（概率掉落）
     */
    private static void spawnFoodLoot(LivingEntity killedEntity) {
        // The roll comes before the level check, so it consumes a random value even when the level
        // is not a ServerLevel. Values of 0.3 or more end the method.
        if (killedEntity.m_217043_().m_188501_() >= 0.3F) {
            return;
        }
        
        Level level = killedEntity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        
        // 使用 XfoxGiftProcedure 中食物的随机生成方法
        ItemStack foodStack = XfoxGiftProcedure.getRandomFoodStack(serverLevel);
        
        // 只掉落一个
        if (foodStack.m_41619_()) {
            return; // 如果没有食物可掉落，直接返回
        }
        // The count is set only once the stack is known to be non-empty, so every food drop is a
        // single item whatever size getRandomFoodStack returned.
        foodStack.m_41764_(1);
        
        ItemEntity entityToSpawn = new ItemEntity(
            serverLevel,
            killedEntity.m_20185_(),
            killedEntity.m_20186_() + 0.5,
            killedEntity.m_20189_(),
            foodStack
        );
        entityToSpawn.m_32010_(10);
        serverLevel.m_7967_(entityToSpawn);
    }
    
    /**
     * A three-argument counterpart of Consumer, used only for EFFECT_MAP values. Being private,
     * callers reach the actions only through execute.
     */
    @FunctionalInterface
    private interface TriConsumer<T, U, V> {
        void accept(T t, U u, V v);
    }
}
