/*
 * Food item that adds one translated tooltip line and, once the normal finish-eating logic has
 * run, passes the eating entity to XfoxEatSSSProcedure.execute. Its food properties are fixed in
 * the constructor, with a smaller stack limit than the plain materials.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.procedures.XfoxEatSSSProcedure;

public class XfoxSuperAppleItem extends Item {
	public XfoxSuperAppleItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE).m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(10f).m_38765_().m_38767_()));
	}
	
	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_super_apple.description_0"));
	}
	
	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level world, LivingEntity entity) {
		// Calling super first keeps the usual eating result, which is what gets returned; the
		// procedure only adds effects on the entity.
		ItemStack retval = super.m_5922_(itemstack, world, entity);
		entity.m_20185_();
		entity.m_20186_();
		entity.m_20189_();
		// No side check is made here, so the procedure runs on whichever side finishes the item
		// use.
		XfoxEatSSSProcedure.execute(entity);
		return retval;
	}
}
