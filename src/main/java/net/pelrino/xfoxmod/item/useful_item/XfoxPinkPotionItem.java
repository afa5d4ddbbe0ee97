/*
 * Turns the nearby animals on the server side into breeding state, then uses up one potion unless
 * the player's f_35937_ ability flag is set.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

public class XfoxPinkPotionItem extends Item {
	public XfoxPinkPotionItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_7373_(@NotNull ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_pink_potion.description_0"));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack itemstack = player.m_21120_(hand);
		if (!level.m_5776_()) {
			// 获取范围内的动物
			double radius = 20.0;
			// The box is 40 blocks across on x and z but only 20 tall, since the vertical
			// half-size is radius/2 = 10 above and below the player.
			AABB area = new AABB(
				player.m_20185_() - radius, player.m_20186_() - radius/2, player.m_20189_() - radius,
				player.m_20185_() + radius, player.m_20186_() + radius/2, player.m_20189_() + radius
			);
			List<Entity> entities = level.m_45933_(player, area);
			for (Entity entity : entities) {
				// Animals for which m_5957_ is false, or which are already in love, are skipped,
				// so using the potion again does not reset animals already in love.
				if (entity instanceof Animal animal && animal.m_5957_() && !animal.m_27593_()) {
					animal.m_27595_(player); // 进入繁殖状态
				}
			}
			if (!player.m_150110_().f_35937_)
				itemstack.m_41774_(1);
		}
		// The swing runs on both sides, while the area search and stack change stay on the server
		// branch.
		player.m_6674_(hand);
		return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
	}
}
