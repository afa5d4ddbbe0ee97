/*
 * Sets an XfoxEntity's state to 1 and returns true only when it is neither following nor sitting;
 * other entities give false.
 */
package net.pelrino.xfoxmod.procedures;

import net.minecraft.world.entity.Entity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;

public class OutlanderXwbProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if (entity instanceof XfoxEntity xfox) {
			xfox.setCurrentState(1);
			return !xfox.isFollowing() && !xfox.isSitting();
		}
		return false;
	}
}
