package net.pelrino.xfoxmod.item.useful_item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.block.entity.XfoxAltarBlockEntity;

/**
 * Bait fed to the altar by using it on the altar block; the subclasses give the bait value.
 */
public abstract class XfoxDemonBaitItem extends Item {
	/**
	 * Every bait item shares these properties. Only getBaitValue differs between subclasses.
	 */
	public XfoxDemonBaitItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}

	/**
	 * Passed to the altar once per accepted use.
	 */
	public abstract int getBaitValue();

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		// Any other block passes, leaving the use to other handlers.
		if (!(level.m_7702_(context.m_8083_()) instanceof XfoxAltarBlockEntity altar))
			return InteractionResult.PASS;
		Player player = context.m_43723_();
		// A summoning already counting down keeps its bait, and this one is not used up.
		if (!level.m_5776_() && !altar.isActive()) {
			altar.onBaitUsed(getBaitValue(), player);
			// A use with no player still takes one from the stack. Otherwise the player's f_35937_
			// flag decides.
			if (player == null || !player.m_150110_().f_35937_)
				context.m_43722_().m_41774_(1);
		}
		// Both sides return a result, and it differs by side.
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
