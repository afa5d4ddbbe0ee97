package net.pelrino.xfoxmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.pelrino.xfoxmod.block.XfoxDingBlock;
import net.pelrino.xfoxmod.event.SwordFlyingEvent;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.network.XfoxPhoneMessage;

import org.junit.jupiter.api.Test;

class ModLoadTest {
	@Test
	void loaderRegistersTheModsRegistersMessagesAndSubscribers() {
		assertNotNull(StandInLoader.load());
		assertInstanceOf(XfoxDingBlock.class, BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("xfoxmod", "xfox_ding")));
		assertEquals(XfoxmodModBlocks.XFOX_DING.get(), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("xfoxmod", "xfox_ding")));
		assertEquals(XfoxmodModItems.XFOX_PHONE.get(), BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("xfoxmod", "xfox_phone")));
		for (var registry : new net.minecraft.core.Registry<?>[] { BuiltInRegistries.f_256975_, BuiltInRegistries.f_257033_, BuiltInRegistries.f_257049_,
				BuiltInRegistries.f_256818_, BuiltInRegistries.f_256780_, BuiltInRegistries.f_256974_, BuiltInRegistries.f_257034_, BuiltInRegistries.f_279662_ })
			assertTrue(registry.m_6566_().stream().anyMatch(id -> id.m_135827_().equals("xfoxmod")), registry.toString());
		assertTrue(XfoxmodMod.PACKET_HANDLER.messageIds().containsKey(XfoxDingOpenMenuPacket.class));
		assertTrue(XfoxmodMod.PACKET_HANDLER.messageIds().containsKey(XfoxPhoneMessage.class));
		assertTrue(MinecraftForge.EVENT_BUS.listeners().stream().anyMatch(l -> l.name().startsWith(SwordFlyingEvent.class.getName())));
		assertTrue(FMLJavaModLoadingContext.get().getModEventBus().listeners().stream().anyMatch(l -> l.name().contains("registerMessage")));
	}
}
