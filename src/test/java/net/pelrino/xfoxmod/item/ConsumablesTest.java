/*
 * Uses four items in order through the use helper and checks each effect. The pink potion makes a
 * yaoyao 5 blocks away pass m_27593_. The tea gives an effect lasting about 6000 ticks, removes an
 * effect applied just before and starts a cooldown. The super apple adds 8 to base max health, and
 * the wormhole elevator moves the player on top of a block overhead.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class ConsumablesTest {
	@Test
	void pinkPotionTeaSuperAppleAndWormholeElevatorDoWhatTheirUseSays() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Picnic");
		ServerLevel level = player.m_284548_();
		XfoxEntity doll = beside(XfoxmodModEntities.YAOYAO.get(), player, 5);
		ItemStack potion = use(player, XfoxmodModItems.XFOX_PINK_PTION.get(), 0);
		assertTrue(doll.m_27593_());
		assertEquals(1, potion.m_41613_());

		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 1));
		ItemStack tea = use(player, XfoxmodModItems.XFOX_TEA.get(), 2);
		assertEquals(6000, player.m_21124_(MobEffects.f_19611_).m_19557_(), 2);
		assertFalse(player.m_21023_(MobEffects.f_19614_));
		assertEquals(1, tea.m_41613_());
		assertTrue(player.m_36335_().m_41519_(tea.m_41720_()));

		double max = player.m_21172_(Attributes.f_22276_);
		use(player, XfoxmodModItems.XFOX_SUPER_APPLE.get(), 32);
		assertEquals(max + 8, player.m_21172_(Attributes.f_22276_));

		player.m_6021_(30.5, 64, 30.5);
		level.m_7731_(new BlockPos(30, 80, 30), Blocks.f_50440_.m_49966_(), 3);
		player.m_146926_(-60);
		use(player, XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get(), 0);
		// With the block at y 80 above the player, the elevator lands the player at y 81, on top
		// of that block.
		assertEquals(new Vec3(30.5, 81, 30.5), player.m_20182_());
	}

	/**
	 * Hands over a stack of 2, lets ItemTestSupport.use act, ticks for the item's use time and
	 * returns whatever is then in the main hand, so each check sees how many of the 2 were used.
	 */
	private static ItemStack use(ServerPlayer player, Item item, int ticks) {
		ItemTestSupport.use(player, new ItemStack(item, 2));
		StandInLoader.tick(ticks);
		return player.m_21205_();
	}
}
