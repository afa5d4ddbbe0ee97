/*
 * Kills an owned doll that holds one item in its main hand and another in backpack slot 0. The
 * item entities within 2 blocks must be exactly those two items plus the doll item.
 */
package net.pelrino.xfoxmod.entity;

import static net.pelrino.xfoxmod.entity.EntityTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.YaoyaoEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class DeathDropTest {
	@Test
	void aDollThatDiesDropsItsDollItemAndWhatItCarries() {
		ServerPlayer owner = StandInLoader.player("owner");
		YaoyaoEntity doll = owned(beside(XfoxmodModEntities.YAOYAO.get(), owner, 2), owner);
		doll.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
		doll.getBackpack().setStackInSlot(0, new ItemStack(Items.f_42430_));
		while (doll.m_21223_() > 4) doll.m_21153_(4);
		// The damage source is built from a gnash that is created here but never added to the
		// level.
		doll.m_6469_(owner.m_9236_().m_269111_().m_269333_(XfoxmodModEntities.XFOX_GNASH.get().m_20615_(owner.m_9236_())), 1000);
		List<Item> drops = around(doll, ItemEntity.class, 2).stream().map(e -> e.m_32055_().m_41720_()).toList();
		assertTrue(drops.contains(XfoxmodModItems.XFOX_FOX_DOLL.get()), drops.toString());
		assertTrue(drops.contains(Items.f_42383_) && drops.contains(Items.f_42430_), drops.toString());
		// Three drops: the doll item and the two carried items, with nothing extra.
		assertEquals(3, drops.size(), drops.toString());
	}
}
