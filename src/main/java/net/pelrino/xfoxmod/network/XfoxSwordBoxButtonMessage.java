/*
 * Sends a sword box button press from client to server, identified by a button number and a block
 * position. On the server, handler queues handleButtonAction, which does nothing unless there is a
 * sender, m_46805_ accepts the position, and m_20275_ at the block's centre is at most 64.0. It
 * then looks up the block entity there; if that is an XfoxSwordBoxBlockEntity, button 0 opens it
 * and button 1 closes it.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxSwordBoxButtonMessage {

    private final int buttonID;
    private final BlockPos pos;

    /**
     * Reads the int button number and then the position, the same order in which buffer writes
     * them.
     */
    public XfoxSwordBoxButtonMessage(FriendlyByteBuf buffer) {
        this.buttonID = buffer.readInt();
        this.pos = buffer.m_130135_();
    }

    public XfoxSwordBoxButtonMessage(int buttonID, BlockPos pos) {
        this.buttonID = buttonID;
        this.pos = pos;
    }

    public static void buffer(XfoxSwordBoxButtonMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.buttonID);
        buffer.m_130064_(message.pos);
    }

    public static void handler(XfoxSwordBoxButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Player entity = context.getSender();
            int buttonID = message.buttonID;
            BlockPos pos = message.pos;
            handleButtonAction(entity, buttonID, pos);
        });
        context.setPacketHandled(true);
    }

    /**
     * Public, so it can also be called directly with a player. A null player is ignored, and
     * button numbers other than 0 and 1 do nothing.
     */
    public static void handleButtonAction(Player entity, int buttonID, BlockPos pos) {
        if (entity == null) return;

        Level world = entity.m_9236_();

        // 检查区块是否加载
        if (!world.m_46805_(pos)) return;

        // 检查玩家是否在可交互范围内
        if (entity.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) > 64.0D) return;

        BlockEntity blockEntity = world.m_7702_(pos);
        if (blockEntity instanceof XfoxSwordBoxBlockEntity swordBox) {
            if (buttonID == 0) {
                // 开启剑盒
                swordBox.open();
            } else if (buttonID == 1) {
                // 关闭剑盒
                swordBox.close();
            }
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // 注册消息
        XfoxmodMod.addNetworkMessage(
                XfoxSwordBoxButtonMessage.class,
                XfoxSwordBoxButtonMessage::buffer,
                XfoxSwordBoxButtonMessage::new,
                XfoxSwordBoxButtonMessage::handler
        );
    }

}
