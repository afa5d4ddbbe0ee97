// Stand-in for Minecraft's net.minecraft.world.item.BoneMealItem: plain host code written from the mod's callers.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties p) { super(p); }

    // Growth by bone meal is world simulation, which the stand-in leaves out: nothing grows.
    public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, Player player) { return false; }

    /**
     * Spawns no particles here, unlike Minecraft.
     */
    public static void m_40638_(LevelAccessor level, BlockPos pos, int count) {}
}
