// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.TemptGoal: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;

public class TemptGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private final Ingredient items;
    private Player player;

    /**
     * canScare is ignored here, unlike Minecraft's goal.
     */
    public TemptGoal(PathfinderMob mob, double speedModifier, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.items = items;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        player = null;
        for (Player p : mob.m_9236_().m_6907_())
            if (!p.m_5833_() && mob.m_20280_(p) < 100.0 && (items.test(p.m_21205_()) || items.test(p.m_21206_()))
                    && (player == null || mob.m_20280_(p) < mob.m_20280_(player))) player = p;
        return player != null;
    }

    @Override
    public void m_8041_() {
        // No cooldown is set; Minecraft's goal waits 100 ticks before tempting again.
        player = null;
        mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (mob.m_20280_(player) < 6.25) mob.m_21573_().m_26573_();
        else mob.m_21573_().m_5624_(player, speedModifier);
    }
}
