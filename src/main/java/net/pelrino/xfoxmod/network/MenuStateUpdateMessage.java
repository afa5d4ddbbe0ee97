/*
 * Network message carrying one menu-state entry either way: a server stores it in the sender's
 * open menu, and a client stores it in its own player's menu and also hands it to the current
 * screen. It registers itself with XfoxmodMod during common setup, passing its encoder, decoding
 * constructor and handler.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.init.XfoxmodModMenus;
import net.pelrino.xfoxmod.init.XfoxmodModScreens;

/**
 * Carries one menu-state change ("type:name" = state) to the other side. Type 0 states are text,
 * type 1 states are flags; other types carry no state.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class MenuStateUpdateMessage {
	private final int elementType;
	private final String name;
	private final Object elementState;

	public MenuStateUpdateMessage(int elementType, String name, Object elementState) {
		this.elementType = elementType;
		this.name = name;
		this.elementState = elementState;
	}

	public MenuStateUpdateMessage(FriendlyByteBuf buffer) {
		this.elementType = buffer.readInt();
		this.name = buffer.m_130277_();
		// Must read in the order buffer writes: an int type, the name, then a state only for types
		// 0 and 1; for example, type 2 arrives with a null state after just the type and name.
		this.elementState = elementType == 0 ? buffer.m_130277_() : elementType == 1 ? (Object) buffer.readBoolean() : null;
	}

	public static void buffer(MenuStateUpdateMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.elementType);
		buffer.m_130070_(message.name);
		if (message.elementType == 0) {
			// Any object becomes text here, so a type-0 state of Integer 5 arrives as the String
			// "5", and a null one arrives as "null".
			buffer.m_130070_(String.valueOf(message.elementState));
		} else if (message.elementType == 1) {
			// Anything other than Boolean.TRUE, null included, is written as false.
			buffer.writeBoolean(Boolean.TRUE.equals(message.elementState));
		}
	}

	public static void handler(MenuStateUpdateMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The map writes run inside enqueueWork, not on the network thread that called the
		// handler.
		context.enqueueWork(() -> {
			ServerPlayer sender = context.getSender();
			if (sender != null) {
				// Only the sender's open menu takes the change.
				if (sender.f_36096_ instanceof XfoxmodModMenus.MenuAccessor menu) {
					menu.getMenuState().put(message.elementType + ":" + message.name, message.elementState);
				}
			} else {
				// A null sender means this copy was received on the client; DistExecutor keeps the
				// client-only code from running on a dedicated server.
				DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
					Minecraft mc = Minecraft.m_91087_();
					if (mc.f_91074_ != null && mc.f_91074_.f_36096_ instanceof XfoxmodModMenus.MenuAccessor menu) {
						menu.getMenuState().put(message.elementType + ":" + message.name, message.elementState);
					}
					if (mc.f_91080_ instanceof XfoxmodModScreens.ScreenAccessor screen) {
						screen.updateMenuState(message.elementType, message.name, message.elementState);
					}
				});
			}
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		XfoxmodMod.addNetworkMessage(MenuStateUpdateMessage.class, MenuStateUpdateMessage::buffer,
				MenuStateUpdateMessage::new, MenuStateUpdateMessage::handler);
	}
}
