// Stand-in for Forge's net.minecraftforge.event.TickEvent: plain host code written from the mod's callers.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
	public enum Phase { START, END }

	public static class PlayerTickEvent extends TickEvent {
		public final Player player;

		/**
		 * The phase is dropped here; Forge keeps it in a public phase field.
		 */
		public PlayerTickEvent(Phase phase, Player player) {
			this.player = player;
		}
	}
}
