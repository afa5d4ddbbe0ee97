// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client side of a server level, reading its blocks, block entities and entities.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) { super(server, true); }
}
