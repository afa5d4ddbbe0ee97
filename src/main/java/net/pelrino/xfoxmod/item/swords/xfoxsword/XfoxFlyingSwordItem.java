package net.pelrino.xfoxmod.item.swords.xfoxsword;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

/**
 * Base of the flying swords: the sword box accepts it, and right-click launches it with one stored weapon.
 */
public class XfoxFlyingSwordItem extends SwordItem implements XfoxFlyingWeapon {
	/**
	 * Arguments go straight to SwordItem. XfoxStoneSwordItem supplies its Tier inline.
	 */
	public XfoxFlyingSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
		super(tier, attackDamageModifier, attackSpeedModifier, properties);
	}

	/**
	 * Every use goes to XfoxFlyingHelper with the stack from the hand used, off hand included.
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return XfoxFlyingHelper.handleUse(level, player, hand, player.m_21120_(hand));
	}
}
