/*
 * Places one of six house structure templates chosen by a GUI button, rotated to the direction the
 * entity faces and positioned around it. It then closes the player's open menu and takes one
 * XFOX_HOME item from the inventory. Button IDs outside 0 to 5 end the call before anything
 * happens. For any player, the menu is closed and the item consumed even when the world is not a
 * server level and nothing was placed.
 */
package net.pelrino.xfoxmod.procedures;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxHomeBuildProcedure2 {
    /**
     * Maps a button ID to a template path in the xfoxmod namespace.
     */
    private static final Map<Integer, String> HOME_TEMPLATES = Map.of(
            0, "xfox_home_0",
            1, "xfox_home_1",
            2, "xfox_home_2",
            3, "xfox_home_3",
            4, "xfox_home_4",
            5, "xfox_home_5"
    );

    /**
     * Used as the half extent when a template reports zero size on an axis.
     */
    private static final int DEFAULT_HALF_WIDTH = 5;

    public static void execute(LevelAccessor world, Entity entity, int buttonID) {
        if (entity == null)
            return;

        String templateName = HOME_TEMPLATES.get(buttonID);
        if (templateName == null)
            return;

        if (world instanceof ServerLevel serverLevel)  {
            StructureTemplate template = serverLevel.m_215082_()
                    .m_230359_(new ResourceLocation("xfoxmod", templateName));

            if (template != null) {
                Rotation rot = getRotationFromEntity(entity);
                Vec3 templateSize = new Vec3(
                        template.m_163801_().m_123341_(),
                        template.m_163801_().m_123342_(),
                        template.m_163801_().m_123343_()
                );

                BlockPos pos = calculateOffsetForRotation(rot, templateSize, entity);
                // Flag 3 both updates neighbouring blocks and sends the changes to clients.
                template.m_230328_(serverLevel, pos, pos,
                        new StructurePlaceSettings()
                                .m_74379_(rot)
                                .m_74377_(Mirror.NONE)
                                .m_74392_(false),
                        serverLevel.f_46441_, 3);
            }
        }

        if (entity instanceof Player player) {
            player.m_6915_();
        }

        if (entity instanceof Player player) {
            ItemStack itemStack = new ItemStack((ItemLike) XfoxmodModItems.XFOX_HOME.get());

            // Removes at most one matching item, searching the player's inventory and the crafting
            // grid slots.
            player.m_150109_().m_36022_(
                    (stack) -> itemStack.m_41720_() == stack.m_41720_(),
                    1,
                    player.f_36095_.m_39730_()
            );
        }
    }

    /**
     * Sorts yaw into four 90-degree sectors centred on the cardinal directions. The modulo step
     * folds negative and large angles into 0 to 360: yaw -90 becomes 270 and gives
     * COUNTERCLOCKWISE_90, and yaw 400 becomes 40 and gives NONE.
     */
    private static Rotation getRotationFromEntity(Entity entity) {
        float yaw = entity.m_146908_();
        yaw = ((yaw % 360) + 360) % 360;

        if (yaw >= 45 && yaw < 135) {
            return Rotation.CLOCKWISE_90;
        } else if (yaw >= 135 && yaw < 225) {
            return Rotation.CLOCKWISE_180;
        } else if (yaw >= 225 && yaw < 315) {
            return Rotation.COUNTERCLOCKWISE_90;
        } else {
            return Rotation.NONE;
        }
    }

    /**
     * Returns the template corner such that, once the template is rotated, its footprint is
     * roughly centred on the player. Example with a size of 11 by 9 (x by z): halfWidth is 6 and
     * halfDepth is 5, so NONE puts the corner at player x-5, z-4 and the template covers x-5 to
     * x+5 and z-4 to z+4. For the quarter turns, width and depth swap axes, and each offset's sign
     * follows the direction the rotated template grows.
     */
    private static BlockPos calculateOffsetForRotation(
            Rotation rotation,
            Vec3 size,
            Entity entity
    ) {
        BlockPos pos = entity.m_20183_();
        int playerX = pos.m_123341_();
        // One below the feet, so the template's bottom layer replaces the block the player stands
        // on.
        int playerY = pos.m_123342_() - 1;
        int playerZ = pos.m_123343_();

        // Rounded up, so an even size such as 10 gives 5 and the template sits one block off
        // centre.
        int halfWidth = (int) Math.ceil(size.f_82479_ / 2.0);
        int halfDepth = (int) Math.ceil(size.f_82481_ / 2.0);

        if (halfWidth <= 0) halfWidth = DEFAULT_HALF_WIDTH;
        if (halfDepth <= 0) halfDepth = DEFAULT_HALF_WIDTH;

        switch (rotation) {
            case NONE:
                return new BlockPos(
                        playerX - halfWidth + 1,
                        playerY,
                        playerZ - halfDepth + 1
                );
            case CLOCKWISE_90:
                return new BlockPos(
                        playerX + halfDepth - 1,
                        playerY,
                        playerZ - halfWidth + 1
                );
            case CLOCKWISE_180:
                return new BlockPos(
                        playerX + halfWidth - 1,
                        playerY,
                        playerZ + halfDepth - 1
                );
            case COUNTERCLOCKWISE_90:
                return new BlockPos(
                        playerX - halfDepth + 1,
                        playerY,
                        playerZ + halfWidth - 1
                );
            default:
                return new BlockPos(
                        playerX - halfWidth,
                        playerY,
                        playerZ - halfDepth
                );
        }
    }
}
