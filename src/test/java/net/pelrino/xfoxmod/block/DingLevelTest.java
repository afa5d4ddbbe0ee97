package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxDingLevelScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxSwordItem;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;

import org.junit.jupiter.api.Test;

class DingLevelTest {
	// Stands by pos, places a Ding there, uses it and presses the main screen's button for the tab.
	private static AbstractContainerMenu openTab(ServerPlayer p, BlockPos pos, int button) {
		p.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 2.5);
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

	@Test
	void levelsASwordUpWithTheConfiguredMaterialsAndPicksItsAttack() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("leveler");
		XfoxDingLevelMenu m = assertInstanceOf(XfoxDingLevelMenu.class, openTab(p, new BlockPos(7, 64, 7), 3));
		m.getBlockEntity().setDingPower(300);
		ItemStack sword = new ItemStack(XfoxmodModItems.XFOX_POISON_SWORD.get());
		XfoxLevelItem.setLv(sword, 1);
		put(p, m, sword, 0);
		String[] level2 = { "redstone_block", "redstone_block", "gunpowder", "gunpowder", "gunpowder" };
		for (int i = 0; i < 5; i++)
			put(p, m, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(level2[i]))), i + 1);
		assertEquals(2, XfoxLevelItem.getLv(m.getWeaponStack()));
		assertEquals(100, m.getBlockEntity().getDingPower());
		for (int i = 1; i <= 5; i++)
			assertTrue(m.f_38839_.get(i).m_7993_().m_41619_());

		StandInLoader.tick(1);
		XfoxDingLevelScreen screen = assertInstanceOf(XfoxDingLevelScreen.class, Minecraft.m_91087_().f_91080_);
		screen.m_88315_(new GuiGraphics(), 0, 0, 0);
		((Button) screen.m_6702_().get(3)).m_5691_();
		assertEquals(2, XfoxSwordItem.getSk(m.getWeaponStack()));
	}
}
