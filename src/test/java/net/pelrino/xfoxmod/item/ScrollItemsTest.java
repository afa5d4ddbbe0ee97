/*
 * The structure scroll test registers a structure of the scroll's kind at a site in the scroll's
 * dimension through standInStructures and sets a block under that site. It uses the scroll first
 * from the other dimension, where nothing may happen, and then from the right one. There the
 * player must land beside the structure, with the scroll used up and two effects added. The home
 * scroll test goes from the nether to the overworld spawn and back again after the 80-tick
 * cooldown. It then checks that a sneaking use clears the stored return point.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class ScrollItemsTest {
	@Test
	void structureScrollTakesThePlayerBesideItsStructureOnlyInItsDimension() {
		MinecraftServer server = StandInLoader.load();
		ServerPlayer p = StandInLoader.player("scroller");
		Object[][] cases = { { XfoxmodModItems.XFOX_SCULK_SCROLL, "ancient_city", Level.f_46428_ }, { XfoxmodModItems.XFOX_MANSION_SCROLL, "mansion", Level.f_46428_ },
				{ XfoxmodModItems.XFOX_STRONGHOLD_SCROLL, "stronghold", Level.f_46428_ }, { XfoxmodModItems.XFOX_BASTION_SCROLL, "bastion_remnant", Level.f_46429_ } };
		int x = 0;
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked") ResourceKey<Level> dim = (ResourceKey<Level>) c[2];
			ServerLevel home = server.m_129880_(dim), other = server.m_129880_(dim == Level.f_46428_ ? Level.f_46429_ : Level.f_46428_);
			// x grows by 1000 each case (1000, 2000, 3000, 4000), so each site and teleport start
			// lies far from the earlier ones.
			BlockPos site = new BlockPos(x += 1000, 40, 300);
			home.standInStructures.put(site, ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation((String) c[1])));
			// The expected landing (x + 0.5, 38, 300.5) is the top centre of a block at (x, 37,
			// 300), which is where this block goes.
			home.m_7731_(site.m_6625_(3), Blocks.f_50440_.m_49966_(), 3);
			// Both effects are removed first, so the last assertion shows this use gave them and
			// not an earlier case.
			p.m_21195_(MobEffects.f_19611_);
			p.m_21195_(MobEffects.f_19607_);
			p.m_8999_(other, x, 64, 0, 0, 0);
			use(p, new ItemStack(((RegistryObject<Item>) c[0]).get()));
			assertEquals(new Vec3(x, 64, 0), p.m_20182_(), "wrong dimension: nothing happens");
			// A count of 1 means the refused use did not consume the scroll; that same stack is
			// then used from the main hand.
			assertEquals(1, p.m_21205_().m_41613_());
			p.m_8999_(home, x, 64, 0, 0, 0);
			use(p, p.m_21205_());
			assertSame(home, p.m_9236_());
			assertEquals(new Vec3(x + 0.5, 38, 300.5), p.m_20182_(), c[1] + ": on the floor by the structure");
			assertTrue(p.m_21205_().m_41619_());
			assertTrue(p.m_21023_(MobEffects.f_19611_) && p.m_21023_(MobEffects.f_19607_));
		}
	}

	@Test
	void homeScrollGoesHomeThenBackAndSneakUseClearsTheRecord() {
		MinecraftServer server = StandInLoader.load();
		ServerPlayer p = StandInLoader.player("homer");
		ServerLevel overworld = server.m_129783_(), nether = server.m_129880_(Level.f_46429_);
		BlockPos spawn = overworld.m_220360_();
		// home is the centre of the spawn block, offset by 0.5 on each axis.
		Vec3 home = new Vec3(spawn.m_123341_() + 0.5, spawn.m_123342_() + 0.5, spawn.m_123343_() + 0.5);
		ItemStack scroll = new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get());
		p.m_8999_(nether, 100, 70, 100, 0, 0);
		use(p, scroll);
		assertSame(overworld, p.m_9236_());
		assertEquals(home, p.m_20182_());
		// This use comes straight after the first, inside the cooldown, so the player must stay in
		// the overworld.
		use(p, scroll);
		assertSame(overworld, p.m_9236_(), "inside the 80-tick cooldown the scroll does nothing");
		StandInLoader.tick(80);
		use(p, scroll);
		assertSame(nether, p.m_9236_());
		assertEquals(new Vec3(100.5, 70, 100.5), p.m_20182_());
		StandInLoader.tick(80);
		// Each use here follows 80 ticks after the one before it, past the cooldown; the sneaking
		// use after them is what must wipe the stored return point.
		use(p, scroll);
		StandInLoader.tick(80);
		p.m_20260_(true);
		use(p, scroll);
		p.m_20260_(false);
		p.m_8999_(overworld, 500, 80, 500, 0, 0);
		use(p, scroll);
		assertEquals(home, p.m_20182_(), "cleared: the next use goes home, not back to the nether");
		// The scroll is never used up: the count is still 1 after all six uses.
		assertEquals(1, scroll.m_41613_());
	}
}
