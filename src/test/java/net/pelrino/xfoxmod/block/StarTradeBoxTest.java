package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxStarTradeBoxBlockEntity;
import net.pelrino.xfoxmod.client.screens.StarTradeGuiScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.StarTradeGuiMenu;

import org.junit.jupiter.api.Test;

class StarTradeBoxTest {
	private static void use(ServerPlayer p, BlockPos pos) {
		p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	private static List<ItemEntity> dropsAbove(ServerPlayer p, BlockPos pos) {
		return p.m_9236_().m_6443_(ItemEntity.class, new AABB(pos.m_7494_()), e -> true);
	}

	@Test
	void tradesWhatLiesInItsSlotEveryEightTicks() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("trader");
		BlockPos pos = new BlockPos(8, 64, 8);
		p.m_6034_(8.5, 64, 10.5);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_STAR_TRADE_BOX.get()));
		use(p, pos);
		use(p, pos);
		StarTradeGuiMenu m = assertInstanceOf(StarTradeGuiMenu.class, p.f_36096_);
		StarTradeGuiScreen screen = assertInstanceOf(StarTradeGuiScreen.class, Minecraft.m_91087_().f_91080_);
		assertEquals(pos, new BlockPos(screen.m_6262_().x, screen.m_6262_().y, screen.m_6262_().z));
		p.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 3));
		m.m_150399_(28, 0, ClickType.PICKUP, p);
		m.m_150399_(0, 0, ClickType.PICKUP, p);
		XfoxStarTradeBoxBlockEntity box = (XfoxStarTradeBoxBlockEntity) p.m_9236_().m_7702_(pos);
		assertEquals(3, box.getItem().m_41613_());

		StandInLoader.tick(7);
		assertEquals(3, box.getItem().m_41613_());
		StandInLoader.tick(1);
		assertEquals(1, box.getItem().m_41613_());
		int first = dropsAbove(p, pos).size();
		assertTrue(first >= 1);
		StandInLoader.tick(8);
		assertTrue(box.getItem().m_41619_());
		List<ItemEntity> drops = dropsAbove(p, pos);
		assertTrue(drops.size() > first);
		assertTrue(drops.stream().anyMatch(e -> e.m_32055_().m_41720_() == XfoxmodModItems.XFOX_SPIRIT_STONE_D.get()));
	}
}
