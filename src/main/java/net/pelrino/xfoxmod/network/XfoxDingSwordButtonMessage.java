/*
 * Sends a payload-free click from the client to the server, where it is forwarded to the player's
 * open XfoxDingSwordMenu.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxDingSwordButtonMessage {

    /**
     * No fields, so encoding writes nothing and decoding reads nothing; the packet's arrival is
     * the whole message.
     */
    public XfoxDingSwordButtonMessage() {
    }

    // 從字節緩沖區讀取數據的構造函數
    public XfoxDingSwordButtonMessage(FriendlyByteBuf buffer) {
    }

    // 將數據寫入字節緩沖區的靜態方法
    public static void buffer(XfoxDingSwordButtonMessage message, FriendlyByteBuf buffer) {
    }

    // 處理網絡消息的靜態方法
    public static void handler(XfoxDingSwordButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Nothing happens without a sending player or when the open menu in f_36096_ is not an
            // XfoxDingSwordMenu, so a click after the menu has closed is ignored.
            if (player != null) {
                AbstractContainerMenu menu = player.f_36096_;
                if (menu instanceof XfoxDingSwordMenu dingMenu) {
                    dingMenu.handleButtonClick();
                }
            }
        });
        // Marked handled right away; the menu call runs in the queued main-thread task.
        context.setPacketHandled(true);
    }

    // 註冊消息的事件處理程序
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        XfoxmodMod.addNetworkMessage(
                XfoxDingSwordButtonMessage.class,
                XfoxDingSwordButtonMessage::buffer,
                XfoxDingSwordButtonMessage::new,
                XfoxDingSwordButtonMessage::handler
        );
    }

    // 發送消息給服務器
    public static void send() {
        // Each call sends one click, so one call leads to one handleButtonClick on the server.
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingSwordButtonMessage());
    }
}
