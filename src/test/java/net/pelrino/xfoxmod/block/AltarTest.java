/*
 * Checks that an altar, placed and then used with a stack of two demon baits, keeps one of them
 * and brings three puppets with the diamond set's health on tick 120 and not before. It also
 * checks that a puppet whose health is set to 10 keeps it when its saved data is loaded into a
 * fresh entity.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.monster.XfoxPuppetEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class AltarTest {
	@Test
	void demonBaitStartsTheCountdownAndThePuppetsAppear() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("priest");
		BlockPos altar = new BlockPos(7, 64, 7);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_ALTAR.get()));
		use(p, altar);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DEMON_BAIT_2.get(), 2));
		use(p, altar);
		// Two baits were held, so 1 left means the use took exactly one.
		assertEquals(1, p.m_21205_().m_41613_());

		AABB around = new AABB(altar).m_82400_(3);
		// After 119 ticks no puppet may be near the altar, and one tick later there must be three,
		// so they have to appear on exactly tick 120.
		StandInLoader.tick(119);
		assertTrue(p.m_9236_().m_6443_(XfoxPuppetEntity.class, around, e -> true).isEmpty());
		StandInLoader.tick(1);
		List<XfoxPuppetEntity> puppets = p.m_9236_().m_6443_(XfoxPuppetEntity.class, around, e -> true);
		assertEquals(3, puppets.size());
		for (XfoxPuppetEntity puppet : puppets)
			assertEquals(XfoxPuppetEntity.EquipmentSet.DIAMOND.health, puppet.m_21233_());
		// The second puppet is a new entity of the same type in the same world, so its health
		// after loading can come only from what the first one saved.
		XfoxPuppetEntity hurt = puppets.get(0), loaded = (XfoxPuppetEntity) hurt.m_6095_().m_20615_(p.m_9236_());
		hurt.m_21153_(10);
		loaded.m_20258_(hurt.m_20240_(new CompoundTag()));
		assertEquals(10, loaded.m_21223_(), "a puppet keeps its saved health on load");
	}
}
