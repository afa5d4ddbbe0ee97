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
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingCraftScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;

import org.junit.jupiter.api.Test;

class DingCraftTest {
	// Places a Ding at pos, uses it and presses the main screen's button for the tab.
	private static AbstractContainerMenu openTab(ServerPlayer p, BlockPos pos, int button) {
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		for (int i = 0; i < 2; i++)
			p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(button)).m_5691_();
		return p.f_36096_;
	}

	// Puts the stack in hotbar slot 0 (menu slot 48) and clicks it into the menu slot.
	private static void put(ServerPlayer p, AbstractContainerMenu m, ItemStack stack, int slot) {
		p.m_150109_().m_6836_(0, stack);
		m.m_150399_(48, 0, ClickType.PICKUP, p);
		m.m_150399_(slot, 0, ClickType.PICKUP, p);
	}

	@Test
	void craftsSmeltsRepairsAndTurnsTrashIntoPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("crafter");
		BlockPos pos = new BlockPos(3, 64, 3);
		XfoxDingCraftMenu m = assertInstanceOf(XfoxDingCraftMenu.class, openTab(p, pos, 0));
		XfoxDingBlockEntity ding = m.getBlockEntity();
		assertInstanceOf(XfoxDingCraftScreen.class, Minecraft.m_91087_().f_91080_);

		p.m_150109_().m_6836_(0, new ItemStack(Items.f_42405_, 3));
		m.m_150399_(48, 0, ClickType.PICKUP, p);
		for (int slot = 0; slot < 3; slot++)
			m.m_150399_(slot, 1, ClickType.PICKUP, p);
		assertEquals(Items.f_42406_, m.f_38839_.get(6).m_7993_().m_41720_());
		m.m_150399_(6, 0, ClickType.PICKUP, p);
		assertTrue(p.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42406_));
		assertTrue(m.f_38839_.get(0).m_7993_().m_41619_());

		put(p, m, new ItemStack(Items.f_42419_, 5), 10);
		assertEquals(5, m.f_38839_.get(11).m_7993_().m_41613_());
		assertEquals(Items.f_42418_, m.f_38839_.get(11).m_7993_().m_41720_());
		assertEquals(95, ding.getDingPower());

		ItemStack sword = new ItemStack(Items.f_42383_);
		sword.m_41721_(30);
		put(p, m, sword, 12);
		assertEquals(0, m.f_38839_.get(12).m_7993_().m_41773_());
		assertEquals(65, ding.getDingPower());

		put(p, m, new ItemStack(Items.f_42329_, 10), 13);
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(1)).m_5691_();
		assertTrue(m.f_38839_.get(13).m_7993_().m_41619_());
		assertEquals(75, ding.getDingPower());
	}
}
