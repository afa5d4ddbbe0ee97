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
import net.pelrino.xfoxmod.client.screens.XfoxDingSwordScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxEternalSwordItem;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

import org.junit.jupiter.api.Test;

class DingSwordTest {
	// Places a Ding at pos, uses it and presses the main screen's button for the tab.
	private static AbstractContainerMenu openTab(ServerPlayer p, BlockPos pos, int button) {
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		for (int i = 0; i < 2; i++)
			p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(button)).m_5691_();
		return p.f_36096_;
	}

	// Puts the stack in hotbar slot 0 (menu slot 33) and clicks it into the menu slot.
	private static void put(ServerPlayer p, AbstractContainerMenu m, ItemStack stack, int slot) {
		p.m_150109_().m_6836_(0, stack);
		m.m_150399_(33, 0, ClickType.PICKUP, p);
		m.m_150399_(slot, 0, ClickType.PICKUP, p);
	}

	private static void pressOk() {
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(1)).m_5691_();
	}

	@Test
	void inlaysGemsIntoTheEternalSwordForPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("smith");
		XfoxDingSwordMenu m = assertInstanceOf(XfoxDingSwordMenu.class, openTab(p, new BlockPos(5, 64, 5), 1));
		assertInstanceOf(XfoxDingSwordScreen.class, Minecraft.m_91087_().f_91080_);
		ItemStack sword = new ItemStack(XfoxmodModItems.XFOX_ETERNAL_SWORD.get());
		XfoxEternalSwordItem.setSlot1(sword, 2);
		put(p, m, sword, 0);
		assertEquals(XfoxmodModItems.XFOX_FIRE_GEM.get(), m.f_38839_.get(1).m_7993_().m_41720_());
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_ICE_GEM.get()), 2);
		put(p, m, new ItemStack(XfoxmodModItems.XFOX_EARTH_GEM.get()), 4);

		pressOk();
		assertEquals("gui.xfoxmod.xfox_ding.ding_power2", p.standInMessages.get(p.standInMessages.size() - 1).getString());
		assertTrue(m.f_38839_.get(5).m_7993_().m_41619_());

		m.getBlockEntity().setDingPower(500);
		pressOk();
		ItemStack out = m.f_38839_.get(5).m_7993_();
		assertEquals(XfoxmodModItems.XFOX_ETERNAL_SWORD.get(), out.m_41720_());
		assertEquals(2, XfoxEternalSwordItem.getSlot1(out));
		assertEquals(3, XfoxEternalSwordItem.getSlot2(out));
		assertEquals(10, XfoxEternalSwordItem.getSlot4(out));
		assertTrue(m.f_38839_.get(0).m_7993_().m_41619_() && m.f_38839_.get(2).m_7993_().m_41619_());
		assertEquals(100, m.getBlockEntity().getDingPower());
	}
}
