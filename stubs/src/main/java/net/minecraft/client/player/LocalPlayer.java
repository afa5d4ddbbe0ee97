// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the client's player; in single-player its state follows the server player it joined as.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_ = new ClientPacketListener();
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_6302_());
        this.server = server;
        m_20084_(server.m_20148_());
        standInSync();
    }

    /**
     * Copies position, rotation and inventory contents straight from the server player, whereas
     * Minecraft's client player gets these only from network packets.
     */
    public void standInSync() {
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        Inventory from = server.m_150109_(), to = m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
        to.f_35977_ = from.f_35977_;
    }

    @Override
    public void m_6915_() {
        server.m_6915_();
        f_36096_.m_6877_(this);
        super.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
