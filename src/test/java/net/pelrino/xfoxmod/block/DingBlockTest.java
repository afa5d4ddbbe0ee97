package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingCraftScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingPowerScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingRecycleScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingScreen;
import net.pelrino.xfoxmod.client.screens.XfoxDingSwordScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

import org.junit.jupiter.api.Test;

class DingBlockTest {
	private static void use(ServerPlayer p, BlockPos pos) {
		p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	@Test
	void keepsPowerWhenBrokenAndItsButtonsOpenTheFiveTabs() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("ding");
		BlockPos a = new BlockPos(1, 64, 1), b = new BlockPos(2, 64, 1);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		use(p, a);
		((XfoxDingBlockEntity) p.m_9236_().m_7702_(a)).setDingPower(321);
		p.m_9236_().m_46961_(a, true);
		List<ItemEntity> drops = p.m_9236_().m_6443_(ItemEntity.class, new AABB(a).m_82400_(1), e -> true);
		assertEquals(1, drops.size());
		p.m_21008_(InteractionHand.MAIN_HAND, drops.get(0).m_32055_());
		use(p, b);
		assertEquals(321, ((XfoxDingBlockEntity) p.m_9236_().m_7702_(b)).getDingPower());

		Minecraft mc = Minecraft.m_91087_();
		List<Class<?>> menus = List.of(XfoxDingCraftMenu.class, XfoxDingSwordMenu.class, XfoxDingRecycleMenu.class, XfoxDingLevelMenu.class, XfoxDingPowerMenu.class);
		List<Class<?>> screens = List.of(XfoxDingCraftScreen.class, XfoxDingSwordScreen.class, XfoxDingRecycleScreen.class, XfoxDingLevelScreen.class, XfoxDingPowerScreen.class);
		for (int i = 0; i < 5; i++) {
			use(p, b);
			assertInstanceOf(XfoxDingMenu.class, p.f_36096_);
			XfoxDingScreen main = assertInstanceOf(XfoxDingScreen.class, mc.f_91080_);
			assertEquals(b, main.m_6262_().getBlockEntity().m_58899_());
			((Button) main.m_6702_().get(i)).m_5691_();
			assertInstanceOf(menus.get(i), p.f_36096_);
			assertInstanceOf(menus.get(i), mc.f_91074_.f_36096_);
			assertInstanceOf(screens.get(i), mc.f_91080_);
		}
	}
}
