/*
 * Opens the owner's control screen for a doll and presses its buttons to switch the doll between
 * wandering, sitting and following and to turn off attacking. It then goes through the skill
 * screen to the backpack screen, moves items into the backpack, and checks that they survive a
 * save and reload into a fresh doll. Finally it checks that a right-click pickup on the doll's
 * hand slot in the main screen splits the stack.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.OutlanderBackpackScreen;
import net.pelrino.xfoxmod.client.screens.OutlanderGuiScreen;
import net.pelrino.xfoxmod.client.screens.OutlanderSkillScreen;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.world.inventory.OutlanderBackpackMenu;

import org.junit.jupiter.api.Test;

class DollControlScreenTest {
	/**
	 * Presses the button at the given index among the current screen's Button widgets; the index
	 * is per screen, so the same number means a different button after the screen changes.
	 */
	private static void press(int index) {
		List<Button> buttons = Minecraft.m_91087_().f_91080_.m_6702_().stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
		buttons.get(index).m_5691_();
	}

	@Test
	void ownersScreenButtonsOrderTheDollAndItsBackpackSurvivesASave() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		owner.m_6027_(100, owner.m_20186_(), 100);
		XfoxEntity doll = beside(XfoxmodModEntities.YAOYAO.get(), owner, 2);
		owner.m_36157_(doll, InteractionHand.MAIN_HAND);
		owner.m_36157_(doll, InteractionHand.MAIN_HAND);
		// The screen is checked only after the second of the two interactions.
		assertInstanceOf(OutlanderGuiScreen.class, Minecraft.m_91087_().f_91080_);
		press(1);
		assertTrue(doll.isWandering() && doll.getWanderCenter().isPresent());
		press(2);
		// Sitting clears the wander centre that wandering set.
		assertTrue(doll.isSitting() && doll.getWanderCenter().isEmpty());
		press(0);
		assertTrue(doll.isFollowing());
		press(3);
		assertFalse(doll.canAttack());
		press(6);
		assertInstanceOf(OutlanderSkillScreen.class, Minecraft.m_91087_().f_91080_);
		press(1);
		assertInstanceOf(OutlanderBackpackScreen.class, Minecraft.m_91087_().f_91080_);
		assertInstanceOf(OutlanderBackpackMenu.class, owner.f_36096_);
		owner.m_150109_().m_6836_(0, new ItemStack(Items.f_42415_, 5));
		// Quick-moving menu slot 54, which holds the stack just put in inventory slot 0, sends all
		// five items to backpack slot 0.
		owner.f_36096_.m_150399_(54, 0, ClickType.QUICK_MOVE, owner);
		assertEquals(5, doll.getBackpack().getStackInSlot(0).m_41613_());
		XfoxEntity loaded = XfoxmodModEntities.YAOYAO.get().m_20615_(owner.m_9236_());
		// Writes the doll to a tag and reads it into a newly created doll, so the backpack
		// contents must survive save and load.
		loaded.m_20258_(doll.m_20240_(new CompoundTag()));
		assertEquals(Items.f_42415_, loaded.getBackpack().getStackInSlot(0).m_41720_());
		assertEquals(5, loaded.getBackpack().getStackInSlot(0).m_41613_());
		press(0);
		assertInstanceOf(OutlanderGuiScreen.class, Minecraft.m_91087_().f_91080_);
		doll.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42406_, 5));
		// A pickup with button 1 takes half of the 5 held items, rounded up: 3 go to the cursor
		// and 2 stay in the doll's hand.
		owner.f_36096_.m_150399_(4, 1, ClickType.PICKUP, owner);
		assertEquals(3, owner.f_36096_.m_142621_().m_41613_());
		assertEquals(2, doll.m_21205_().m_41613_());
		press(5);
		assertTrue(doll.isSitting());
		// After button 5 the doll sits with x and z both at 0.5, the centre of a block.
		assertEquals(0.5, doll.m_20185_());
		assertEquals(0.5, doll.m_20189_());
	}
}
