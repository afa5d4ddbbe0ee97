/*
 * Covers the eternal sword and two pickaxes. The sword grants flight while it sits in inventory
 * slot 5 and takes it away a tick after it leaves, and it fires one of four skills, chosen by the
 * numbers 11 to 14 under xfoxSlot4, when used. The plain pickaxe breaks connected blocks of one
 * kind when mining while sneaking. The black pickaxe opens the ender chest on a sneaking use and
 * sends out its stored sword on a plain use. Each player stands at its own x, from 100 to 700, so
 * entities spawned for one check stay out of the others' searches.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.pet.SoulScytheEntityS;
import net.pelrino.xfoxmod.entity.pet.XfoxSwordEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingHelper;

import org.junit.jupiter.api.Test;

class EternalSwordAndPickaxeTest {
	/** A player at (x + 0.5, 64, 0.5) facing south (+z), the item in hand; an enemy stands at (x, 64, 6) when asked for. */
	private static ServerPlayer holder(String name, Item item, int x) {
		ServerPlayer p = StandInLoader.player(name);
		p.m_6021_(x + 0.5, 64, 0.5);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
		return p;
	}

	/**
	 * Writes slot4 under the held stack's xfoxSlot4 tag before the single use, so that tag alone
	 * picks which skill fires.
	 */
	private static ServerPlayer useSkill(String name, int slot4, int x, boolean withEnemy) {
		ServerPlayer p = holder(name, XfoxmodModItems.XFOX_ETERNAL_SWORD.get(), x);
		if (withEnemy) defiler(p, 0, 6);
		p.m_21205_().m_41784_().m_128405_("xfoxSlot4", slot4);
		use(p, p.m_21205_());
		return p;
	}

	@Test
	void eternalSwordFlightSkillsAndPickaxes() {
		StandInLoader.load();
		ServerPlayer flyer = StandInLoader.player("carrier");
		flyer.m_150109_().f_35974_.set(5, new ItemStack(XfoxmodModItems.XFOX_ETERNAL_SWORD.get()));
		// A tick has to pass before flight changes, both when the sword goes into slot 5 and when
		// it leaves.
		StandInLoader.tick(1);
		assertTrue(flyer.m_150110_().f_35936_, "flight while carried");
		flyer.m_150109_().f_35974_.set(5, ItemStack.f_41583_);
		StandInLoader.tick(1);
		assertFalse(flyer.m_150110_().f_35936_, "flight ends once the sword is put away");

		// The first non-player living entity found within range 8 is the enemy placed at (100, 64,
		// 6).
		LivingEntity boomed = around(useSkill("boom", 11, 100, true), LivingEntity.class, 8).stream().filter(e -> !(e instanceof ServerPlayer)).findFirst().get();
		assertTrue(boomed.m_21023_(MobEffects.f_19613_) && boomed.m_21023_(MobEffects.f_19597_), "11: sonic boom");
		ServerPlayer crowd = holder("crowd", XfoxmodModItems.XFOX_ETERNAL_SWORD.get(), 700);
		// Two enemies stand on the same spot, so one use must hit both of them for the check to
		// pass.
		LivingEntity first = defiler(crowd, 0, 6), second = defiler(crowd, 0, 6);
		crowd.m_21205_().m_41784_().m_128405_("xfoxSlot4", 11);
		use(crowd, crowd.m_21205_());
		assertTrue(first.m_21023_(MobEffects.f_19613_) && second.m_21023_(MobEffects.f_19613_), "11: the boom hits each enemy at a point of the beam");
		ServerPlayer pushed = useSkill("push", 12, 200, false);
		// Facing south, the look runs along +z, so the third velocity component must be above 1.9
		// after the push.
		assertTrue(pushed.getPersistentData().m_128471_("xfox_sword_fly1") && pushed.m_20184_().f_82481_ > 1.9, "12: flight push along the look");
		ServerPlayer reaper = useSkill("reap", 13, 300, true);
		assertEquals(1, around(reaper, SoulScytheEntityS.class, 8).size(), "13: soul scythe at the enemy");
		ServerPlayer eye = useSkill("eye", 14, 400, true);
		// The enemy stood at (400, 64, 6), so after the swap the player, who started at (400.5,
		// 64, 0.5), is centred on that block at (400.5, 64, 6.5).
		assertEquals(new Vec3(400.5, 64, 6.5), eye.m_20182_(), "14: swapped places with the enemy in view");

		ServerPlayer miner = holder("miner", XfoxmodModItems.XFOX_PICKAXE.get(), 500);
		ServerLevel level = miner.m_284548_();
		// Laid out from origin (500, 64, 3): link (501, 65, 4) touches origin corner to corner and
		// tail (502, 66, 4) touches link. Apart (505, 64, 3) is the same block but cut off from
		// that chain, and other (499, 64, 3) is a different block.
		BlockPos origin = new BlockPos(500, 64, 3), link = origin.m_7918_(1, 1, 1), tail = origin.m_7918_(2, 2, 1), other = origin.m_7918_(-1, 0, 0), apart = origin.m_7918_(5, 0, 0);
		for (BlockPos pos : new BlockPos[] { origin, link, tail, apart }) level.m_7731_(pos, Blocks.f_50568_.m_49966_(), 3);
		level.m_7731_(other, Blocks.f_50440_.m_49966_(), 3);
		miner.m_20260_(true);
		// The state is read before origin is cleared, so the item's call below is handed the
		// broken block while origin itself is already empty.
		BlockState broken = level.m_8055_(origin);
		level.m_7471_(origin, false);
		miner.m_21205_().m_41720_().m_6813_(miner.m_21205_(), level, broken, origin, miner);
		assertTrue(level.m_8055_(link).m_60795_() && level.m_8055_(tail).m_60795_(), "sneak-mining breaks the connected blocks of the kind");
		assertFalse(level.m_8055_(other).m_60795_() || level.m_8055_(apart).m_60795_());

		ServerPlayer black = holder("black", XfoxmodModItems.XFOX_PICKAXE_BLACK.get(), 600);
		// One item is put in slot 0 of the player's second container, so the sneaking use must
		// show it in the first slot of the chest menu it opens.
		black.m_36327_().m_6836_(0, new ItemStack(Items.f_42417_));
		black.m_20260_(true);
		use(black, black.m_21205_());
		assertTrue(black.f_36096_ instanceof ChestMenu menu && menu.f_38839_.get(0).m_7993_().m_150930_(Items.f_42417_), "sneak-use: the ender chest");
		black.m_20260_(false);
		// A poison sword is stored in the pickaxe's slot 3, which is why two flying swords are
		// expected: the pickaxe and the stored one.
		XfoxFlyingHelper.setSlotItem(black.m_21205_(), 3, new ItemStack(XfoxmodModItems.XFOX_POISON_SWORD.get()));
		use(black, black.m_21205_());
		assertEquals(2, around(black, XfoxSwordEntityS.class, 3).size(), "use: the pickaxe and its stored sword fly");
	}
}
