// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: plain host code written from the mod's callers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    public final List<Component> standInMessages = new ArrayList<>();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /**
     * Always null here and the respawn dimension always the overworld, as if no respawn point were
     * set.
     */
    public BlockPos m_8961_() { return null; }
    public ResourceKey<Level> m_8963_() { return Level.f_46428_; }

    public PlayerEnderChestContainer m_36327_() { return enderChest; }
    /**
     * Messages are only kept in standInMessages; nothing reaches a client, unlike Minecraft.
     */
    @Override public void m_213846_(Component message) { standInMessages.add(message); }
    @Override public void m_5661_(Component message, boolean actionBar) { standInMessages.add(message); }

    public int m_9217_() { return containerCounter = containerCounter % 100 + 1; }

    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != f_36095_) m_6915_();
        int id = m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(id);
    }

    @Override
    public void m_6915_() {
        f_36096_.m_6877_(this);
        super.m_6915_();
    }

    @Override
    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        if (dest != m_9236_()) {
            m_9236_().standInRemove(this);
            dest.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        return true;
    }

    public void m_8999_(ServerLevel dest, double x, double y, double z, float yRot, float xRot) { m_264318_(dest, x, y, z, java.util.Set.of(), yRot, xRot); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_36096_.m_38946_();
    }
}
