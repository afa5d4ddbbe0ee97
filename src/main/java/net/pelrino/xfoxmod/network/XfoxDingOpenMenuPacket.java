/*
 * Asks the server to open the ding block's menu at a given position with a chosen menu type. The
 * position and type are written and read in the same order, and handler, on the main thread, looks
 * up the block entity there for the sending player. It then opens a screen whose menu comes from
 * XfoxDingBlockEntity.createMenu with that type.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxDingOpenMenuPacket {
    private final BlockPos blockPos;
    private final int menuType;

    // 構造函數：用於發送端創建消息
    public XfoxDingOpenMenuPacket(BlockPos blockPos, int menuType) {
        this.blockPos = blockPos;
        this.menuType = menuType;
    }

    // 構造函數：用於接收端從緩沖區讀取數據 包動作途中自行調用的方法
    public XfoxDingOpenMenuPacket(FriendlyByteBuf buffer) {
        // Reads in the order buffer writes: the position through m_130135_, then the int menu
        // type.
        this.blockPos = buffer.m_130135_();
        this.menuType = buffer.readInt();
    }

    // 編碼：將消息數據寫入緩沖區 包動作途中自行調用的方法
    public static void buffer(XfoxDingOpenMenuPacket message, FriendlyByteBuf buffer) {
        buffer.m_130064_(message.blockPos);
        buffer.writeInt(message.menuType);
    }

    // 處理：接收端處理消息 包動作途中自行調用的方法
    public static void handler(XfoxDingOpenMenuPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // 從發送方獲得玩家
            ServerPlayer player = context.getSender();
            // Packets without a sending player, such as ones arriving on the client, do nothing.
            if (player != null) {
                BlockEntity blockEntity = player.m_9236_().m_7702_(message.blockPos);
                // If the block entity at that position is missing or of another class, no menu
                // opens.
                if (blockEntity instanceof XfoxDingBlockEntity dingEntity) {
                    // 打開菜單
                    NetworkHooks.openScreen(player, new MenuProvider() {
                        @Override
                        public Component m_5446_() {
                            // The screen title is given as a translation key.
                            return Component.m_237115_("container.xfoxmod.xfox_ding");
                        }

                        // Each time the menu is built, message.menuType is passed through, so the
                        // menu matches the type the packet requested.
                        @Override
                        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                            // 傳遞目標類型給菜單
                            return dingEntity.createMenu(id, inventory, player, message.menuType);
                        }
                    }, (Consumer<FriendlyByteBuf>) (friendlyByteBuf -> {
                        // Extra data sent with the open request: the entity's m_58899_ value,
                        // written with the same m_130064_ writer that buffer uses for blockPos.
                        friendlyByteBuf.m_130064_(dingEntity.m_58899_());
                    }));
                }
            }
        });
        // Set before the queued lookup runs.
        context.setPacketHandled(true);
    }

    // 註冊：在MOD模組 網絡消息註冊
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Passes the encoder, decoding constructor and handler to XfoxmodMod.addNetworkMessage
        // during common setup.
        XfoxmodMod.addNetworkMessage(
                XfoxDingOpenMenuPacket.class,
                XfoxDingOpenMenuPacket::buffer,
                XfoxDingOpenMenuPacket::new,
                XfoxDingOpenMenuPacket::handler
        );
    }
}
