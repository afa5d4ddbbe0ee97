/*
 * Drives swords through their attack modes, which are set with XfoxSwordItem.setSk, by having
 * players hit defilers with m_5706_ and swing with m_6674_. Each scenario gets its own player at x
 * = 100, 200, … 600, so entities and effects from one stay clear of the next. The poison sword
 * covers a hit and modes 0 to 3. The fantasy sword's swing is checked on a second player 2 blocks
 * away, and the warden sword's kill on the wielder's f_36078_.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.Projectile.XfoxSwordlightEntity;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;

import org.junit.jupiter.api.Test;

class GemSwordTest {
	/** A player at (x, 64, 0) facing south, holding the sword set to attack mode sk. */
	private static ServerPlayer wielder(String name, Item sword, int sk, int x) {
		ServerPlayer p = StandInLoader.player(name);
		p.m_6021_(x, 64, 0);
		ItemStack stack = new ItemStack(sword);
		XfoxSwordItem.setSk(stack, sk);
		p.m_21008_(InteractionHand.MAIN_HAND, stack);
		return p;
	}

	/**
	 * True only when both effects are present; one of them alone does not count.
	 */
	private static boolean poisoned(LivingEntity e) { return e.m_21023_(MobEffects.f_19614_) && e.m_21023_(MobEffects.f_19613_); }

	/**
	 * Counts only entities inside the block box around the player grown by 4 in every direction.
	 */
	private static boolean near(ServerPlayer p, Class<? extends Entity> type) {
		return !around(p, type, 4).isEmpty();
	}

	@Test
	void gemSwordHitAppliesItsGemsAndSwingFiresLightBuffsFriendsAndDoesItsMode() {
		StandInLoader.load();
		Item poison = XfoxmodModItems.XFOX_POISON_SWORD.get();
		ServerPlayer p = wielder("fencer0", poison, 0, 100);
		// The bystander is 2 blocks on the other side of the player and is never hit, so the
		// assertFalse shows that neither the hit nor the mode 0 swing reached it.
		LivingEntity target = defiler(p, 2, 0), bystander = defiler(p, -2, 0);
		float health = target.m_21223_();
		p.m_5706_(target);
		assertTrue(target.m_21223_() < health && poisoned(target), "hit: the poison gem's effects");
		p.m_6674_(InteractionHand.MAIN_HAND);
		assertTrue(near(p, XfoxSwordlightEntity.class), "mode 0 swing: sword light");
		assertFalse(poisoned(bystander));

		// The friend holds Items.f_41852_ and stands 2 blocks east of the fantasy wielder; only
		// the friend's effects are checked after the swing.
		ServerPlayer fantasy = wielder("fencer1", XfoxmodModItems.XFOX_FANTASY_SWORD.get(), 0, 200), friend = wielder("friend", Items.f_41852_, 0, 202);
		fantasy.m_6674_(InteractionHand.MAIN_HAND);
		assertTrue(friend.m_21023_(XfoxmodModMobEffects.XFOX_STRENGTH.get()), "swing: friends near by get the gems' buffs");

		ServerPlayer sweeper = wielder("fencer2", poison, 1, 300);
		// This defiler is 3 blocks west and is never hit, so only the mode 1 swing can give it the
		// effects.
		LivingEntity swept = defiler(sweeper, -3, 0);
		sweeper.m_6674_(InteractionHand.MAIN_HAND);
		assertTrue(poisoned(swept), "mode 1 swing: enemies around get the gems' effects");

		ServerPlayer spreader = wielder("fencer3", poison, 2, 400);
		// The crowd defiler stands 6 blocks along z from the one that is hit and is not hit
		// itself, so it is poisoned only if the mode 2 hit spreads the effects.
		LivingEntity hit = defiler(spreader, 2, 0), crowd = defiler(spreader, 2, 6);
		spreader.m_5706_(hit);
		assertTrue(poisoned(crowd), "mode 2 hit: enemies around the target get the gems' effects");

		ServerPlayer caller = wielder("fencer4", poison, 3, 500);
		caller.m_5706_(defiler(caller, 2, 0));
		assertTrue(near(caller, SwordFoxEntityS.class), "mode 3 hit: a sword fox joins");

		ServerPlayer reaper = wielder("fencer5", XfoxmodModItems.XFOX_WARDEN_SWORD.get(), 0, 600);
		// withHealth leaves the defiler at 1 health and no armour, so the single hit kills it
		// before the wielder's f_36078_ is read.
		reaper.m_5706_(withHealth(defiler(reaper, 2, 0), 1));
		assertEquals(2, reaper.f_36078_, "warden gem kill: 20 experience points, from level 0 to 2");
	}
}
