/*
 * Checks that the ground layer around an entity is clear and, if it is, opens the home-building
 * menu for a server player at the entity's position. One horizontal square at the entity's foot
 * level is scanned. Any block that is neither air nor replaceable stops the process with a
 * translated chat message.
 */
package net.pelrino.xfoxmod.procedures;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.world.inventory.XfoxHomeGuiMenu;

public class XfoxHomeBuildProcedure {

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null)
            return;

        boolean foundSolidBlock = false;

        double centerX = entity.m_20185_();
        int centerY = (int) Math.floor(entity.m_20186_());
        double centerZ = entity.m_20189_();

        // With range 11 the square spans the centre minus 5 to the centre plus 5 inclusive. For
        // example, centreX 10.7 gives columns 5 to 15, eleven in all.
        int range = 11;
        int halfRange = range / 2;
        int startX = (int) (centerX - halfRange);
        int startZ = (int) (centerZ - halfRange);
        int endX = (int) (centerX + halfRange);
        int endZ = (int) (centerZ + halfRange);

        for (BlockPos pos : BlockPos.m_121976_(startX, centerY, startZ, endX, centerY, endZ)) {
            BlockState blockState = world.m_8055_(pos);
            blockState.m_60734_();

            // Replaceable blocks do not count as obstacles; the scan stops at the first block that
            // does.
            if (!blockState.m_60795_() && !blockState.m_247087_()) {
                foundSolidBlock = true;
                break;
            }
        }

        if (foundSolidBlock) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("item.xfoxmod.xfox_home.description_1"), false);
            }
            return;
        }

        // Only a server player gets the menu; for a client-side or non-player entity nothing more
        // happens.
        if (entity instanceof ServerPlayer serverPlayer) {
            BlockPos spawnPos = BlockPos.m_274561_(
                    entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_()
            );

            // The position goes into the buffer handed to the server-side menu and also travels as
            // the extra data sent to the client, so both sides build XfoxHomeGuiMenu with the same
            // position.
            NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                        @Override
                        public Component m_5446_() {
                            return Component.m_237113_("XfoxHomeGui");
                        }

                        @Override
                        public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
                            return new XfoxHomeGuiMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(spawnPos));
                        }
                    },
                    spawnPos
            );
        }
    }
}
