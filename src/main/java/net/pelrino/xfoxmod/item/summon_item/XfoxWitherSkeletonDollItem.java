/*
 * Doll item that, when used on a block with the level's f_46443_ false and a player in the
 * context, spawns a BLACK_SKULL_MAID as MOB_SUMMONED, calls SummonProcedure.tameInRange with that
 * level and player, and may apply m_41774_(1) to the used stack. Its tooltip appends one
 * translated line after the superclass lines.
 */
package net.pelrino.xfoxmod.item.summon_item;

import java.util.List;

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

public class XfoxWitherSkeletonDollItem extends Item {
	public XfoxWitherSkeletonDollItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_wither_skeleton_doll.description_0"));
	}

	@NotNull
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level world = context.m_43725_();
		Player player = context.m_43723_();
		if (!world.f_46443_ && player != null) {
			// The spawn position is m_8083_() run through m_121945_ with m_43719_(), rather than
			// m_8083_() itself; the ServerLevel cast is safe to reach only because f_46443_ was
			// checked false.
			XfoxmodModEntities.BLACK_SKULL_MAID.get().m_262496_((ServerLevel) world, context.m_8083_().m_121945_(context.m_43719_()), MobSpawnType.MOB_SUMMONED);
			SummonProcedure.tameInRange(world, player);
			if (!player.m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}
}
