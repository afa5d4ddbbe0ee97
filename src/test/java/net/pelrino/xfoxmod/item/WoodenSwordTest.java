/*
 * Puts three gnashes with 400 max health and no armour at 1, 2 and 6 blocks east of the player and
 * hits the nearest one once with the wooden sword. The target must lose the player's attack value
 * plus 12. The enemy at 2 blocks must lose 12, and the one at 6 blocks must lose nothing.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class WoodenSwordTest {
	@Test
	void hitTakesThreePercentOfMaxHealthFromTargetAndNearEnemies() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Swordsman");
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_WOODEN_SWORD.get()));
		LivingEntity target = enemy(player, 1), near = enemy(player, 2), far = enemy(player, 6);
		float attack = (float) player.m_21133_(Attributes.f_22281_);
		player.m_5706_(target);
		// 12 is 3 percent of 400, on top of the ordinary attack; with an attack of 1, for example,
		// the target ends at 400 - 1 - 12 = 387.
		assertEquals(400 - attack - 12, target.m_21223_(), 1e-3);
		assertEquals(388, near.m_21223_(), 1e-3);
		assertEquals(400, far.m_21223_(), 1e-3);
	}

	private static LivingEntity enemy(ServerPlayer player, double dx) {
		// withHealth gives 400 max and current health and 0 armour, so the 3 percent share comes
		// out at exactly 12.
		return withHealth(beside(XfoxmodModEntities.XFOX_GNASH.get(), player, dx), 400);
	}
}
