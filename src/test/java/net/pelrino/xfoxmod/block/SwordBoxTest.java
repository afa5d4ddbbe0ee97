package net.pelrino.xfoxmod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxSwordBoxScreen;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingWeapon;
import net.pelrino.xfoxmod.world.inventory.XfoxSwordBoxMenu;

import org.junit.jupiter.api.Test;

class SwordBoxTest {
	private static void use(ServerPlayer p, BlockPos pos) {
		p.f_8941_.m_7179_(p, p.m_9236_(), p.m_21205_(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	private static void put(AbstractContainerMenu menu, ServerPlayer p, int slot, ItemStack stack) {
		menu.m_142503_(stack);
		menu.m_150399_(slot, 0, ClickType.PICKUP, p);
	}

	@Test
	void storesSwordsLoadsAFlyingWeaponOpensClosesAndKeepsItsContentsWhenPickedUp() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("box");
		p.m_6034_(4, 64, 6);
		BlockPos box = new BlockPos(3, 64, 3), box2 = new BlockPos(5, 64, 3);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_SWORD_BOX.get()));
		use(p, box);
		assertTrue(p.m_21205_().m_41619_());

		use(p, box);
		XfoxSwordBoxMenu menu = assertInstanceOf(XfoxSwordBoxMenu.class, p.f_36096_);
		XfoxSwordBoxScreen screen = assertInstanceOf(XfoxSwordBoxScreen.class, Minecraft.m_91087_().f_91080_);
		put(menu, p, 0, new ItemStack(Items.f_42388_));
		put(menu, p, 1, new ItemStack(Items.f_42383_));
		put(menu, p, 8, new ItemStack(XfoxmodModItems.XFOX_STONE_SWORD.get()));
		menu.m_150399_(8, 0, ClickType.PICKUP, p);
		ItemStack weapon = menu.m_142621_();
		XfoxFlyingWeapon fw = (XfoxFlyingWeapon) weapon.m_41720_();
		assertEquals(List.of(Items.f_42388_, Items.f_42383_), List.of(fw.getSlotItem(weapon, 0).m_41720_(), fw.getSlotItem(weapon, 1).m_41720_()));

		XfoxSwordBoxBlockEntity be = (XfoxSwordBoxBlockEntity) p.m_9236_().m_7702_(box);
		((Button) screen.m_6702_().get(0)).m_5691_();
		assertTrue(be.isXfoxOpen());
		((Button) screen.m_6702_().get(1)).m_5691_();
		assertFalse(be.isXfoxOpen());

		p.m_6915_();
		p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		p.m_20260_(true);
		use(p, box);
		assertTrue(p.m_9236_().m_8055_(box).m_60795_());
		ItemStack picked = p.m_21205_();
		assertEquals(XfoxmodModItems.XFOX_SWORD_BOX.get(), picked.m_41720_());
		use(p, box2);
		XfoxSwordBoxBlockEntity again = (XfoxSwordBoxBlockEntity) p.m_9236_().m_7702_(box2);
		assertEquals(Items.f_42388_, again.getInventory().getStackInSlot(0).m_41720_());
		assertEquals(Items.f_42383_, again.getInventory().getStackInSlot(1).m_41720_());
	}
}
