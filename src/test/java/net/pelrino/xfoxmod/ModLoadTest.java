/*
 * Checks that loading the mod fills the game registries with its entries, registers its network
 * message and subscribes its event listener.
 */
package net.pelrino.xfoxmod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.event.SwordFlyingEvent;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;

import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void loaderRegistersTheModsRegistersMessagesAndSubscribers() {
		StandInLoader.load();
		// The block registered under xfoxmod:xfox_ding must be the same object that
		// XfoxmodModBlocks holds.
		assertEquals(XfoxmodModBlocks.XFOX_DING.get(), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("xfoxmod", "xfox_ding")));
		// Each of the eight registries must hold at least one id in the xfoxmod namespace; the
		// registry's text is the failure message.
		for (var registry : new net.minecraft.core.Registry<?>[] { BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_, BuiltInRegistries.f_257049_,
				BuiltInRegistries.f_256818_, BuiltInRegistries.f_256780_, BuiltInRegistries.f_256974_, BuiltInRegistries.f_257034_, BuiltInRegistries.f_279662_ })
			assertTrue(registry.m_6566_().stream().anyMatch(id -> id.m_135827_().equals("xfoxmod")), registry.toString());
		assertTrue(XfoxmodMod.PACKET_HANDLER.messageIds().containsKey(XfoxDingOpenMenuPacket.class));
		// A listener whose name begins with SwordFlyingEvent's class name shows that the class was
		// subscribed.
		assertTrue(MinecraftForge.EVENT_BUS.listeners().stream().anyMatch(l -> l.name().startsWith(SwordFlyingEvent.class.getName())));
	}
}
