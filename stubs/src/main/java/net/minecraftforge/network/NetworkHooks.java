// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: plain host code written from the mod's callers.
package net.minecraftforge.network;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.StandInLoader;

public class NetworkHooks {
	// The stand-in's client reads entities straight from the server level, so no spawn packet is needed.
	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		return null;
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider) {
		openScreen(player, provider, buf -> {
		});
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
		openScreen(player, provider, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.m_9236_().m_5776_())
			return;
		OptionalInt id = player.m_5893_(provider);
		// Only the local client player gets a client menu and screen here; Forge sends an
		// open-screen packet to any player.
		if (id.isEmpty() || player != StandInLoader.clientPlayer())
			return;
		int windowId = id.getAsInt();
		AbstractContainerMenu menu = player.f_36096_;
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		// The extra-data buffer reaches the client menu factory as this same object, without going
		// through a packet.
		Minecraft.m_91087_().standInReceive(() -> menu.standInClient = openClientScreen(menu.m_6772_(), windowId, provider.m_5446_(), extraData));
	}

	private static <T extends AbstractContainerMenu> T openClientScreen(MenuType<T> type, int windowId, Component title, FriendlyByteBuf extraData) {
		Minecraft mc = Minecraft.m_91087_();
		Player local = mc.f_91074_;
		Inventory inv = local.m_150109_();
		T clientMenu = type.create(windowId, inv, extraData);
		local.f_36096_ = clientMenu;
		MenuScreens.getScreenFactory(type, mc, windowId, title).ifPresent(f -> mc.m_91152_(f.m_96214_(clientMenu, inv, title)));
		return clientMenu;
	}
}
