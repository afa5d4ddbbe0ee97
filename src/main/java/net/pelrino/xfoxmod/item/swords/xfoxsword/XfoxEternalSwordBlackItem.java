/*
 * A sword item built on XfoxFlyingSwordItem with a fixed anonymous Tier and a stored level read
 * through XfoxLevelItem. In the main hand, a level above 0 adds lv times a configured multiplier
 * to the f_22281_ attribute through a fixed-UUID modifier. Each server inventory tick for a
 * ServerPlayer sets f_35936_ and the xfox_sword_flight flag, and may reset f_19789_. Dropping the
 * stack clears f_35936_ and f_35935_ unless m_7500_ or m_5833_ holds. Entity hits and mob swings
 * summon SwordFoxEntityS, with player hits gated by m_36335_.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.item.XfoxLevelItem;

public class XfoxEternalSwordBlackItem extends XfoxFlyingSwordItem implements XfoxLevelItem {
    public XfoxEternalSwordBlackItem() {
        // An anonymous Tier returning fixed numbers and an ingredient from Ingredient.m_151265_,
        // passed to XfoxFlyingSwordItem with 2, -2.0f and fresh properties.
        super(new Tier() {
            public int m_6609_() {
                return 0;
            }

            public float m_6624_() {
                return 9f;
            }

            public float m_6631_() {
                return 21f;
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
        }, 2, -2.0f, new Item.Properties());
    }

    /**
     * Static wrappers that delegate to XfoxLevelItem's static accessors, so callers can go through
     * this class.
     */
    public static int getLv(ItemStack stack) {
        return XfoxLevelItem.getLv(stack);
    }

    public static void setLv(ItemStack stack, int value) {
        XfoxLevelItem.setLv(stack, value);
    }

    @Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		Multimap<Attribute, AttributeModifier> defaultModifiers = super.getAttributeModifiers(slot, stack);
		
		// The superclass modifiers come back untouched unless the slot is MAINHAND and lv is above
		// 0.
		if (slot == EquipmentSlot.MAINHAND) {
			int lv = getLv(stack);
			if (lv > 0) {
				// 创建可修改的副本
				Multimap<Attribute, AttributeModifier> modifiers = ArrayListMultimap.create();
				// Copies into a new multimap before adding, so the map from the superclass is
				// never modified.
				modifiers.putAll(defaultModifiers);
				
				// 根据配置增加攻击力
				double multiplier = XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER != null ? 
					XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER.get() : 1.0D;
				// nameUUIDFromBytes on a constant string yields the same UUID on every call, so
				// every returned bonus carries an identical modifier id.
				UUID modifierId = UUID.nameUUIDFromBytes("xfoxmod:level_bonus".getBytes(StandardCharsets.UTF_8));
				// Added as a flat amount: lv 5 with multiplier 1.5 gives 7.5. A null config entry
				// falls back to 1.0, giving 5.0.
				AttributeModifier modifier = new AttributeModifier(
					modifierId,
					"xfox_level_bonus",
					lv * multiplier,
					AttributeModifier.Operation.ADDITION
				);
				modifiers.put(Attributes.f_22281_, modifier);
				
				return modifiers;
			}
		}
		
		return defaultModifiers;
	}

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        super.m_6883_(itemstack, world, entity, slot, selected);

    	// Runs only when f_46443_ is false and the holder is a ServerPlayer, for any slot; the
    	// selected argument is not checked.
    	if (!world.f_46443_ && entity instanceof ServerPlayer player) {
            player.m_150110_().f_35936_ = true;
            // SwordFlyingEvent takes the flight away once no such sword is carried.
            player.getPersistentData().m_128379_("xfox_sword_flight", true);
    		
    		// f_19789_ is reset only while m_20096_, m_7500_ and m_5833_ are all false and
    		// f_35935_ is unset.
    		if (!player.m_20096_() && !player.m_7500_() && !player.m_5833_() 
    				&& !player.m_150110_().f_35935_) {
    			player.f_19789_ = 0.0F;
    		}
    		
            // m_6885_ runs on every such tick, after the abilities field is set.
            player.m_6885_();
    	}
    }

    @Override
	public boolean onDroppedByPlayer(ItemStack itemstack, Player player) {
		if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
			// Players for whom m_7500_ or m_5833_ is true keep their abilities unchanged.
			if (!serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                //关闭飞行
				serverPlayer.m_150110_().f_35936_ = false;
				serverPlayer.m_150110_().f_35935_ = false;
				serverPlayer.m_6885_();
			}
		}
		// The return value comes from the superclass, so the abilities are already cleared even if
		// it refuses the drop.
		return super.onDroppedByPlayer(itemstack, player);
	}

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);

    // Shows the stored level plus one, so a stack at lv 0 displays Lv.1.
    int lv = getLv(itemstack) + 1;
        list.add(Component.m_237113_("Lv." + lv).m_130940_(ChatFormatting.GOLD));
        list.add(Component.m_237115_("block.xfoxmod.xfox_ding_level2"));
    list.add(Component.m_237115_("item.xfoxmod.xfox_eternal_sword.description_0"));
    list.add(Component.m_237115_("item.xfoxmod.xfox_sword.fly_sword"));
    list.add(Component.m_237115_("item.xfoxmod.xfox_sword.fly"));
    }
    
    @Override
    public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        boolean retval = super.m_7579_(itemstack, entity, sourceentity);
        
        // 检查冷却
        if (sourceentity instanceof Player player) {
            // While m_41519_ reports the item, the superclass result is returned with no summon.
            // Otherwise m_41524_ is called with 10 first, so later hits skip until m_41519_ stops
            // reporting it.
            if (player.m_36335_().m_41519_(itemstack.m_41720_())) {
                return retval;
            }
            player.m_36335_().m_41524_(itemstack.m_41720_(), 10);
        }

        // Non-player attackers bypass the gate. Summoning still requires a true superclass result
        // and f_46443_ false.
        if (retval && !sourceentity.m_9236_().f_46443_) {
            // 生成飞剑实体
            SwordFoxEntityS.summon(sourceentity, entity, itemstack);
        }
        
        return retval;
    }
    
    @Override
    public boolean onEntitySwing(ItemStack itemstack, LivingEntity entity) {
        boolean retval = super.onEntitySwing(itemstack, entity);
        
        // Returns at once when m_5776_ is true, so summoning happens only when it is false.
        if (entity.m_9236_().m_5776_()) {
            return retval;
        }
        
        // 玩家挥舞时不触发
        if (entity instanceof Player) {
            return retval;
        }
        
        if (entity instanceof Mob mob) {
            // Summoning needs a non-null target that passes m_6084_.
            LivingEntity target = mob.m_5448_();
            if (target != null && target.m_6084_()) {
				// Only a SwordFoxEntityS is limited by the roll below; every other Mob summons on
				// each qualifying swing.
				if (entity instanceof SwordFoxEntityS) {
					// 50% 几率生成
					if (entity.m_9236_().f_46441_.m_188501_() < 0.5F) {
						SwordFoxEntityS.summon(entity, target, itemstack);
					}
				} else {
					// 生成飞剑实体
					SwordFoxEntityS.summon(entity, target, itemstack);
				}
            }
        }

        return retval;
	}
}
