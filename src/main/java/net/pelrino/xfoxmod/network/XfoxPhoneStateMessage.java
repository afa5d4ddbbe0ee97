/*
 * Carries a GUI state integer for the phone screen in both directions over one packet type, and
 * the type field tells the two directions apart. A client calls sendSetState. The server handler
 * applies the state to the sender's XfoxPhoneMenu and replies to that same player with a
 * TYPE_SERVER_SYNC_STATE copy. The client handler then applies the value to the open
 * XfoxPhoneScreen's menu and to the screen itself. Registration happens during common setup
 * through the MOD event bus.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.client.screens.XfoxPhoneScreen;
import net.pelrino.xfoxmod.world.inventory.XfoxPhoneMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxPhoneStateMessage {

    /**
     * The server branch acts only on TYPE_CLIENT_SET_STATE and the client branch only on
     * TYPE_SERVER_SYNC_STATE, so a packet whose type does not match its receiving side is ignored.
     */
    public static final int TYPE_CLIENT_SET_STATE = 0;
    public static final int TYPE_SERVER_SYNC_STATE = 1;

    private final int type;
    private final int guiState;

    // 构造函数：客户端 -> 服务端 (仅发送 GUI 状态)
    public XfoxPhoneStateMessage(int guiState) {
        this.type = TYPE_CLIENT_SET_STATE;
        this.guiState = guiState;
    }

    // 构造函数：服务端 -> 客户端 (发送同步包)
    public XfoxPhoneStateMessage(int type, int guiState) {
        this.type = type;
        this.guiState = guiState;
    }

    /**
     * Decodes in the same order that buffer writes: type first, then guiState. Each is a 4-byte
     * int, so the payload is always 8 bytes.
     */
    public XfoxPhoneStateMessage(FriendlyByteBuf buffer) {
        this.type = buffer.readInt();
        this.guiState = buffer.readInt();
    }

    // --- 静态方法：编码 ---
    public static void buffer(XfoxPhoneStateMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
        buffer.writeInt(message.guiState);
    }

    // --- 静态方法：处理 ---
    public static void handler(XfoxPhoneStateMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // A non-null sender marks a packet received on the server, while on the client it is null;
        // this choice alone picks one of the two branches below.
        ServerPlayer sender = context.getSender();

        if (sender != null) {
            // 情况 A: 服务端收到包 (来自客户端的状态改变请求)

            context.enqueueWork(() -> {
                if (message.type == TYPE_CLIENT_SET_STATE) {
                    AbstractContainerMenu openMenu = sender.f_36096_;

                    // If the sender's menu in f_36096_ is not a phone menu, nothing is updated and
                    // no reply is sent.
                    if (openMenu instanceof XfoxPhoneMenu) {
                        XfoxPhoneMenu phoneMenu = (XfoxPhoneMenu) openMenu;

                        // 1. 更新服务端菜单状态
                        phoneMenu.updateVirtualSlotPositions(message.guiState);

                        // 2. 立即发送同步包回客户端
                        // 使用 with(() -> sender) 确保只发给当前玩家
                        XfoxmodMod.PACKET_HANDLER.send(
                                PacketDistributor.PLAYER.with(() -> sender),
                                new XfoxPhoneStateMessage(TYPE_SERVER_SYNC_STATE, message.guiState)
                        );
                    }
                }
            });

        } else {
            // 情况 B: 客户端收到包 (来自服务端的状态同步请求)

            context.enqueueWork(() -> {
                if (message.type == TYPE_SERVER_SYNC_STATE) {
                    // The Minecraft and screen references stay inside a client-only lambda, so
                    // this code is never run on a dedicated server.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                        Minecraft mc = Minecraft.m_91087_();
                        Screen currentScreen = mc.f_91080_;

                        if (currentScreen instanceof XfoxPhoneScreen) {
                            XfoxPhoneScreen phoneScreen = (XfoxPhoneScreen) currentScreen;

                            // 1. 更新客户端菜单的虚拟槽位位置
                            ((XfoxPhoneMenu) phoneScreen.m_6262_())
                                    .updateVirtualSlotPositions(message.guiState);

                            // 2. 同步 Screen 内部状态
                            phoneScreen.setGuiState(message.guiState);
                        }
                    });
                }
            });
        }
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        XfoxmodMod.addNetworkMessage(
                XfoxPhoneStateMessage.class,
                XfoxPhoneStateMessage::buffer,
                XfoxPhoneStateMessage::new,
                XfoxPhoneStateMessage::handler
        );
    }

    // --- 辅助发送方法 ---
    public static void sendSetState(int guiState) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneStateMessage(guiState));
    }

    public int getGuiState() { return guiState; }
    public int getType() { return type; }
}
