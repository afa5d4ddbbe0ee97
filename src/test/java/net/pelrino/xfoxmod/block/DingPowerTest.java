package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxDingPowerScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;

import org.junit.jupiter.api.Test;

class DingPowerTest {
	// Places a Ding at pos, uses it and presses the main screen's button for the tab.
	private static AbstractContainerMenu openTab(ServerPlayer p, BlockPos pos, int button) {
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		for (int i = 0; i < 2; i++)
			p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(button)).m_5691_();
		return p.f_36096_;
	}

	@Test
	void spiritStonesTurnIntoPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("stones");
		XfoxDingPowerMenu m = assertInstanceOf(XfoxDingPowerMenu.class, openTab(p, new BlockPos(4, 64, 4), 4));
		assertInstanceOf(XfoxDingPowerScreen.class, Minecraft.m_91087_().f_91080_);
		p.m_150109_().m_6836_(0, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get(), 2));
		m.m_150399_(28, 0, ClickType.PICKUP, p);
		m.m_150399_(0, 0, ClickType.PICKUP, p);
		assertEquals(108, m.getBlockEntity().getDingPower());
		p.m_150109_().m_6836_(1, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get()));
		p.m_150109_().m_6836_(2, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get()));
		p.m_150109_().m_6836_(3, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get()));
		for (int slot = 29; slot < 32; slot++)
			m.m_150399_(slot, 0, ClickType.QUICK_MOVE, p);
		assertEquals(108 + 36 + 324 + 2916, m.getBlockEntity().getDingPower());
		assertTrue(p.m_150109_().m_7983_() && m.f_38839_.get(0).m_7993_().m_41619_() && m.m_142621_().m_41619_());
	}
}
