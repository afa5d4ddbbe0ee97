// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: plain host code written from the mod's callers.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public ResourceLocation getName() {
		return name;
	}

	public Map<Class<?>, Integer> messageIds() {
		Map<Class<?>, Integer> ids = new LinkedHashMap<>();
		messages.forEach((c, m) -> ids.put(c, m.id));
		return ids;
	}

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		if (messages.values().stream().anyMatch(m -> m.id == index))
			throw new IllegalArgumentException("Duplicate message id " + index + " on channel " + name);
		messages.put(type, new Message<>(index, encoder, decoder, handler));
	}

	public <M> void sendToServer(M message) {
		// Runs the handler at once, in the calling thread, with the client player as sender; Forge
		// sends a packet instead.
		deliver(message, StandInLoader.clientPlayer());
	}

	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		// Only the local client player receives here; Forge sends to every listed player.
		if (target.players().contains(StandInLoader.clientPlayer()))
			deliver(message, null);
	}

	@SuppressWarnings("unchecked")
	private <M> void deliver(M message, ServerPlayer sender) {
		Message<M> m = (Message<M>) messages.get(message.getClass());
		if (m == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		m.encoder.accept(message, buf);
		M decoded = m.decoder.apply(buf);
		NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
		if (sender == null)
			net.minecraft.client.Minecraft.m_91087_().standInReceive(() -> m.handler.accept(decoded, () -> ctx));
		else
			m.handler.accept(decoded, () -> ctx);
	}
}
