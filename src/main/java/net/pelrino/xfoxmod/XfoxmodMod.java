/*
 * Mod entry point. The constructor attaches each deferred registry to the mod event bus, registers
 * the COMMON config spec and then runs YSMModelInjector.copyXFoxDolls. The static
 * addNetworkMessage gives each packet type the next sequential id on the shared channel.
 */
package net.pelrino.xfoxmod;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.init.XfoxmodModAttributes;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.init.XfoxmodModParticleTypes;
import net.pelrino.xfoxmod.init.XfoxmodModTabs;
import net.pelrino.xfoxmod.network.NetworkHandler;
import net.pelrino.xfoxmod.procedures.YSMModelInjector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("xfoxmod")
public class XfoxmodMod {
	public static final Logger LOGGER = LogManager.getLogger(XfoxmodMod.class);
	/**
	 * Same object as NetworkHandler.INSTANCE, so anything registered through either reference ends
	 * up on one channel.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkHandler.INSTANCE;
	/**
	 * Next free message id. Each addNetworkMessage call uses the current value and then adds one,
	 * so the first three calls get 0, 1 and 2. The ids therefore depend on call order, which has
	 * to match on client and server.
	 */
	private static int messageID = 0;

	public XfoxmodMod() {
		// Every REGISTRY below is attached to this mod event bus so that its entries are
		// registered during loading.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		XfoxmodModBlocks.REGISTRY.register(bus);
		XfoxmodModItems.REGISTRY.register(bus);
		XfoxmodModBlockEntities.REGISTRY.register(bus);
		XfoxmodModMenus.REGISTRY.register(bus);
		XfoxmodModEntities.REGISTRY.register(bus);
		XfoxmodModMobEffects.REGISTRY.register(bus);
		XfoxmodModParticleTypes.REGISTRY.register(bus);
		XfoxmodModAttributes.REGISTRY.register(bus);
		XfoxmodModTabs.REGISTRY.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, XfoxPowerConfig.COMMON_SPEC);
		// Runs last in the constructor, after every registry and the config spec have been
		// registered.
		YSMModelInjector.copyXFoxDolls();
	}

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
