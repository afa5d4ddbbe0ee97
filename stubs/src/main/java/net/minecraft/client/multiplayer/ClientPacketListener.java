// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener: plain host code written from the mod's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientGamePacketListener;

public class ClientPacketListener implements ClientGamePacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements m_105145_() { return advancements; }
}
