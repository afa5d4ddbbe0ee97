/*
 * Sets an XfoxEntity's state to 0 and reports whether it is following; a null entity or any other
 * entity gives false.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;

public class OutlanderXwaProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity instanceof XfoxEntity xfox) {
			xfox.setCurrentState(0);
			return xfox.isFollowing();
		}
		return false;
	}
}
