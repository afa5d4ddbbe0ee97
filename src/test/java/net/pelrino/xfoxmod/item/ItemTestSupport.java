package net.pelrino.xfoxmod.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

// What the item tests do as a player (use an item, in the air or on a block) and the creatures they use it on.
final class ItemTestSupport {
	/**
	 * The stack is put in the main hand first because the use is made with that hand. The same
	 * stack is returned, so callers see its count and tag change.
	 */
	static ItemStack use(ServerPlayer p, ItemStack stack) {
		p.m_21008_(InteractionHand.MAIN_HAND, stack);
		p.f_8941_.m_6261_(p, p.m_9236_(), stack, InteractionHand.MAIN_HAND);
		return stack;
	}

	// Uses the stack on the top of the block at pos.
	static ItemStack useOn(ServerPlayer p, ItemStack stack, BlockPos pos) {
		p.m_21008_(InteractionHand.MAIN_HAND, stack);
		// The hit is on the UP face at the block's centre point, not inside the block.
		p.f_8941_.m_7179_(p, p.m_9236_(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		return stack;
	}

	/**
	 * The entity is placed at the exact x, y and z given, with no snapping to a block centre.
	 */
	static <T extends Entity> T spawn(EntityType<T> type, Level level, double x, double y, double z) {
		T e = type.m_20615_(level);
		e.m_6034_(x, y, z);
		level.m_7967_(e);
		return e;
	}

	// Spawns the entity dx blocks east of the player.
	static <T extends Entity> T beside(EntityType<T> type, ServerPlayer p, double dx) {
		return spawn(type, p.m_9236_(), p.m_20185_() + dx, p.m_20186_(), p.m_20189_());
	}

	// Gives the creature this much (max) health and no armour.
	static <T extends LivingEntity> T withHealth(T e, double health) {
		// Armour is set to 0 so the given health is all a hit has to get through.
		e.m_21051_(Attributes.f_22276_).m_22100_(health);
		e.m_21051_(Attributes.f_22284_).m_22100_(0);
		e.m_21153_((float) health);
		return e;
	}

	// A defiler summoned at (player's x + dx, 64, z).
	static LivingEntity defiler(ServerPlayer p, double dx, double z) {
		return XfoxmodModEntities.XFOX_DEFILER.get().m_262496_(p.m_284548_(), BlockPos.m_274561_(p.m_20185_() + dx, 64, z), MobSpawnType.MOB_SUMMONED);
	}

	/**
	 * The box is the centre's block grown by r on every side, so for r = 3 it spans 7 blocks each
	 * way. Every entity of the type inside is returned, so tests keep their setups far apart.
	 */
	static <T extends Entity> List<T> around(Entity centre, Class<T> type, double r) {
		return centre.m_9236_().m_6443_(type, new AABB(centre.m_20183_()).m_82400_(r), e -> true);
	}
}
