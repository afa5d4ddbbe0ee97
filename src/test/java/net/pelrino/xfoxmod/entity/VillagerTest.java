/*
 * Covers the six mod villager types. One test opens each type's MerchantMenu by interaction, with
 * two demon flesh in the player's inventory, and clicks until an emerald is on the cursor and
 * payment slot 0 is empty. One ticks 6000 times and needs every villager alive. One checks that
 * the bunny nurse, once it has a target, holds the wooden sword and Items.f_42740_ and heals a
 * nearby hurt player.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.villager.XfoxBunnyNurseEntity;
import net.pelrino.xfoxmod.entity.villager.XfoxVillagerEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class VillagerTest {
	@Test
	void eachVillagerTradesDemonFleshForAnEmeraldAsItsUpdateTradesOffers() {
		ServerPlayer player = StandInLoader.player("trader");
		List<EntityType<? extends XfoxVillagerEntity>> types = types();
		for (int i = 0; i < types.size(); i++) {
			XfoxVillagerEntity villager = types.get(i).m_262496_(player.m_284548_(), new BlockPos(6000 + 10 * i, 64, 0), MobSpawnType.MOB_SUMMONED);
			player.m_6034_(villager.m_20185_(), 64, 2);
			// Slot 9 gets a new stack of 2 on every pass, so each trade starts from the same
			// inventory.
			player.m_150109_().m_6836_(9, new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2));
			player.m_36157_(villager, InteractionHand.MAIN_HAND);
			AbstractContainerMenu menu = assertInstanceOf(MerchantMenu.class, player.f_36096_, villager.toString());
			menu.m_150399_(12, 0, ClickType.PICKUP, player);
			menu.m_150399_(0, 0, ClickType.PICKUP, player);
			menu.m_150399_(2, 0, ClickType.PICKUP, player);
			assertEquals(Items.f_42616_, menu.m_142621_().m_41720_(), villager.toString());
			// An empty slot 0 shows the trade used all the flesh moved there.
			assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_(), villager.toString());
		}
	}

	/**
	 * Shared by the trade and restock tests.
	 */
	private static List<EntityType<? extends XfoxVillagerEntity>> types() {
		return List.of(XfoxmodModEntities.BUNNY_NURSE.get(), XfoxmodModEntities.LAMB_MAID.get(), XfoxmodModEntities.XFOX_CLASSMATE.get(),
				XfoxmodModEntities.LlAMA_ADVENTURER.get(), XfoxmodModEntities.SUCCUBUS_SISTER.get(), XfoxmodModEntities.CALF_BLACKSMITH.get());
	}

	@Test
	void villagersNobodyTradedWithLiveThroughTheirRestockAtTickSixThousand() {
		ServerLevel level = StandInLoader.player("passer").m_284548_();
		List<XfoxVillagerEntity> villagers = new ArrayList<>();
		for (EntityType<? extends XfoxVillagerEntity> type : types())
			villagers.add(type.m_262496_(level, new BlockPos(9000 + 10 * villagers.size(), 64, 0), MobSpawnType.MOB_SUMMONED));
		StandInLoader.tick(6000);
		assertTrue(villagers.stream().allMatch(XfoxVillagerEntity::m_6084_));
	}

	@Test
	void aVillagerWithATargetArmsItselfAndTheBunnyNurseHealsFriendsNearIt() {
		ServerPlayer patient = StandInLoader.player("patient");
		ServerLevel level = patient.m_284548_();
		XfoxBunnyNurseEntity nurse = XfoxmodModEntities.BUNNY_NURSE.get().m_262496_(level, new BlockPos(7000, 64, 0), MobSpawnType.MOB_SUMMONED);
		patient.m_6034_(7003, 64, 0);
		patient.m_21153_(4);
		spawn(XfoxmodModEntities.XFOX_GNASH.get(), level, 7000, 64, 6).m_21557_(true);
		// Ticks one at a time, up to 200, stopping as soon as the nurse has a target.
		for (int t = 0; t < 200 && nurse.m_5448_() == null; t++) StandInLoader.tick(1);
		assertNotNull(nurse.m_5448_());
		// One more tick for the nurse to arm itself and heal.
		StandInLoader.tick(1);
		assertEquals(XfoxmodModItems.XFOX_WOODEN_SWORD.get(), nurse.m_21205_().m_41720_());
		assertEquals(Items.f_42740_, nurse.m_21206_().m_41720_());
		// Expected health is 4 plus 0.4 of the nurse's max health; a max of 20 would give 12.
		assertEquals(4 + 0.4F * nurse.m_21233_(), patient.m_21223_(), 1e-4);
	}
}
