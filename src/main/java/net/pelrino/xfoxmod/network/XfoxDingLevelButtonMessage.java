/*
 * Carries two kinds of packet for the ding level screen in one class: a client-to-server request
 * that picks an SK by button id, and a server-to-client push of a material list with a level. An
 * int type tag is written first and tells the decoder which fields follow, so buffer and the
 * buffer constructor must keep the same field order. handler splits by side, using whether the
 * context has a sending player, and then acts only when the tag matches that side's kind.
 */
package net.pelrino.xfoxmod.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxDingLevelButtonMessage {
    /**
     * Wire tags; the decoding constructor treats 0 as an SK change and any other value as a
     * materials update.
     */
    private static final int TYPE_SK_CHANGE = 0;
    private static final int TYPE_MATERIALS_UPDATE = 1;

    /**
     * Fields a message's kind does not use hold -1 (buttonId, level) or null (materials), so
     * getMaterials returns null for an SK change, whether built locally or decoded.
     */
    private final int type;
    private final int buttonId;
    private final List<ItemStack> materials;
    private final int level;

    // 攜帶按鈕ID的構造函數
    public XfoxDingLevelButtonMessage(int buttonId) {
        this.type = TYPE_SK_CHANGE;
        this.buttonId = buttonId;
        this.materials = null;
        this.level = -1;
    }

    // 攜帶材料數據的構造函數
    public XfoxDingLevelButtonMessage(List<ItemStack> materials, int level) {
        this.type = TYPE_MATERIALS_UPDATE;
        this.buttonId = -1;
        // The list is copied so later edits to the caller's list do not reach the message, and
        // null becomes an empty list, which encodes as a count of 0.
        this.materials = materials != null ? new ArrayList<>(materials) : new ArrayList<>();
        this.level = level;
    }

    // 從字節緩沖區讀取數據的構造函數
    public XfoxDingLevelButtonMessage(FriendlyByteBuf buffer) {
        this.type = buffer.readInt();
        if (this.type == TYPE_SK_CHANGE) {
            this.buttonId = buffer.readInt();
            this.materials = null;
            this.level = -1;
        } else {
            this.buttonId = -1;
            this.level = buffer.readInt();
            // Reads the count that buffer wrote, then that many entries with m_130267_; a count of
            // 0 leaves an empty list.
            int size = buffer.readInt();
            this.materials = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                this.materials.add(buffer.m_130267_());
            }
        }
    }

    // 將數據寫入字節緩沖區的靜態方法
    public static void buffer(XfoxDingLevelButtonMessage message, FriendlyByteBuf buffer) {
        // Example: a materials update with level 3 and two stacks writes 1, 3, 2 and then the two
        // stacks, the same order the buffer constructor reads them in.
        buffer.writeInt(message.type);
        if (message.type == TYPE_SK_CHANGE) {
            buffer.writeInt(message.buttonId);
        } else {
            buffer.writeInt(message.level);
            buffer.writeInt(message.materials != null ? message.materials.size() : 0);
            if (message.materials != null) {
                for (ItemStack material : message.materials) {
                    buffer.m_130055_(material);
                }
            }
        }
    }

    // 處理網絡消息的靜態方法
    public static void handler(XfoxDingLevelButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        ServerPlayer player = context.getSender();

        // 根據發送方（服務器/客戶端）決定處理方式
        if (player != null) {
            // 服務器處理SK變更請求
            context.enqueueWork(() -> {
                // Only SK changes are acted on here; a materials-tagged packet arriving from a
                // client is dropped.
                if (message.type == TYPE_SK_CHANGE) {
                    // The button id is applied only if the player's open menu in f_36096_ is an
                    // XfoxDingLevelMenu, so a click arriving after that menu has closed is
                    // ignored.
                    AbstractContainerMenu menu = player.f_36096_;
                    if (menu instanceof XfoxDingLevelMenu dingMenu) {
                        dingMenu.setWeaponSk(message.buttonId);
                    }
                }
            });
        } else {
            // 客戶端處理材料更新消息
            context.enqueueWork(() -> {
                if (message.type == TYPE_MATERIALS_UPDATE) {
                    // DistExecutor runs the inner block only on the client dist, which keeps the
                    // Minecraft and Screen code from running on a dedicated server.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                        Screen screen = Minecraft.m_91087_().f_91080_;
                        // Materials are handed over only while the current screen is an
                        // XfoxDingLevelScreen; otherwise the update is dropped.
                        if (screen instanceof XfoxDingLevelScreen levelScreen) {
                            levelScreen.updateMaterials(message.materials);
                        }
                    });
                }
            });
        }
        // Marked handled at once; the queued work runs later on the main thread.
        context.setPacketHandled(true);
    }

    // 註冊消息的事件處理程序
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // Passes the encoder, the decoding constructor and the handler to
        // XfoxmodMod.addNetworkMessage during common setup.
        XfoxmodMod.addNetworkMessage(
                XfoxDingLevelButtonMessage.class,
                XfoxDingLevelButtonMessage::buffer,
                XfoxDingLevelButtonMessage::new,
                XfoxDingLevelButtonMessage::handler
        );
    }

    // 發送SK變更消息給服務器
    public static void sendSkChange(int buttonId) {
        XfoxmodMod.PACKET_HANDLER.sendToServer(
                new XfoxDingLevelButtonMessage(buttonId));
    }

    // 發送材料更新消息給客戶端
    public static void sendMaterialsUpdate(ServerPlayer player, List<ItemStack> materials, int level) {
        // A null player or null list sends nothing at all rather than an empty update.
        if (player != null && materials != null) {
            XfoxmodMod.PACKET_HANDLER.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new XfoxDingLevelButtonMessage(materials, level));
        }
    }

    public List<ItemStack> getMaterials() {
        return materials;
    }

    public int getButtonId() {
        return buttonId;
    }

    public int getType() {
        return type;
    }

    public boolean isMaterialsUpdate() {
        return type == TYPE_MATERIALS_UPDATE;
    }

    public int getLevel() {
        return level;
    }
}
