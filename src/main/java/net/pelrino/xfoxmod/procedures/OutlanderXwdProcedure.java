/*
 * Toggles an XfoxEntity's attack mode and returns canAttack as read after the toggle; a null
 * entity or any other entity gives false.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;

public class OutlanderXwdProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity instanceof XfoxEntity xfox) {
			xfox.toggleAttackMode();
			return xfox.canAttack();
		}
		return false;
	}
}
