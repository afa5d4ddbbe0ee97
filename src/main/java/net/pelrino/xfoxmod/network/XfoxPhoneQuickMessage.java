/*
 * Lets the client set a quick value on the phone item held in the player's main hand. sendSetQuick
 * encodes one int, and the server handler decodes it and, on the main thread, passes it with that
 * stack to XfoxPhoneItem.setQuick.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxPhoneQuickMessage {
    private final int quickValue;

    // 構造函數，接受快捷值
    public XfoxPhoneQuickMessage(int quickValue) {
        this.quickValue = quickValue;
    }

    // 從緩衝區讀取數據的構造函數
    public XfoxPhoneQuickMessage(FriendlyByteBuf buffer) {
        // Reads the single int that buffer writes; both sides must keep this one-field layout.
        this.quickValue = buffer.readInt();
    }

    // 將數據寫入緩衝區的靜態方法
    public static void buffer(XfoxPhoneQuickMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.quickValue);
    }

    // 處理網絡消息的靜態方法
    public static void handler(XfoxPhoneQuickMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player, as when the packet arrives on the client, it is ignored.
            if (player != null) {
                // 獲取玩家主手物品
                ItemStack mainHand = player.m_21205_();
                // Only the main hand is checked; a phone in the off hand or elsewhere in the
                // inventory is not changed, and any other held item leaves the value unused.
                if (mainHand.m_41720_() instanceof XfoxPhoneItem) {
                    XfoxPhoneItem.setQuick(mainHand, message.quickValue);
                }
            }
        });
        // Marked handled before the queued task runs.
        context.setPacketHandled(true);
    }

    // 註冊此消息
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Passes the encoder, decoding constructor and handler to XfoxmodMod.addNetworkMessage
        // during common setup.
        XfoxmodMod.addNetworkMessage(
                XfoxPhoneQuickMessage.class,
                XfoxPhoneQuickMessage::buffer,
                XfoxPhoneQuickMessage::new,
                XfoxPhoneQuickMessage::handler
        );
    }

    // 發送消息給服務器
    public static void sendSetQuick(int quickValue) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(
                new XfoxPhoneQuickMessage(quickValue));
    }
}
