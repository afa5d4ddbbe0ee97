/*
 * Tests summoning items by clicking the top of a freshly set ground block two blocks east of the
 * player. It then looks for the entity type in the one-block box above that ground. A villager
 * item must do nothing until a bed is placed nearby. With a bed, it must summon its entity, be
 * used up, and tame a YAOYAO summoned west of the player. Each doll item must summon its entity
 * and be used up. The puppet zombie item must put its puppet at the centre of the clicked block,
 * with the rotation the player was given through m_146922_.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class SummonItemsTest {
	/** The player stands at (x, 64, 0) and clicks the top of the ground block at (x + 2, 63, 0) holding the item. */
	private static ItemStack useOnGround(ServerPlayer p, Item item, int x) {
		BlockPos ground = new BlockPos(x + 2, 63, 0);
		p.m_9236_().m_7731_(ground, Blocks.f_50440_.m_49966_(), 3);
		p.m_6021_(x, 64, 0);
		return useOn(p, new ItemStack(item), ground);
	}

	/**
	 * The box of the block at (x + 2, 64, 0) is the one-block space above the clicked ground;
	 * entities outside it or of another type are not counted.
	 */
	private static List<Entity> spawnedAt(ServerPlayer p, EntityType<?> type, int x) {
		return p.m_9236_().m_6443_(Entity.class, new AABB(new BlockPos(x + 2, 64, 0)), e -> e.m_6095_() == type);
	}

	@Test
	void villagerItemsSummonTheirVillagerOnlyNearABedAndTameNearbyAnimals() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("summoner");
		// The bed is a new BedBlock instance rather than one from Blocks; only its default state
		// is placed, once per case.
		BedBlock bed = new BedBlock(BlockBehaviour.Properties.m_284310_());
		Object[][] cases = { { XfoxmodModItems.XFOX_ARMORER, XfoxmodModEntities.CALF_BLACKSMITH }, { XfoxmodModItems.XFOX_BUTCHER, XfoxmodModEntities.BUNNY_NURSE },
				{ XfoxmodModItems.XFOX_FRAMER, XfoxmodModEntities.LAMB_MAID }, { XfoxmodModItems.XFOX_LIBRARIAN, XfoxmodModEntities.XFOX_CLASSMATE },
				{ XfoxmodModItems.XFOX_CARTOGRAPHER, XfoxmodModEntities.SUCCUBUS_SISTER }, { XfoxmodModItems.XFOX_CLERIC, XfoxmodModEntities.LlAMA_ADVENTURER } };
		int x = 0;
		for (Object[] c : cases) {
			Item item = ((RegistryObject<Item>) c[0]).get();
			EntityType<?> type = ((RegistryObject<EntityType<?>>) c[1]).get();
			// Each case moves 100 blocks east, so the beds and entities of earlier cases lie far
			// from this one.
			x += 100;
			// This first use is made before any bed exists at this x, so the stack must keep its
			// count and nothing may appear in the box.
			assertEquals(1, useOnGround(p, item, x).m_41613_(), "no bed: item kept");
			assertTrue(spawnedAt(p, type, x).isEmpty(), "no bed: nothing spawns");
			// The bed at (x + 6, 64, 5) is 4 blocks east and 5 south of the clicked ground at (x +
			// 2, 63, 0), about 6.4 blocks away across the ground, and it must count as nearby.
			p.m_9236_().m_7731_(new BlockPos(x + 6, 64, 5), bed.m_49966_(), 3);
			// The YAOYAO is summoned 4 blocks west of the player, 6 from the spawn box, and must
			// end up tamed and owned by the player.
			TamableAnimal pet = (TamableAnimal) XfoxmodModEntities.YAOYAO.get().m_262496_(p.m_284548_(), new BlockPos(x - 4, 64, 0), MobSpawnType.MOB_SUMMONED);
			// useOnGround makes a new stack for this second use, so the stack kept from the first
			// use plays no part.
			assertTrue(useOnGround(p, item, x).m_41619_());
			assertEquals(1, spawnedAt(p, type, x).size(), item + " summons " + type);
			assertTrue(pet.m_21824_() && pet.m_21830_(p), "nearby animal tamed");
		}
	}

	@Test
	void everyDollItemSummonsItsDollAtTheClickedFaceAndIsUsedUp() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("doller");
		Object[][] dolls = { { XfoxmodModItems.XFOX_FOX_DOLL, XfoxmodModEntities.YAOYAO }, { XfoxmodModItems.XFOX_IRON_DOLL, XfoxmodModEntities.IRON_KNIGHT },
				{ XfoxmodModItems.XFOX_HUSK_DOLL, XfoxmodModEntities.HUSK_GIRL }, { XfoxmodModItems.XFOX_ZOMBIE_DOLL, XfoxmodModEntities.ZOMBIE_GIRL },
				{ XfoxmodModItems.XFOX_SKELETON_DOLL, XfoxmodModEntities.WHITE_SKULL_MAID }, { XfoxmodModItems.XFOX_WITHER_SKELETON_DOLL, XfoxmodModEntities.BLACK_SKULL_MAID },
				{ XfoxmodModItems.XFOX_PIGLIN_DOLL, XfoxmodModEntities.PIGLIN_GIRL }, { XfoxmodModItems.XFOX_DROWNED_DOLL, XfoxmodModEntities.DROWNED_GIRL },
				{ XfoxmodModItems.XFOX_ISEKAI_DOLL, XfoxmodModEntities.XFOX_OUTLANDER }, { XfoxmodModItems.XFOX_CREEPER_DOLL, XfoxmodModEntities.KILLER_QUEEN_CREEPER },
				{ XfoxmodModItems.XFOX_WITHER_DOLL, XfoxmodModEntities.WITHER_PRINCESS }, { XfoxmodModItems.XFOX_DRAGON_DOLL, XfoxmodModEntities.ENDER_LORD },
				{ XfoxmodModItems.XFOX_WARDEN_DOLL, XfoxmodModEntities.WARDEN_MIKU }, { XfoxmodModItems.XFOX_ENDERMAN_DOLL, XfoxmodModEntities.ENDER_ASSASSIN },
				{ XfoxmodModItems.XFOX_BLAZE_DOLL, XfoxmodModEntities.FLAME_WITCH }, { XfoxmodModItems.XFOX_BAT_DOLL, XfoxmodModEntities.VAMPIRE_PRINCESS } };
		int x = 0;
		for (Object[] d : dolls) {
			Item item = ((RegistryObject<Item>) d[0]).get();
			EntityType<?> type = ((RegistryObject<EntityType<?>>) d[1]).get();
			// x += 100 runs before the call, so the first doll is used at x = 100, and spawnedAt
			// below reads that same x.
			assertTrue(useOnGround(p, item, x += 100).m_41619_(), item + " used up");
			assertEquals(1, spawnedAt(p, type, x).size(), item + " summons " + type);
		}
	}

	@Test
	void puppetZombieItemSpawnsAPuppetOnTheClickedBlock() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("puppeteer");
		p.m_146922_(90F);
		assertTrue(useOnGround(p, XfoxmodModItems.XFOX_PUPPPET_ZOMBIE.get(), 7000).m_41619_());
		List<Entity> puppets = spawnedAt(p, XfoxmodModEntities.PUPPET_ZOMBIE.get(), 7000);
		assertEquals(1, puppets.size());
		// (7002.5, 64, 0.5) is the top centre of the ground block at (7002, 63, 0).
		assertEquals(new Vec3(7002.5, 64, 0.5), puppets.get(0).m_20182_());
		assertEquals(90F, puppets.get(0).m_146908_());
	}
}
