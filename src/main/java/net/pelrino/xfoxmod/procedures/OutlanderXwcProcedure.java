/*
 * Sets an XfoxEntity's state to 2 and returns whether it is sitting; a null entity or any other
 * entity gives false.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;

public class OutlanderXwcProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity instanceof XfoxEntity xfox) {
			xfox.setCurrentState(2);
			return xfox.isSitting();
		}
		return false;
	}
}
