/*
 * Item that opens the XfoxSystemA screen on right-click on the side where m_5776_ is true, the
 * opposite side from the home and pet items, and adds one tooltip line.
 */
package net.pelrino.xfoxmod.item.useful_item;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pelrino.xfoxmod.client.screens.XfoxSystemA;

public class XfoxSystemItem extends Item {
	public XfoxSystemItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.COMMON));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.xfoxmod.xfox_system.description_0"));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		// The screen is opened only under this flag, which keeps the client-only openGuide method
		// off the other side's path.
		if (level.m_5776_())
			openGuide();
		return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
	}

	/**
	 * Forge's OnlyIn marker limits this method to the client distribution, where Minecraft and the
	 * screen class exist.
	 */
	@OnlyIn(Dist.CLIENT)
	private void openGuide() {
		Minecraft.m_91087_().m_91152_(new XfoxSystemA());
	}
}
