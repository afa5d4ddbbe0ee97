/*
 * Runs a table of Case rows in one shared level, one row per doll type, each against a gnash
 * target. Each row builds its doll and target in their own spot, ticks, runs act if it has one and
 * tests check, naming the type and the target's health on failure. The checks read only nearby
 * entity counts, effect amplifiers, health lost and positions, through the helpers above the test.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.Projectile.VampirePEntity;
import net.pelrino.xfoxmod.entity.Projectile.XfoxTridentEntity;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.entity.pet.GroupPiggyEntityS;
import net.pelrino.xfoxmod.entity.pet.SoulScytheEntityS;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.entity.pet.TntPetEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModBlocks;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;

import org.junit.jupiter.api.Test;

// One row a doll: the doll (no AI of its own, so only its skill acts) gets a hostile target with much health,
// runs its ticks, then `act` (its attacks, as its melee goal would make them); `check` reads what the skill changed.
class DollSkillsTest {
	/**
	 * Fields: the doll type, whether the doll gets an Items.f_42383_ stack in its main hand, how
	 * many blocks along z the target starts, the ticks run before act, act (null when the row has
	 * none) and check.
	 */
	private record Case(EntityType<? extends XfoxEntity> type, boolean sword, double distance, int ticks, BiConsumer<XfoxEntity, Mob> act, BiPredicate<XfoxEntity, Mob> check) {}

	/**
	 * Counts live entities of the kind within 8 blocks of near's box; rows pass the target for
	 * things that appear at it and the doll for things that appear around the doll.
	 */
	private static int count(Class<? extends Entity> kind, Entity near) {
		return around(near, kind, 8).size();
	}

	/**
	 * Gives -1 when the effect is absent, so a check for amplifier 0 cannot pass on a missing
	 * effect.
	 */
	private static int amplifier(LivingEntity e, MobEffect effect) {
		MobEffectInstance i = e.m_21124_(effect);
		return i == null ? -1 : i.m_19564_();
	}

	/**
	 * Max minus current health; since the target starts full at 1000, this is all the damage it
	 * took in its row.
	 */
	private static double lost(LivingEntity e) {
		return e.m_21233_() - e.m_21223_();
	}

	private static double attack(XfoxEntity doll) {
		return doll.m_21133_(Attributes.f_22281_);
	}

	@Test
	void eachDollsSkillChangesWhatItsClassSays() {
		ServerLevel level = StandInLoader.load().m_129783_();
		List<Case> cases = List.of(
				new Case(XfoxmodModEntities.YAOYAO.get(), true, 3, 1, null, (d, t) -> count(SwordFoxEntityS.class, t) == 1),
				new Case(XfoxmodModEntities.HUSK_GIRL.get(), false, 2, 0, (d, t) -> {
					// The doll first takes 10 from the target, then strikes; the check wants the
					// doll at 36 and the target down by the attack value plus 5.
					d.m_6469_(d.m_269291_().m_269333_(t), 10);
					d.m_7327_(t);
				}, (d, t) -> d.m_21223_() == 36 && lost(t) == attack(d) + 5),
				new Case(XfoxmodModEntities.ZOMBIE_GIRL.get(), false, 3, 1, null, (d, t) -> amplifier(t, MobEffects.f_19614_) == 0 && amplifier(t, MobEffects.f_19613_) == 0),
				new Case(XfoxmodModEntities.PIGLIN_GIRL.get(), false, 3, 1, null, (d, t) -> count(GroupPiggyEntityS.class, d) == 4),
				new Case(XfoxmodModEntities.DROWNED_GIRL.get(), false, 3, 1, null, (d, t) -> count(XfoxTridentEntity.class, d) == 1),
				new Case(XfoxmodModEntities.KILLER_QUEEN_CREEPER.get(), false, 3, 1, null,
						(d, t) -> count(TntPetEntityS.class, d) == 1 && level.m_8055_(d.m_20183_()).m_60734_() == XfoxmodModBlocks.XFOX_TNT_MARKER.get()),
				new Case(XfoxmodModEntities.BLACK_SKULL_MAID.get(), false, 3, 1, null, (d, t) -> amplifier(t, MobEffects.f_19615_) == 2),
				new Case(XfoxmodModEntities.WHITE_SKULL_MAID.get(), false, 3, 16, null, (d, t) -> amplifier(t, MobEffects.f_19615_) == 0 && lost(t) >= attack(d)),
				new Case(XfoxmodModEntities.WITHER_PRINCESS.get(), false, 3, 1, null, (d, t) -> count(SoulScytheEntityS.class, t) == 1),
				new Case(XfoxmodModEntities.ENDER_LORD.get(), false, 3, 21, null, (d, t) -> lost(t) >= 2 * attack(d)),
				new Case(XfoxmodModEntities.IRON_KNIGHT.get(), true, 3, 12, null, (d, t) -> lost(t) >= 1.5 * attack(d) && t.m_20186_() > d.m_20186_()),
				new Case(XfoxmodModEntities.WARDEN_MIKU.get(), false, 3, 1, null, (d, t) -> amplifier(t, MobEffects.f_19613_) == 2 && amplifier(t, MobEffects.f_19597_) == 3),
				new Case(XfoxmodModEntities.ENDER_ASSASSIN.get(), true, 3, 1, null, (d, t) -> amplifier(t, MobEffects.f_19597_) == 3 && d.m_20270_(t) < 2.5),
				new Case(XfoxmodModEntities.FLAME_WITCH.get(), false, 6, 10, null, (d, t) -> lost(t) >= 2 * attack(d)),
				new Case(XfoxmodModEntities.VAMPIRE_PRINCESS.get(), false, 2, 0, (d, t) -> {
					for (int i = 0; i < 4; i++)
						d.m_7327_(t);
				}, (d, t) -> count(VampirePEntity.class, d) == 1));
		for (int i = 0; i < cases.size(); i++) {
			Case c = cases.get(i);
			// Rows sit 100 blocks apart, at x 1000 to 2400 for the 15 rows, so the 8-block
			// searches never see another row's entities.
			double x = 1000 + 100 * i;
			level.m_7731_(new BlockPos((int) x, 63, 0), Blocks.f_50440_.m_49966_(), 3);
			XfoxEntity doll = spawn(c.type(), level, x + 0.5, 64, 0.5);
			doll.m_21557_(true);
			if (c.sword())
				doll.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
			Mob target = spawn(XfoxmodModEntities.XFOX_GNASH.get(), level, x + 0.5, 64, 0.5 + c.distance());
			target.m_21557_(true);
			// Max health is raised to 1000 before health is set to 1000, so the new value fits
			// under the maximum and no skill kills the target before its check.
			target.m_21051_(Attributes.f_22276_).m_22100_(1000);
			target.m_21153_(1000);
			doll.m_6710_(target);
			// Rows with an act tick 0 times, so their checks see only what the act caused.
			StandInLoader.tick(c.ticks());
			if (c.act() != null)
				c.act().accept(doll, target);
			assertTrue(c.check().test(doll, target), c.type().toString() + ": target health " + target.m_21223_());
		}
	}
}
