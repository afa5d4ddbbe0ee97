/*
 * Puts an ice sword into slot 5 of a stone sword's stack through XfoxFlyingHelper and has the
 * player use the stone sword. It then gathers the XfoxSwordEntityS entities within 3 blocks of the
 * player. It checks that the items they hold are exactly those two swords, and that each entity
 * answers m_21830_ true for the player.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.pet.XfoxSwordEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingHelper;

import org.junit.jupiter.api.Test;

class FlyingSwordTest {
	@Test
	void flyingSwordLaunchesItselfAndAStoredSwordOnRightClick() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("flier");
		Item sword = XfoxmodModItems.XFOX_STONE_SWORD.get(), stored = XfoxmodModItems.XFOX_ICE_SWORD.get();
		ItemStack weapon = new ItemStack(sword);
		XfoxFlyingHelper.setSlotItem(weapon, 5, new ItemStack(stored));
		use(p, weapon);
		List<XfoxSwordEntityS> flying = around(p, XfoxSwordEntityS.class, 3);
		// The items are compared as sets, so the order of the entities does not matter. An extra
		// entity holding one of the two swords would still pass, but a missing sword or a third
		// item type fails.
		assertEquals(Set.of(sword, stored), flying.stream().map(e -> e.m_21205_().m_41720_()).collect(Collectors.toSet()));
		assertTrue(flying.stream().allMatch(e -> e.m_21830_(p)), "the player's swords");
	}
}
