/*
 * Covers three demon mob scenarios, each set at its own x (1000, 2000, 3000). A defiler summons
 * two gnashes and gives the demon power effect to itself, to them and to a nearby wild piggy; the
 * piggy's max health rises by 4 and it gets a tag, and when the piggy dies a gnash appears in its
 * place and the tag is gone. A gnash that kills three players reaches 48 max health and then
 * becomes a bigmouth. A puppet item spawns puppets whose tier sets their sword and max health.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.monster.XfoxBigmouthEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxDefilerEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxGnashEntity;
import net.pelrino.xfoxmod.entity.monster.XfoxPuppetEntity;
import net.pelrino.xfoxmod.entity.pet.GroupPiggyEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

import org.junit.jupiter.api.Test;

class DemonTest {
	@Test
	void defilerSummonsGnashesGivesDemonPowerAndItsMarkLeavesAGnashOnDeath() {
		ServerPlayer player = StandInLoader.player("far");
		ServerLevel level = player.m_284548_();
		XfoxDefilerEntity defiler = spawn(XfoxmodModEntities.XFOX_DEFILER.get(), level, 1000, 64, 0);
		GroupPiggyEntityS wild = spawn(XfoxmodModEntities.GROUP_PIGGY_S.get(), level, 1003, 64, 0);
		wild.m_6710_(player);
		double wildHealth = wild.m_21172_(Attributes.f_22276_);
		StandInLoader.tick(1);
		// One tick is enough for the summon: exactly two gnashes within 2 blocks of the defiler.
		List<XfoxGnashEntity> gnashes = around(defiler, XfoxGnashEntity.class, 2);
		assertEquals(2, gnashes.size());
		for (LivingEntity e : List.of(defiler, gnashes.get(0), gnashes.get(1), wild))
			assertTrue(e.m_21023_(XfoxmodModMobEffects.DEMON_POWER.get()), e.toString());
		assertEquals(wildHealth + 4, wild.m_21172_(Attributes.f_22276_));
		assertTrue(wild.getPersistentData().m_128471_("XfoxDefiler"));
		wild.m_6469_(level.m_269111_().m_269425_(), 1000);
		// The new gnash must stand within 0.1 of the dead piggy's position.
		assertEquals(1, around(wild, XfoxGnashEntity.class, 2).stream().filter(g -> g.m_20270_(wild) < 0.1).count());
		assertFalse(wild.getPersistentData().m_128441_("XfoxDefiler"));
	}

	@Test
	void gnashGrowsWithKillsAndBecomesABigmouth() {
		ServerPlayer first = StandInLoader.player("first");
		XfoxGnashEntity gnash = spawn(XfoxmodModEntities.XFOX_GNASH.get(), first.m_9236_(), 2000, 64, 0);
		// Three victims, the first player and two new ones. Each is set to 1 health and placed one
		// block from the gnash, and the gnash gets up to 200 ticks to kill each one.
		for (int i = 0; i < 3; i++) {
			ServerPlayer prey = i == 0 ? first : StandInLoader.player("prey" + i);
			prey.m_6034_(gnash.m_20185_() + 1, gnash.m_20186_(), gnash.m_20189_());
			prey.m_21153_(1);
			for (int t = 0; t < 200 && prey.m_6084_(); t++) StandInLoader.tick(1);
			assertFalse(prey.m_6084_());
			// The dead player is removed before the next victim is placed.
			prey.m_146870_();
		}
		assertEquals(48, gnash.m_21172_(Attributes.f_22276_));
		// Within 20 more ticks the gnash is removed and exactly one bigmouth is near where it
		// stood.
		StandInLoader.tick(20);
		assertTrue(gnash.m_213877_());
		assertEquals(1, around(gnash, XfoxBigmouthEntity.class, 2).size());
	}

	@Test
	void puppetItemSpawnsPuppetsWhoseGearAndStrengthFollowTheirRolledTier() {
		ServerPlayer player = StandInLoader.player("puppeteer");
		// Indexed by tier: index 0 is unused and tiers 1 to 3 map to the three swords. Max health
		// follows the same index as 30, 60 and 120.
		Item[] swords = { null, Items.f_42383_, Items.f_42388_, Items.f_42393_ };
		for (ServerLevel level : List.of(player.m_284548_(), player.f_8924_.m_129880_(Level.f_46429_))) {
			player.m_8999_(level, 3000, 64, 0, 0, 0);
			boolean nether = level.m_46472_() == Level.f_46429_, iron = false;
			for (int i = 0; i < 40; i++) {
				ItemStack item = new ItemStack(XfoxmodModItems.XFOX_PUPPPET_ZOMBIE.get());
				player.m_21008_(InteractionHand.MAIN_HAND, item);
				// Each use targets a different block, 3 apart along x at y 63, and the puppet is
				// looked for around the block above it.
				BlockPos pos = new BlockPos(3000 + 3 * i, 63, 10);
				player.f_8941_.m_7179_(player, level, item, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
				// One spawn uses up the single-item stack.
				assertTrue(item.m_41619_());
				XfoxPuppetEntity puppet = level.m_6443_(XfoxPuppetEntity.class, new AABB(pos.m_7494_()).m_82400_(2), e -> true).get(0);
				int tier = puppet.getSkinIndex();
				iron |= tier == 1;
				// The offhand item is the same at every tier.
				assertTrue(tier >= (nether ? 2 : 1) && tier <= 3);
				assertEquals(swords[tier], puppet.m_21205_().m_41720_());
				assertEquals(Items.f_42740_, puppet.m_21206_().m_41720_());
				assertEquals(new double[] { 0, 30, 60, 120 }[tier], puppet.m_21233_());
			}
			// Over 40 rolls, tier 1 must come up at least once outside the nether and never inside
			// it.
			assertEquals(!nether, iron);
		}
	}
}
