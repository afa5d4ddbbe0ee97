// Stand-in for Minecraft's net.minecraft.server.players.PlayerList: plain host code written from the mod's callers.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    // The stand-in loader's join: the player is already in its level.
    public void add(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }
}
