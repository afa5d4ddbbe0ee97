// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: plain host code written from the mod's callers.
package net.minecraftforge.event;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;

public class ForgeEventFactory {
	// Returns true when a listener vetoes the taming; the stand-in has no tame event listeners.
	public static boolean onAnimalTame(Animal animal, Player tamer) {
		return false;
	}
}
