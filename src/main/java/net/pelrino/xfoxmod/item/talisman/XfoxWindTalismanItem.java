package net.pelrino.xfoxmod.item.talisman;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTalismanEntity;

public class XfoxWindTalismanItem extends XfoxTalismanItem {
	public XfoxWindTalismanItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (player.m_36335_().m_41519_(this))
			return InteractionResultHolder.m_19098_(stack);
		if (!level.m_5776_()) {
			// Mode 2; the stored level sets both the range level and the damage level.
			XfoxTalismanEntity talisman = new XfoxTalismanEntity(level, player);
			talisman.setXfoxfulua(2);
			talisman.setXfoxfulub(getLv(stack));
			talisman.setXfoxfuluc(getLv(stack));
			Vec3 look = player.m_20252_(1.0F);
			talisman.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);
			level.m_7967_(talisman);
		}
		player.m_36335_().m_41524_(this, 20);
		return InteractionResultHolder.m_19092_(stack, level.m_5776_());
	}
}
