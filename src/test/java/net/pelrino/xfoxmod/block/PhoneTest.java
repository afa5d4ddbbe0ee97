/*
 * Drives the phone's menu button by button in one world. It opens the phone, brings a pet from
 * about 39.5 blocks away to within 3, and unlocks skills by placing three-item combos. It then
 * checks the teleport to the position level.m_220360_() returns, the elevator step up onto a
 * block, a saved record that is named and then travelled to, the quick value and a direct
 * client-side use of the item. The player is put back at (100.5, 64, 100.5) wherever the next
 * check depends on where it starts. The last check confirms the server message moves no one once
 * the phone is out of hand.
 */
package net.pelrino.xfoxmod.block;

import static net.pelrino.xfoxmod.block.BlockTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.screens.XfoxPhoneScreen;
import net.pelrino.xfoxmod.client.screens.XfoxPhoneTpScreen;
import net.pelrino.xfoxmod.entity.doll.KillerQueenCreeperEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.network.XfoxPhoneMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxPhoneMenu;

import org.junit.jupiter.api.Test;

class PhoneTest {
	// Puts the skill's combo into the menu's three virtual slots (36-38), as the player would.
	private static void unlock(ServerPlayer p, Item... combo) {
		for (int i = 0; i < 3; i++)
			put(p, p.f_36096_, new ItemStack(combo[i]), 36 + i);
	}

	private static BlockPos at(ServerPlayer p) {
		return p.m_20183_();
	}

	@Test
	void buttonsCallPetsTeleportRunTheElevatorUnlockSkillsSetTheQuickActionAndUseRecords() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("caller");
		Level level = p.m_9236_();
		p.m_6021_(100.5, 64, 100.5);
		KillerQueenCreeperEntity pet = spawn(XfoxmodModEntities.KILLER_QUEEN_CREEPER.get(), level, 140, 64, 100);
		pet.m_21828_(p);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_PHONE.get()));
		p.f_8941_.m_6261_(p, level, p.m_21205_(), InteractionHand.MAIN_HAND);
		assertInstanceOf(XfoxPhoneMenu.class, p.f_36096_);
		assertInstanceOf(XfoxPhoneScreen.class, Minecraft.m_91087_().f_91080_);
		ItemStack phone = p.m_21205_();

		press(1);
		press(6);
		// The pet starts at x = 140 and the player at x = 100.5, so a distance under 3 shows that
		// buttons 1 and 6 pulled it in.
		assertTrue(pet.m_20270_(p) < 3);

		press(2);
		unlock(p, Items.f_42570_, Items.f_42522_, Items.f_42584_);
		// Each combo yields a skill number: this one gives 1, and the three home scrolls further
		// down give 7.
		assertEquals(1, XfoxPhoneItem.getSkill(phone));
		press(6);
		assertEquals(level.m_220360_(), at(p));
		p.m_6021_(100.5, 64, 100.5);
		// Button 7 must reach the same spot as button 6, so the player is reset first to keep the
		// two checks apart.
		press(7);
		assertEquals(level.m_220360_(), at(p));

		p.m_6021_(100.5, 64, 100.5);
		press(3);
		unlock(p, Items.f_42049_, XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get(), Items.f_42258_);
		// With a block at y = 70 above the player's column, the elevator skill must set the player
		// on top of it, at y = 71.
		level.m_7731_(new BlockPos(100, 70, 100), Blocks.f_50440_.m_49966_(), 3);
		press(6);
		assertEquals(new BlockPos(100, 71, 100), at(p));
		press(10);
		assertEquals(30, XfoxPhoneItem.getQuick(phone));

		press(4);
		unlock(p, XfoxmodModItems.XFOX_HOME_SCROLL.get(), XfoxmodModItems.XFOX_HOME_SCROLL.get(), XfoxmodModItems.XFOX_HOME_SCROLL.get());
		assertEquals(7, XfoxPhoneItem.getSkill(phone));
		press(6);
		XfoxPhoneTpScreen tp = assertInstanceOf(XfoxPhoneTpScreen.class, Minecraft.m_91087_().f_91080_);
		// Record 6 is checked at button 12 + 4 * 5 = 32, and its other actions are at offsets +1
		// and +3. This fits four buttons per record, counted from 12 with records numbered from 1.
		press(12 + 4 * 5);
		assertEquals(new BlockPos(100, 71, 100), XfoxPhoneItem.getRecordPosition(phone, 6));
		StandInLoader.tick(1);
		press(12 + 4 * 5 + 1);
		((EditBox) tp.m_6702_().get(10)).m_94144_("den");
		press(11);
		assertEquals("den", XfoxPhoneItem.getRecordName(phone, 6));
		p.m_6021_(120.5, 64, 100.5);
		// Starting 20 blocks off at x = 120.5, the player must land on the saved (100, 71, 100).
		press(12 + 4 * 5 + 3);
		assertEquals(new BlockPos(100, 71, 100), at(p));

		// A new block at y = 80 makes the client-side use below end at y = 81, which tells it
		// apart from the y = 71 result already reached.
		level.m_7731_(new BlockPos(100, 80, 100), Blocks.f_50440_.m_49966_(), 3);
		Minecraft mc = Minecraft.m_91087_();
		mc.f_91074_.m_21205_().m_41720_().m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
		assertEquals(new BlockPos(100, 81, 100), at(p));

		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
		XfoxPhoneMessage.sendTeleportWorldSpawn();
		assertEquals(new BlockPos(100, 81, 100), at(p), "without the phone in hand the message moves no one");
	}
}
