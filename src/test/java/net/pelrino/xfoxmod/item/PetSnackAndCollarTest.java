/*
 * Spawns two IRON_KNIGHT dolls beside the player and uses items on them through m_36157_, with the
 * stack in the main hand. A collar on the ownerless doll must make m_21830_ true for the player
 * and take one collar. On the doll set with m_7105_(true) and a random owner, the collar must
 * leave that owner and the collar count unchanged. A snack on the first doll must raise both its
 * max health and its health by 10 and take one snack.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class PetSnackAndCollarTest {
	@Test
	void collarTamesAnOwnerlessDollAndTheSnackRaisesItsMaxHealthAndHealsIt() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Keeper");
		XfoxEntity doll = beside(XfoxmodModEntities.IRON_KNIGHT.get(), player, 2);
		ItemStack collars = new ItemStack(XfoxmodModItems.XFOX_COLLAR.get(), 2);
		player.m_21008_(InteractionHand.MAIN_HAND, collars);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		assertTrue(doll.m_21830_(player));
		assertEquals(1, collars.m_41613_());
		XfoxEntity owned = beside(XfoxmodModEntities.IRON_KNIGHT.get(), player, 3);
		UUID away = UUID.randomUUID();
		owned.m_7105_(true);
		owned.m_21816_(away);
		player.m_36157_(owned, InteractionHand.MAIN_HAND);
		assertEquals(away, owned.m_21805_());
		assertEquals(1, collars.m_41613_());

		// Health is set to 5 first, below max, so the heal of 10 can show in full; with a max of
		// 20, for example, the expected values are 30 and 15.
		double max = doll.m_21172_(Attributes.f_22276_);
		doll.m_21153_(5);
		float health = doll.m_21223_();
		ItemStack snacks = new ItemStack(XfoxmodModItems.XFOX_PET_SNACK.get(), 2);
		player.m_21008_(InteractionHand.MAIN_HAND, snacks);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		assertEquals(max + 10, doll.m_21172_(Attributes.f_22276_));
		assertEquals(health + 10, doll.m_21223_());
		assertEquals(1, snacks.m_41613_());
	}
}
