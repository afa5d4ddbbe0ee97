package net.pelrino.xfoxmod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxSystemA;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class ProtectButtonAndSystemItemTest {
	@Test
	void protectButtonTogglesThePetFriendScore() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Guardian");
		ItemStack button = new ItemStack(XfoxmodModItems.XFOX_PET_PROTECT_BUTTON.get());
		player.m_21008_(InteractionHand.MAIN_HAND, button);
		Scoreboard scores = player.m_9236_().m_6188_();
		for (int expected : new int[] { 1, 0 }) {
			player.f_8941_.m_6261_(player, player.m_9236_(), button, InteractionHand.MAIN_HAND);
			assertEquals(expected, scores.m_83471_("Guardian", scores.m_83477_("xfoxfriend")).m_83400_());
			assertEquals(expected == 1 ? "xfoxmod.pet_protect_a" : "xfoxmod.pet_protect_b", player.standInMessages.get(player.standInMessages.size() - 1).getString());
		}
	}

	@Test
	void systemItemOpensTheSystemGuideScreenOnTheClient() {
		StandInLoader.load();
		StandInLoader.player("Reader");
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = mc.f_91074_;
		local.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_SYSTEM.get()));
		local.m_21205_().m_41720_().m_7203_(mc.f_91073_, local, InteractionHand.MAIN_HAND);
		assertInstanceOf(XfoxSystemA.class, mc.f_91080_);
	}
}
