package net.pelrino.xfoxmod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class AnimalSackTest {
	@Test
	void sackCapturesACreatureAndReleasesItOnAClickedBlock() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Herder");
		ServerLevel level = player.m_284548_();
		XfoxEntity doll = XfoxmodModEntities.YAOYAO.get().m_20615_(level);
		doll.m_6027_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
		level.m_7967_(doll);
		UUID id = doll.m_20148_();
		ItemStack sack = new ItemStack(XfoxmodModItems.XFOX_ANIMAL_SACK.get());
		player.m_21008_(InteractionHand.MAIN_HAND, sack);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		StandInLoader.tick(1);
		assertTrue(doll.m_213877_());
		assertTrue(sack.m_41783_().m_128441_("StoredEntity"));
		BlockPos floor = new BlockPos(10, 63, 10);
		player.f_8941_.m_7179_(player, level, sack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false));
		Entity back = level.m_8791_(id);
		assertFalse(back == null || back.m_213877_());
		assertEquals(XfoxmodModEntities.YAOYAO.get(), back.m_6095_());
		assertEquals(new Vec3(10.5, 64, 10.5), back.m_20182_());
		assertNull(sack.m_41783_());
	}
}
