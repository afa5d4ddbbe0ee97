/*
 * Network message carrying a home-screen button press as four ints, the button id and a block
 * position, to a handler that passes it on to XfoxHomeBuildProcedure2; handleButtonAction can also
 * be called directly. The constructor from a buffer must read in the same order buffer writes.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.procedures.XfoxHomeBuildProcedure2;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxHomeGuiButtonMessage {
	/**
	 * Each field is written and read as one int, in declaration order.
	 */
	private final int buttonID, x, y, z;

	public XfoxHomeGuiButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public XfoxHomeGuiButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static void buffer(XfoxHomeGuiButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(XfoxHomeGuiButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			// On the receiving client getSender gives null, so handleButtonAction returns at once
			// and nothing is built there.
			Player player = context.getSender();
			handleButtonAction(player, message.buttonID, message.x, message.y, message.z);
		});
		context.setPacketHandled(true);
	}

	/**
	 * Runs on both sides (the screen also calls it locally); buttons 0 to 5 build home template 0
	 * to 5, other ids do nothing in the procedure.
	 */
	public static void handleButtonAction(Player entity, int buttonID, int x, int y, int z) {
		if (entity == null) return;
		Level world = entity.m_9236_();
		// The press is dropped when m_46805_ is false for the sent position, so the procedure only
		// runs for a position that check accepts.
		if (!world.m_46805_(new BlockPos(x, y, z))) return;
		XfoxHomeBuildProcedure2.execute(world, entity, buttonID);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		// Registered during common setup with its encoder, decoding constructor and handler.
		XfoxmodMod.addNetworkMessage(XfoxHomeGuiButtonMessage.class, XfoxHomeGuiButtonMessage::buffer,
				XfoxHomeGuiButtonMessage::new, XfoxHomeGuiButtonMessage::handler);
	}
}
