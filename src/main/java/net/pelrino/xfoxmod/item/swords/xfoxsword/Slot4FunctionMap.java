/*
 * Maps an ability number to a player action taken with an item stack. Each of the four entries, 11
 * to 14, performs one ability. Then it calls m_41524_ on the player's m_36335_ for the stack's
 * item, with 80, 10, 80 or 60. The table is filled once in the static initializer; hasFunction
 * lets callers check a number before execute runs it.
 */
package net.pelrino.xfoxmod.item.swords.xfoxsword;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.procedures.EyeSwordTeleporter;
import net.pelrino.xfoxmod.procedures.SoulPowerProcedure;
import net.pelrino.xfoxmod.procedures.WardenSwordAbility;

public class Slot4FunctionMap {
    private static final Map<Integer, BiConsumer<Player, ItemStack>> FUNCTION_MAP = new HashMap<>();
    
    static {
        // 11: 发射音爆
        FUNCTION_MAP.put(11, (player, stack) -> {
            WardenSwordAbility.performSwordSonicBoom(player.m_9236_(), player);
            player.m_36335_().m_41524_(stack.m_41720_(), 80);
        });
        
        // 12: 飞行并沿视线方向推进
        FUNCTION_MAP.put(12, (player, stack) -> {
            // Two persistent-data flags are set true here and are not cleared anywhere in this
            // class.
            player.getPersistentData().m_128379_("xfox_sword_fly1", true);
            player.getPersistentData().m_128379_("xfox_sword_fly2", true);
            
            Vec3 lookDirection = player.m_20252_(1.0f);
            double propulsionStrength = 2.0;
            // Scales each axis of the m_20252_(1.0f) vector by 2.0; (0, 0.5, 0.866) becomes (0,
            // 1.0, 1.732).
            Vec3 propulsion = new Vec3(
                lookDirection.f_82479_ * propulsionStrength,
                lookDirection.f_82480_ * propulsionStrength,
                lookDirection.f_82481_ * propulsionStrength
            );
            
            Vec3 currentMotion = player.m_20184_();
            // The push is added to the current motion rather than replacing it, so repeated uses
            // build on whatever speed remains.
            player.m_20256_(currentMotion.m_82549_(propulsion));
            
            // Uses 10, the smallest value of the four entries.
            player.m_36335_().m_41524_(stack.m_41720_(), 10);
        });
        
        // 13: 发射灵魂剑
        FUNCTION_MAP.put(13, (player, stack) -> {
            SoulPowerProcedure.shootSoulSword(player, player.m_9236_());
            player.m_36335_().m_41524_(stack.m_41720_(), 80);
        });
        
        // 14: 传送
        FUNCTION_MAP.put(14, (player, stack) -> {
            EyeSwordTeleporter.handleUse(player.m_9236_(), player);
            player.m_36335_().m_41524_(stack.m_41720_(), 60);
        });
    }
    
    /**
     * 执行对应的槽位4功能
     */
    public static void execute(int number, Player player, ItemStack stack) {
        // Numbers other than 11 to 14 do nothing.
        BiConsumer<Player, ItemStack> function = FUNCTION_MAP.get(number);
        if (function != null) {
            function.accept(player, stack);
        }
    }
    
    /**
     * 检查是否存在对应的功能
     */
    public static boolean hasFunction(int number) {
        return FUNCTION_MAP.containsKey(number);
    }
}
