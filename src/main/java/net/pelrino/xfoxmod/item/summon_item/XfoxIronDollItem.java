/*
 * Item that, when used on a block, spawns one IRON_KNIGHT at a position derived from the clicked
 * block and face, with no bed requirement. It then calls SummonProcedure.tameInRange and takes one
 * item unless the player's m_150110_().f_35937_ flag is set. It returns SUCCESS only when f_46443_
 * is false and a player is present; otherwise it returns PASS.
 */
package net.pelrino.xfoxmod.item.summon_item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.jetbrains.annotations.NotNull;

public class XfoxIronDollItem extends Item {
	public XfoxIronDollItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		// The parent's lines are followed by two keys, description_0 and then description_1, shown
		// in that order.
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_iron_doll.description_0"));
		list.add(Component.m_237115_("item.xfoxmod.xfox_iron_doll.description_1"));
	}
	
	@NotNull
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level world = context.m_43725_();
		Player player = context.m_43723_();

		// The player null check means a use with no player skips the spawn and returns PASS, so
		// the context player is non-null when it is read further down.
		if (!world.f_46443_ && player != null) {
			BlockPos clickedPos = context.m_8083_();
			Direction clickedFace = context.m_43719_();
			BlockPos spawnPos = clickedPos.m_121945_(clickedFace);

			// The cast relies on a level with f_46443_ false being a ServerLevel, and throws
			// ClassCastException otherwise. The spawned entity is not used.
			XfoxmodModEntities.IRON_KNIGHT.get().m_262496_((ServerLevel) world, spawnPos, MobSpawnType.MOB_SUMMONED);

			// Taming happens after the spawn, so the new knight can be one of the animals handled.
			SummonProcedure.tameInRange(world, player);

			if (!context.m_43723_().m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
			return InteractionResult.SUCCESS;
		}
		
		return InteractionResult.PASS;
	}
}
