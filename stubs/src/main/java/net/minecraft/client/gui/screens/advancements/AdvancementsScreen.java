// Stand-in for Minecraft's net.minecraft.client.gui.screens.advancements.AdvancementsScreen: plain host code written from the mod's callers.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    /**
     * The advancements argument is ignored; Minecraft's screen keeps it to build its tabs.
     */
    public AdvancementsScreen(ClientAdvancements advancements) { super(Component.m_237115_("gui.advancements")); }
}
