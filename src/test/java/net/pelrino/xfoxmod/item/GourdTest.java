/*
 * Sets a block state from Blocks.f_50189_ at (3, 64, 3) and uses the gourd on its top face. It
 * checks that the block's age property reads 7 and that a single item entity of two Items.f_42046_
 * lies within a block of it. It also checks that the gourd's damage value is 5 right after the use
 * and 3 after 40 more ticks.
 */
package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class GourdTest {
	@Test
	void gourdGrowsACropAtOnceAndMendsItselfWhileCarried() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Farmer");
		ServerLevel level = player.m_284548_();
		BlockPos stem = new BlockPos(3, 64, 3);
		level.m_7731_(stem, Blocks.f_50189_.m_49966_(), 3);
		ItemStack gourd = new ItemStack(XfoxmodModItems.XFOX_GOURD.get());
		useOn(player, gourd, stem);
		assertEquals(7, level.m_8055_(stem).m_61143_(BlockStateProperties.f_61409_));
		List<ItemEntity> drops = level.m_45976_(ItemEntity.class, new AABB(stem).m_82400_(1));
		assertEquals(1, drops.size());
		assertEquals(Items.f_42046_, drops.get(0).m_32055_().m_41720_());
		assertEquals(2, drops.get(0).m_32055_().m_41613_());
		// From 5 to 3 over 40 ticks is 1 point per 20 ticks if the repair runs steadily; the test
		// pins down only the two end values.
		assertEquals(5, gourd.m_41773_());
		StandInLoader.tick(40);
		assertEquals(3, gourd.m_41773_());
	}
}
