/*
 * Carries one integer action code from client to server, where it runs a phone action: calling
 * tamed Xfox pets to the player, sending the player home or to the world spawn, or moving the
 * player vertically to the nearest standable spot. Each send method wraps a fixed code. The
 * handler runs on the server, checks the sender and the held item, then dispatches through a
 * switch. Vertical moves scan a column for a base block with two clear spaces above and place the
 * player on top of it. Registration pairs the encoder, the buffer constructor and the handler
 * during common setup.
 */
package net.pelrino.xfoxmod.network;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;

/**
 * Subscribing on the mod bus is what lets registerMessage receive FMLCommonSetupEvent, so the
 * message is registered before any send method can be used.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxPhoneMessage {
    // 消息類型
    private int type;

    // 基本構造函數
    public XfoxPhoneMessage() {
        // Zero matches no case in the handler's switch, so a message built this way does nothing
        // when handled.
        this.type = 0;
    }

    // 指定消息類型的構造函數
    public XfoxPhoneMessage(int type) {
        this.type = type;
    }

    // 從緩沖區讀取數據的構造函數
    public XfoxPhoneMessage(FriendlyByteBuf buffer) {
        // Must read exactly what buffer writes, which is one int; changing either side alone
        // breaks decoding.
        this.type = buffer.readInt();
    }

    // 將數據寫入緩沖區
    public static void buffer(XfoxPhoneMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.type);
    }

    // 處理網絡消息
    public static void handler(XfoxPhoneMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the body to the game thread, so world and player access happen there
        // and not on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender gives null when no server player sent the message, so nothing is run
            // without a player to act on.
            if (player == null) return;
            // The actions belong to the phone, so they run only while it is in the main hand.
            if (!(player.m_21205_().m_41720_() instanceof XfoxPhoneItem)) return;

            // Codes 10 to 13 call pets with state filter -1 (no filter) or 0, 1, 2; 20 and 21 are
            // home and world spawn; 30 to 32 are vertical moves. Any other code falls through with
            // no effect, so the send methods below must use these same numbers.
            switch (message.type) {
                case 10: teleportPets(player, -1); break;
                case 11: teleportPets(player, 0); break;
                case 12: teleportPets(player, 1); break;
                case 13: teleportPets(player, 2); break;
                case 20: teleportToHome(player); break;
                case 21: teleportToWorldSpawn(player); break;
                case 30: teleportUp(player); break;
                case 31: teleportDown(player); break;
                case 32: teleportByPitch(player); break;
            }
        });
        // Runs immediately after queuing, so the packet is marked handled even when the queued
        // checks later reject the sender.
        context.setPacketHandled(true);
    }

    // 註冊此消息
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        XfoxmodMod.addNetworkMessage(
                XfoxPhoneMessage.class,
                XfoxPhoneMessage::buffer,
                XfoxPhoneMessage::new,
                XfoxPhoneMessage::handler
        );
    }

    // ==================== 發送消息方法 ====================

    public static void sendTeleportHome() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(20));
    }

    public static void sendTeleportWorldSpawn() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(21));
    }

    public static void sendTeleportUp() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(30));
    }

    public static void sendTeleportDown() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(31));
    }

    public static void sendTeleportByPitch() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(32));
    }

    public static void sendCallAll() {
        // Code 10 reaches teleportPets with -1, which skips state filtering and calls every owned
        // pet.
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(10));
    }

    public static void sendCallFollowing() {
        // Codes 11, 12 and 13 become filters 0, 1 and 2, compared directly against each pet's
        // getCurrentState().
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(11));
    }

    public static void sendCallWandering() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(12));
    }

    public static void sendCallSitting() {
        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxPhoneMessage(13));
    }

    // ==================== 寵物傳送核心方法 ====================

    public static void teleportPets(ServerPlayer player) {
        // Same as code 10: no state filter.
        teleportPets(player, -1);
    }

    public static void teleportPets(ServerPlayer player, int stateFilter) {
        ServerLevel serverLevel = player.m_284548_();
        // The result is a fresh ArrayList, so removeIf below can change it in place.
        List<XfoxEntity> foundPets = findPlayerPets(serverLevel, player.m_20148_());

        // A negative filter keeps every pet; filter 1, for example, keeps only pets whose
        // getCurrentState() is 1.
        if (stateFilter >= 0) {
            foundPets.removeIf(pet -> pet.getCurrentState() != stateFilter);
        }

        // One message covers both cases: the player owns no pets in this level, or none match the
        // filter.
        if (foundPets.isEmpty()) {
            player.m_213846_(Component.m_237115_("xfoxmod.phone.no_pets"));
            return;
        }

        int teleportedCount = 0;
        for (XfoxEntity pet: foundPets) {
            if (teleportPetToPlayer(pet, player)) {
                teleportedCount++;
            }
        }

        // If pets were found but every move failed, the player gets no message at all.
        if (teleportedCount > 0) {
            player.m_213846_(Component.m_237110_("xfoxmod.phone.teleported", teleportedCount));
        }
    }

    // ==================== 傳送工具方法 ====================

    public static void teleportToHome(ServerPlayer player) {
        // 獲取重生點所在的維度
        ServerLevel spawnLevel = player.f_8924_.m_129880_(player.m_8963_());
        // 獲取床點位置
        BlockPos spawnPos = player.m_8961_();

        // 如果無床點或維度無效，使用世界出生點
        if (spawnPos == null || spawnLevel == null) {
            // Uses the same level and position that teleportToWorldSpawn uses, so a missing bed
            // point behaves like code 21.
            spawnLevel = player.f_8924_.m_129783_();
            spawnPos = spawnLevel.m_220360_();
        }

        // 傳送玩家
        player.m_8999_(spawnLevel,
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_() + 0.5,
                spawnPos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );
    }

    /**
     * Ignores the player's own spawn point; all three coordinates are offset by 0.5 and the
     * player's current rotation is kept.
     */
    public static void teleportToWorldSpawn(ServerPlayer player) {
        // 獲取主世界
        ServerLevel overworld = player.f_8924_.m_129783_();

        // 獲取世界出生點位置
        BlockPos spawnPos = overworld.m_220360_();

        // 傳送玩家
        player.m_8999_(overworld,
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_() + 0.5,
                spawnPos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
        );
    }

    /**
     * 向上傳送功能
     */
    public static void teleportUp(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos startPos = player.m_20183_();

        // 寬鬆搜索：返回找到的第一個可行傳送點
        int searchRange = 140;
        // From a player at y 64 this checks bases at y 65 through 204.
        BlockPos foundPos = findUpwardTeleportPos(level, startPos, searchRange);

        if (foundPos != null) {
            // 傳送玩家
            teleportPlayer(player, foundPos);
            // 添加成功消息
            player.m_213846_(Component.m_237115_("xfoxmod.phone.teleport_up"));
        } else {
            // 提示范圍內無可行傳送點
            player.m_213846_(Component.m_237115_("xfoxmod.elevator_warning"));
        }
    }

    /**
     * 向下傳送功能
     */
    public static void teleportDown(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos startPos = player.m_20183_();

        // 寬鬆搜索：返回找到的第一個可行傳送點
        int searchRange = 140;
        // From a player at y 64 this checks bases at y 62 down to y -77.
        BlockPos foundPos = findDownwardTeleportPos(level, startPos, searchRange);

        if (foundPos != null) {
            // 傳送玩家
            teleportPlayer(player, foundPos);
            // 添加成功消息
            player.m_213846_(Component.m_237115_("xfoxmod.phone.teleport_down"));
        } else {
            // 提示范圍內無可行傳送點
            player.m_213846_(Component.m_237115_("xfoxmod.elevator_warning"));
        }
    }

    /**
     * 通過俯仰角計算是向上還是向下傳送
     */
    public static void teleportByPitch(ServerPlayer player) {
        // 獲取玩家視角的俯仰
        float pitch = player.m_146909_();

        // <0為向上，>=0為向下
        if (pitch < 0.0F) {
            // 向上傳送
            teleportUp(player);
        } else {
            // 向下傳送
            teleportDown(player);
        }
    }

    // ==================== 安全傳送點檢測 ====================

    /**
     * 向上搜索可行的傳送點
     */
    private static BlockPos findUpwardTeleportPos(Level level, BlockPos startPos, int maxSearch) {
        // Scanning upward from the nearest block means the lowest valid spot above wins.
        for(int y = 1; y <= maxSearch; y++) {
            BlockPos checkPos = startPos.m_6630_(y);
            if (isValidTeleportPosition(level, checkPos)) {
                // 找到第一個點立即返回
                return checkPos;
            }
        }
        return null;
    }

    /**
     * 向下搜索可行的傳送點
     */
    private static BlockPos findDownwardTeleportPos(Level level, BlockPos startPos, int maxSearch) {
        // Starting at 2 skips the block one below the feet: teleportPlayer adds 1 to the target,
        // so that base would leave the player at the same height. The bound maxSearch + 1 keeps
        // the count of checked blocks at maxSearch.
        for(int y = 2; y <= maxSearch + 1; y++) {
            BlockPos checkPos = startPos.m_6625_(y);
            if (isValidTeleportPosition(level, checkPos)) {
                // 找到第一個點立即返回
                return checkPos;
            }
        }
        return null;
    }

    /**
     * 檢測給定位置的可行性
     */
    private static boolean isValidTeleportPosition(Level level, BlockPos pos) {
        // 檢測底部方塊
        if(!isValidBaseBlock(level, pos)) {
            return false;
        }

        // 檢測上方安全空間
        BlockPos above1 = pos.m_7494_();
        // Two blocks of headroom are needed because teleportPlayer places the feet at base + 1,
        // and the player fills those two spaces.
        BlockPos above2 = pos.m_6630_(2);

        if(!isSafeAirSpace(level, above1) || !isSafeAirSpace(level, above2)) {
            return false;
        }

        return true;
    }

    /**
     * 檢測底部方塊是否可站立（實方塊、水或雪片）
     */
    private static boolean isValidBaseBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);

        // 不可破壞的方塊不可作為傳送點
        if (state.m_60800_(level, pos) < 0.0F) {
            return false;
        }

        // 實方塊可站立
        if (state.m_280296_()) {
            return true;
        }

        // 檢查是否為水 水給分通行
        if (state.m_60734_() == Blocks.f_49990_ || state.m_60819_().m_192917_(Fluids.f_76193_)) {
            return true;
        }

        // 檢查是否為雪片 給分
        if (state.m_60734_() instanceof SnowLayerBlock) {
            return true;
        }

        return false;
    }

    /**
     * 檢測該方體是否為空氣或淺雪
     */
    private static boolean isSafeAirSpace(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);

        // 空氣則通過
        if(state.m_60795_()) {
            return true;
        }

        // 雪片一層二層不算阻礙
        if(state.m_60734_() instanceof SnowLayerBlock) {
            // For example, a two-layer snow block passes and a three-layer one fails; any other
            // non-air block fails below.
            int layers = state.m_61143_(SnowLayerBlock.f_56581_);
            return layers <= 2;
        }

        return false;
    }

    // ==================== 底層傳送實現 ====================

    private static void teleportPlayer(ServerPlayer player, BlockPos targetPos) {
        // 到目標方格上方
        double x = targetPos.m_123341_() + 0.5;
        // Base (10, 70, -3) gives (10.5, 71.0, -2.5): centered on the block and standing on its
        // top.
        double y = targetPos.m_123342_() + 1.0;
        double z = targetPos.m_123343_() + 0.5;

        player.m_8999_(player.m_284548_(), x, y, z, player.m_146908_(), player.m_146909_());
        player.f_19789_ = 0.0F;     //重置跌落
    }

    // ==================== 寵物搜索和傳送工具方法 ====================

    private static List<XfoxEntity> findPlayerPets(ServerLevel level, UUID playerUUID) {
        List<XfoxEntity> pets = new ArrayList<>();
        // Only the level passed in is scanned, so pets in another dimension are never found.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof XfoxEntity xfox) {
                // Calling equals on the player's UUID means a pet with a null owner is simply
                // skipped instead of throwing.
                if (xfox.m_21824_() && playerUUID.equals(xfox.m_21805_())) {
                    pets.add(xfox);
                }
            }
        }
        return pets;
    }

    private static boolean teleportPetToPlayer(XfoxEntity pet, ServerPlayer player) {
        // Pets rejected here count as not teleported and do not stop the loop.
        if (pet == null || !pet.m_6084_()) {
            return false;
        }

        try {
            // 獲取玩家目前位置
            BlockPos playerPos = player.m_20183_();

            // 在玩家周圍隨機偏移
            double offsetX = (pet.m_217043_().m_188500_() - 0.5) * 3;
            double offsetZ = (pet.m_217043_().m_188500_() - 0.5) * 3;

            double teleportX = playerPos.m_123341_() + 0.5 + offsetX;
            // Height is not offset or checked for ground, so every pet lands half a block above
            // the player's block position.
            double teleportY = playerPos.m_123342_() + 0.5;
            double teleportZ = playerPos.m_123343_() + 0.5 + offsetZ;

            // 使用原版teleportTo
            boolean success = pet.m_264318_(player.m_284548_(), teleportX, teleportY, teleportZ,
                    EnumSet.noneOf(RelativeMovement.class), pet.m_146908_(), pet.m_146909_());
            // On failure the pet's state is left untouched and it is not counted.
            if (!success) {
                return false;
            }

            // These resets run only after a successful move.
            pet.clearWanderCenter();    //清除漫步中心點

            pet.m_21573_().m_26573_();

            pet.m_6710_(null);
            pet.m_6703_(null);

            return true;
        } catch (Exception e) {
            // The exception is swallowed and the pet counts as not teleported, so the remaining
            // pets are still processed.
            System.err.println("Failed to teleport pet: " + e.getMessage());
            return false;
        }
    }
}
