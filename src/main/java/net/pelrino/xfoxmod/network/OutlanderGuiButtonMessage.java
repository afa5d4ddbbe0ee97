/*
 * Carries a button press from an Outlander screen to the server as a button id plus a block
 * position. On the server it runs the matching action on the XfoxEntity bound to the player's open
 * menu. enqueueWork moves the action onto the main thread. The action runs only if there is a
 * sender, the position passes m_46805_, the open menu is one of the three Outlander menus, the
 * entity passes m_21830_ for the player, and it is nearer than 8. Registration happens at common
 * setup through XfoxmodMod.addNetworkMessage.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.procedures.OutlanderXwaProcedure;
import net.pelrino.xfoxmod.procedures.OutlanderXwbProcedure;
import net.pelrino.xfoxmod.procedures.OutlanderXwcProcedure;
import net.pelrino.xfoxmod.procedures.OutlanderXwdProcedure;
import net.pelrino.xfoxmod.world.inventory.OutlanderBackpackMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderGuiMenu;
import net.pelrino.xfoxmod.world.inventory.OutlanderSkillMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class OutlanderGuiButtonMessage {
	/**
	 * buttonID selects the action; x, y and z are used only for the position check.
	 */
	private final int buttonID, x, y, z;

	public OutlanderGuiButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.x = buffer.readInt();
		this.y = buffer.readInt();
		this.z = buffer.readInt();
	}

	public OutlanderGuiButtonMessage(int buttonID, int x, int y, int z) {
		this.buttonID = buttonID;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Writes in the same order the buffer constructor reads (buttonID, x, y, z); changing one
	 * order without the other would swap the fields.
	 */
	public static void buffer(OutlanderGuiButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.writeInt(message.x);
		buffer.writeInt(message.y);
		buffer.writeInt(message.z);
	}

	public static void handler(OutlanderGuiButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			Player player = context.getSender();
			handleButtonAction(player, message.buttonID, message.x, message.y, message.z);
		});
		// The packet is marked handled right away, before the queued work has run.
		context.setPacketHandled(true);
	}

	/**
	 * Returns null for any other menu type, which makes handleButtonAction stop at the XfoxEntity
	 * check.
	 */
	private static Entity getBoundEntityFromContainer(AbstractContainerMenu container) {
		if (container instanceof OutlanderGuiMenu guiMenu) {
			return guiMenu.getBoundEntity();
		} else if (container instanceof OutlanderBackpackMenu backpackMenu) {
			return backpackMenu.getBoundEntity();
		} else if (container instanceof OutlanderSkillMenu skillMenu) {
			return skillMenu.getBoundEntity();
		}
		return null;
	}

	public static void handleButtonAction(Player player, int buttonID, int x, int y, int z) {
		if (player == null) return;
		Level world = player.m_9236_();
		BlockPos pos = new BlockPos(x, y, z);
		// If the position from the packet fails m_46805_, the press is ignored.
		if (!world.m_46805_(pos)) return;

		// The target entity comes from the player's open menu, not from the packet, so a packet
		// can only choose which action runs.
		Entity targetEntity = getBoundEntityFromContainer(player.f_36096_);

		if (!(targetEntity instanceof XfoxEntity xfoxEntity)) return;

		if (!xfoxEntity.m_21830_(player)) return;
		// A distance of 8 or more cancels the press; 7.9 proceeds and 8.0 does not.
		if (xfoxEntity.m_20270_(player) >= 8) return;

		switch (buttonID) {
			// Ids 0 to 3 pass only the entity to a procedure; ids 4 to 7 act only for a
			// ServerPlayer; any other id does nothing.
			case 0 -> OutlanderXwaProcedure.execute(xfoxEntity);
			case 1 -> OutlanderXwbProcedure.execute(xfoxEntity);
			case 2 -> OutlanderXwcProcedure.execute(xfoxEntity);
			case 3 -> OutlanderXwdProcedure.execute(xfoxEntity);
			case 4 -> {
				if (player instanceof ServerPlayer serverPlayer) {
					xfoxEntity.teleportToOwnerSpawn(serverPlayer);
				}
			}
			case 5 -> {
				if (player instanceof ServerPlayer serverPlayer) {
					xfoxEntity.openMenu(serverPlayer, 1);
				}
			}
			// Ids 6 and 7 return early when their matching menu is already open, so the same menu
			// is not reopened over itself; id 5 has no such check.
			case 6 -> {
				if (player instanceof ServerPlayer serverPlayer) {
					if (player.f_36096_ instanceof OutlanderGuiMenu) {
						return;
					}
					xfoxEntity.openMenu(serverPlayer, 0);
				}
			}
			case 7 -> {
				if (player instanceof ServerPlayer serverPlayer) {
					if (player.f_36096_ instanceof OutlanderSkillMenu) {
						return;
					}
					xfoxEntity.openMenu(serverPlayer, 2);
				}
			}
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		XfoxmodMod.addNetworkMessage(OutlanderGuiButtonMessage.class, OutlanderGuiButtonMessage::buffer,
				OutlanderGuiButtonMessage::new, OutlanderGuiButtonMessage::handler);
	}
}
