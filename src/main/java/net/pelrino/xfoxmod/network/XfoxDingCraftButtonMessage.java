/*
 * A server-bound packet with no fields that makes the server call clearTrashSlots on the sender's
 * open XfoxDingCraftMenu. Because it has no fields, buffer writes nothing and the buffer
 * constructor reads nothing. send() is the client-side entry point, and registerMessage adds the
 * packet to the mod channel at common setup.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxDingCraftButtonMessage {
	public XfoxDingCraftButtonMessage() {
	}

	public XfoxDingCraftButtonMessage(FriendlyByteBuf buffer) {
	}

	public static void buffer(XfoxDingCraftButtonMessage message, FriendlyByteBuf buffer) {
	}

	public static void handler(XfoxDingCraftButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			// The request is dropped silently if there is no sender or the open menu is another
			// type, for example when the screen was closed before the packet was handled.
			if (player != null) {
				AbstractContainerMenu container = player.f_36096_;
				if (container instanceof XfoxDingCraftMenu menu) {
					menu.clearTrashSlots();
				}
			}
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		XfoxmodMod.addNetworkMessage(XfoxDingCraftButtonMessage.class, XfoxDingCraftButtonMessage::buffer,
				XfoxDingCraftButtonMessage::new, XfoxDingCraftButtonMessage::handler);
	}

	/**
	 * Sends a fresh empty instance; the server works out the target menu from the sender alone.
	 */
	public static void send() {
		XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingCraftButtonMessage());
	}
}
