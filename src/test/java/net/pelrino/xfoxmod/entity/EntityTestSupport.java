package net.pelrino.xfoxmod.entity;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// Puts the entities the entity tests need into the level and finds the ones the mod adds.
final class EntityTestSupport {
	/**
	 * Positions the entity before adding it to the level, so it enters the level at the given
	 * point.
	 */
	static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
		T e = type.m_20615_(level);
		e.m_6034_(x, y, z);
		level.m_7967_(e);
		return e;
	}

	// Spawns the entity dx blocks east of the player.
	static <T extends Entity> T beside(EntityType<T> type, Player p, double dx) {
		return spawn(type, p.m_9236_(), p.m_20185_() + dx, p.m_20186_(), p.m_20189_());
	}

	/**
	 * Sets the owner and returns the same pet, so it can wrap spawn or beside inline.
	 */
	static <T extends TamableAnimal> T owned(T pet, Player owner) {
		pet.m_21828_(owner);
		return pet;
	}

	// The entities of the kind within r blocks of the centre's box that are still in the level.
	static <T extends Entity> List<T> around(Entity centre, Class<T> type, double r) {
		return centre.m_9236_().m_6443_(type, centre.m_20191_().m_82400_(r), e -> !e.m_213877_());
	}
}
