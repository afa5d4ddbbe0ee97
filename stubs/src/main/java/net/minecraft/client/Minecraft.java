// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton with its player, level and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final ResourceManager resources = new MultiPackResourceManager(PackType.CLIENT_RESOURCES);
    private final EntityModelSet models = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();

    /**
     * Unlike Minecraft, where the instance is set by its constructor and this getter only returns
     * it, this stub builds the client object on the first call.
     */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static void standInJoin(ServerPlayer player) {
        Minecraft mc = m_91087_();
        mc.f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, player);
    }

    // Stand-in only: what the server sends while the client acts (a button press) is handled after the action, as the client's loop reads its packets.
    private int acting;
    private final java.util.ArrayDeque<Runnable> received = new java.util.ArrayDeque<>();
    public void standInReceive(Runnable packet) { if (acting > 0) received.add(packet); else packet.run(); }
    public void standInAct(Runnable action) {
        acting++;
        try { action.run(); } finally { acting--; }
        while (acting == 0 && !received.isEmpty()) received.poll().run();
    }

    public void m_91152_(Screen screen) {
        Screen old = f_91080_;
        f_91080_ = screen;
        if (old != null && old != screen) old.m_7861_();
        if (screen != null) {
            if (f_91074_ != null) f_91074_.standInSync();
            // Screens are laid out at a fixed 427 by 240 here, while Minecraft passes the window's
            // current scaled GUI width and height.
            screen.m_6575_(this, 427, 240);
        }
    }

    public ResourceManager m_91098_() { return resources; }
    public EntityModelSet m_167973_() { return models; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public EntityRenderDispatcher m_91290_() { return entityRenderer; }
    public float m_91296_() { return 0; }
}
