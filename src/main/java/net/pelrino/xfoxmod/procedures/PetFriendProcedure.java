/*
 * Toggles a player's score on the xfoxfriend objective, creating the objective on first use. It
 * then sends the player a message chosen by the new value. Entities that are not players are
 * ignored.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class PetFriendProcedure {
	public static void execute(Entity entity) {

		if (entity instanceof Player player) {
			Scoreboard scoreboard = player.m_9236_().m_6188_();
			Objective objective = scoreboard.m_83477_("xfoxfriend");
			if (objective == null) {
				objective = scoreboard.m_83436_("xfoxfriend", ObjectiveCriteria.f_83588_, Component.m_237113_("xfoxfriend"), ObjectiveCriteria.RenderType.INTEGER);
			}
			int currentScore = scoreboard.m_83471_(player.m_6302_(), objective).m_83400_();
			// Only a score of exactly 0 becomes 1; any other value, such as 1 or 5, resets to 0,
			// which selects the pet_protect_b message.
			int newScore = currentScore == 0 ? 1 : 0;
			scoreboard.m_83471_(player.m_6302_(), objective).m_83402_(newScore);
			String messageKey = (newScore == 1) ? "xfoxmod.pet_protect_a" : "xfoxmod.pet_protect_b";
			player.m_5661_(Component.m_237115_(messageKey), false);
		}
	}
}
