/*
 * Lets a client manage numbered teleport records stored on the phone item and travel to them; each
 * packet carries a slot index, an action code and a name. The send methods build packets on the
 * client. On the server, handler queues work that checks there is a sender holding an
 * XfoxPhoneItem in the stack from m_21205_, then switches on the action to save, delete, teleport
 * or rename. The handle methods read and write records only through XfoxPhoneItem's static helpers
 * on that ItemStack. An action code outside the switch, such as ACTION_RENAME, is decoded but does
 * nothing.
 */
package net.pelrino.xfoxmod.network;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.util.TeleportUtil;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxPhoneTpMessage {

    // 动作类型常量
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_RENAME = 1; // 保留常量，实际流程走 ACTION_SET_NAME
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_GO = 3;
    public static final int ACTION_SET_NAME = 4; // 真正的重命名包

    private int index;
    private int action;
    private String name;

    public XfoxPhoneTpMessage() {}

    // 构造函数：发送给服务端 (保存/删除/传送等简单操作)
    public XfoxPhoneTpMessage(int index, int action) {
        this.index = index;
        this.action = action;
        // Simple actions still carry an empty name, because the encoder always writes a string
        // field.
        this.name = "";
    }

    // 构造函数：发送给服务端 (重命名操作，需携带 String)
    public XfoxPhoneTpMessage(int index, int action, String name) {
        this.index = index;
        this.action = action;
        this.name = name;
    }

    /**
     * Fields must be read in the same order that buffer writes them: index, action, then the name
     * string.
     */
    public XfoxPhoneTpMessage(FriendlyByteBuf buffer) {
        this.index = buffer.readInt();
        this.action = buffer.readInt();
        this.name = buffer.m_130277_();
    }

    public static void buffer(XfoxPhoneTpMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.index);
        buffer.writeInt(message.action);
        buffer.m_130070_(message.name);
    }

    public static void handler(XfoxPhoneTpMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a server-side sender there is no player or item to act on, so the queued
            // work stops here.
            if (player == null) return;

            ItemStack stack = player.m_21205_();
            // Every action works on the stack from m_21205_, so the packet is dropped unless that
            // stack holds the phone item.
            if (!(stack.m_41720_() instanceof XfoxPhoneItem)) return;

            switch (message.action) {
                case ACTION_SAVE:
                    handleSave(player, stack, message.index);
                    break;
                case ACTION_DELETE:
                    handleDelete(stack, message.index);
                    break;
                case ACTION_GO:
                    handleGo(player, stack, message.index);
                    break;
                case ACTION_SET_NAME:
                    handleSetName(stack, message.index, message.name);
                    break;
            }
        });
        context.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        XfoxmodMod.addNetworkMessage(
                XfoxPhoneTpMessage.class,
                XfoxPhoneTpMessage::buffer,
                XfoxPhoneTpMessage::new,
                XfoxPhoneTpMessage::handler
        );
    }

    // --- 发送方法 (Client -> Server) ---
    public static void sendSave(int index) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneTpMessage(index, ACTION_SAVE));
    }

    public static void sendDelete(int index) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneTpMessage(index, ACTION_DELETE));
    }

    public static void sendGo(int index) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneTpMessage(index, ACTION_GO));
    }

    public static void sendSetName(int index, String newName) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneTpMessage(index, ACTION_SET_NAME, newName));
    }

    // --- Server 逻辑 ---

    private static void handleSave(ServerPlayer player, ItemStack stack, int index) {
        // Stores the player's current dimension id as a string, together with the BlockPos from
        // m_20183_.
        String dim = player.m_9236_().m_46472_().m_135782_().toString();
        BlockPos pos = player.m_20183_();
        // A new record is named "0" followed by the index, so slot 3 becomes "03" and slot 12
        // becomes "012".
        String defaultName = "0" + index;
        String name = defaultName;

        // 如果已有存档，保留原名
        if (XfoxPhoneItem.hasRecord(stack, index)) {
            name = XfoxPhoneItem.getRecordName(stack, index);
        }

        XfoxPhoneItem.setRecord(stack, index, name, pos, dim);
        player.m_213846_(Component.m_237115_("xfoxmod.phone_tp.save"));
    }

    private static void handleDelete(ItemStack stack, int index) {
        XfoxPhoneItem.clearRecord(stack, index);
        // 无聊天提示
    }

    /**
     * Each failed lookup below sends the same "xfoxmod.phone_tp.false" message and stops. This
     * covers a missing record, a null position or empty dimension, a dimension string for which
     * m_135820_ gives null, and a dimension key the server finds no level for.
     */
    private static void handleGo(ServerPlayer player, ItemStack stack, int index) {
        if (!XfoxPhoneItem.hasRecord(stack, index)) {
            player.m_213846_(Component.m_237115_("xfoxmod.phone_tp.false"));
            return;
        }

        String dimStr = XfoxPhoneItem.getRecordDimension(stack, index);
        BlockPos targetPos = XfoxPhoneItem.getRecordPosition(stack, index);

        if (targetPos == null || dimStr.isEmpty()) {
            player.m_213846_(Component.m_237115_("xfoxmod.phone_tp.false"));
            return;
        }

        ResourceLocation loc = ResourceLocation.m_135820_(dimStr);
        if (loc == null) {
            player.m_213846_(Component.m_237115_("xfoxmod.phone_tp.false"));
            return;
        }

        // 查找维度
        ServerLevel targetLevel = player.f_8924_.m_129880_(
                ResourceKey.m_135785_(Registries.f_256858_, loc)
        );

        if (targetLevel == null) {
            player.m_213846_(Component.m_237115_("xfoxmod.phone_tp.false"));
            return;
        }

        // 安全传送
        TeleportUtil.teleportSafe(
                player,
                targetLevel,
                targetPos.m_123341_() + 0.5D,
                targetPos.m_123342_() + 0.5D,
                targetPos.m_123343_() + 0.5D
        );
        // 无聊天提示
    }

    /**
     * Renaming applies only to an existing record. A null, empty or whitespace-only name such as "
     * " is replaced by "00".
     */
    private static void handleSetName(ItemStack stack, int index, String newName) {
        // 安全检查：槽位如果不存在，禁止设名
        if (!XfoxPhoneItem.hasRecord(stack, index)) return;

        if (newName == null || newName.trim().isEmpty()) {
            newName = "00"; // 默认名称 00
        }

        XfoxPhoneItem.setRecordName(stack, index, newName);
        // 无聊天提示
    }
}
