/*
 * Uses the protect button twice. After each use it reads the player's score on the xfoxfriend
 * objective and the newest message the player got. The first use must give 1 and
 * xfoxmod.pet_protect_a, and the second must give 0 and xfoxmod.pet_protect_b.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class PetProtectButtonTest {
	@Test
	void protectButtonTogglesThePetFriendScore() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Guardian");
		ItemStack button = new ItemStack(XfoxmodModItems.XFOX_PET_PROTECT_BUTTON.get());
		Scoreboard scores = player.m_9236_().m_6188_();
		for (int expected : new int[] { 1, 0 }) {
			use(player, button);
			assertEquals(expected, scores.m_83471_("Guardian", scores.m_83477_("xfoxfriend")).m_83400_());
			// Only the newest entry of standInMessages is compared, so earlier messages do not
			// matter.
			assertEquals(expected == 1 ? "xfoxmod.pet_protect_a" : "xfoxmod.pet_protect_b", player.standInMessages.get(player.standInMessages.size() - 1).getString());
		}
	}
}
