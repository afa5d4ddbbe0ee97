/*
 * Runs five summon paths for one player against a new gnash 5 blocks along z, each lane 200 blocks
 * further along x. Every summon must leave an XfoxPetEntity within 8 blocks of the gnash. After
 * strikeTicks the gnash must be hurt or dead, and once lifeTicks have passed in total the pet must
 * be removed. Each lane's gnash is discarded before the next lane.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.monster.XfoxGnashEntity;
import net.pelrino.xfoxmod.entity.pet.SwordFoxEntityS;
import net.pelrino.xfoxmod.entity.pet.XfoxPetEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.procedures.SoulPowerProcedure;
import net.pelrino.xfoxmod.procedures.SummonSwordTsProcedure;

import org.junit.jupiter.api.Test;

class SummonedPetTest {
	/**
	 * Both tick counts run from the summon, so the second wait is their difference, e.g. 300 - 150
	 * = 150 for group piggy and 0 for tnt pet.
	 */
	private record Case(String name, BiConsumer<ServerPlayer, LivingEntity> summon, int strikeTicks, int lifeTicks) {}

	@Test
	void summonedPetsStrikeTheirEnemyAndLeaveWhenTheirTimeIsUp() {
		ServerPlayer player = StandInLoader.player("summoner");
		ItemStack sword = new ItemStack(Items.f_42383_);
		Case[] cases = {
				new Case("sword fox", (p, e) -> SwordFoxEntityS.summon(p, e, sword), 10, 16),
				new Case("flying sword", (p, e) -> SummonSwordTsProcedure.summonSwordTs(p, sword), 20, 20),
				new Case("soul scythe", (p, e) -> SoulPowerProcedure.shootSoulSword(p, p.m_9236_()), 12, 20),
				new Case("group piggy", (p, e) -> pet(XfoxmodModEntities.GROUP_PIGGY_S.get(), p, e), 150, 300),
				new Case("tnt pet", (p, e) -> pet(XfoxmodModEntities.TNT_PET_S.get(), p, e), 150, 150) };
		for (int i = 0; i < cases.length; i++) {
			Case c = cases[i];
			player.m_7678_(200 * i, 64, 0, 0, 15);
			XfoxGnashEntity enemy = spawn(XfoxmodModEntities.XFOX_GNASH.get(), player.m_9236_(), 200 * i, 64, 5);
			c.summon.accept(player, enemy);
			// Only the first pet the search returns is followed for the removal check.
			XfoxPetEntity pet = around(enemy, XfoxPetEntity.class, 8).stream().findFirst().orElse(null);
			assertNotNull(pet, c.name);
			StandInLoader.tick(c.strikeTicks);
			assertTrue(!enemy.m_6084_() || enemy.m_21223_() < enemy.m_21233_(), c.name + " strikes");
			StandInLoader.tick(c.lifeTicks - c.strikeTicks);
			assertTrue(pet.m_213877_(), c.name + " leaves");
			enemy.m_146870_();
		}
	}

	/**
	 * For pet types without a summon call: spawns one a block east of the enemy, owned by the
	 * player, with Attributes.f_22281_ base 6, the player's UUID as summoner and
	 * setPersistent(false).
	 */
	private static void pet(EntityType<? extends XfoxPetEntity> type, ServerPlayer owner, LivingEntity enemy) {
		XfoxPetEntity pet = owned(spawn(type, owner.m_9236_(), enemy.m_20185_() + 1, enemy.m_20186_(), enemy.m_20189_()), owner);
		pet.m_21051_(Attributes.f_22281_).m_22100_(6);
		pet.setSummonerUUID(owner.m_20148_());
		pet.setPersistent(false);
	}
}
