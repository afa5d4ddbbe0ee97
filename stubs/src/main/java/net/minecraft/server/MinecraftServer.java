// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: plain host code written from the mod's callers.
package net.minecraft.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final Scoreboard scoreboard = new Scoreboard();

    public MinecraftServer() {
        for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) levels.put(key, new ServerLevel(this, key));
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public PlayerList m_6846_() { return playerList; }
    public RecipeManager m_129894_() { return recipeManager; }
    public Scoreboard m_129896_() { return scoreboard; }
    public StructureTemplateManager m_236738_() { return structureManager; }
    /**
     * Always the fixed RegistryAccess.STANDIN here, not registries loaded for this server.
     */
    public RegistryAccess m_206579_() { return RegistryAccess.STANDIN; }

    /**
     * This stub only ticks each level in turn; Minecraft's server tick also runs player, network
     * and autosave work.
     */
    public void m_5705_(BooleanSupplier hasTime) {
        for (ServerLevel level : levels.values()) level.m_8793_(hasTime);
    }
}
