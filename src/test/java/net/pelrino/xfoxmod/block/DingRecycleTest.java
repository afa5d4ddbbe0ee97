package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxDingRecycleScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;

import org.junit.jupiter.api.Test;

class DingRecycleTest {
	// Places a Ding at pos, uses it and presses the main screen's button for the tab.
	private static AbstractContainerMenu openTab(ServerPlayer p, BlockPos pos, int button) {
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_DING.get()));
		for (int i = 0; i < 2; i++)
			p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		((Button) Minecraft.m_91087_().f_91080_.m_6702_().get(button)).m_5691_();
		return p.f_36096_;
	}

	// Puts the stack in hotbar slot 0 (menu slot 39) and clicks it into the menu slot.
	private static void put(ServerPlayer p, AbstractContainerMenu m, ItemStack stack, int slot) {
		p.m_150109_().m_6836_(0, stack);
		m.m_150399_(39, 0, ClickType.PICKUP, p);
		m.m_150399_(slot, 0, ClickType.PICKUP, p);
	}

	@Test
	void disenchantsToBooksForPowerAndShreds() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("recycler");
		XfoxDingRecycleMenu m = assertInstanceOf(XfoxDingRecycleMenu.class, openTab(p, new BlockPos(6, 64, 6), 2));
		assertInstanceOf(XfoxDingRecycleScreen.class, Minecraft.m_91087_().f_91080_);
		m.getBlockEntity().setDingPower(450);
		ItemStack sword = new ItemStack(Items.f_42383_);
		sword.m_41663_(Enchantments.f_44977_, 3);
		sword.m_41663_(Enchantments.f_44986_, 2);
		put(p, m, sword, 0);
		put(p, m, new ItemStack(Items.f_42517_, 5), 1);
		Map<Enchantment, Integer> books = new HashMap<>(EnchantmentHelper.m_44831_(m.f_38839_.get(2).m_7993_()));
		books.putAll(EnchantmentHelper.m_44831_(m.f_38839_.get(3).m_7993_()));
		assertEquals(Map.of(Enchantments.f_44977_, 3, Enchantments.f_44986_, 2), books);
		assertEquals(Items.f_42690_, m.f_38839_.get(2).m_7993_().m_41720_());
		assertTrue(EnchantmentHelper.m_44831_(m.f_38839_.get(0).m_7993_()).isEmpty());
		assertEquals(3, m.f_38839_.get(1).m_7993_().m_41613_());
		assertEquals(50, m.getBlockEntity().getDingPower());

		put(p, m, new ItemStack(Items.f_42406_), 10);
		assertEquals(Items.f_42405_, m.f_38839_.get(11).m_7993_().m_41720_());
		assertTrue(m.f_38839_.get(10).m_7993_().m_41619_());
	}
}
