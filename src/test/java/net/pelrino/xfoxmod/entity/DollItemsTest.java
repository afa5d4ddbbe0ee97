package net.pelrino.xfoxmod.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.doll.XfoxEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class DollItemsTest {
	private static XfoxEntity ownedDoll(EntityType<? extends XfoxEntity> type, ServerPlayer owner) {
		XfoxEntity doll = type.m_20615_(owner.m_9236_());
		doll.m_6027_(owner.m_20185_() + 1, owner.m_20186_(), owner.m_20189_());
		owner.m_9236_().m_7967_(doll);
		doll.m_21828_(owner);
		return doll;
	}

	private static ItemStack use(ServerPlayer player, Item item, int count, XfoxEntity doll) {
		ItemStack stack = new ItemStack(item, count);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		player.m_36157_(doll, InteractionHand.MAIN_HAND);
		return stack;
	}

	@Test
	void flyingGemTogglesFlyingDollChangeItemTransfersOwnershipAndAnItemReskinsYaoyao() {
		StandInLoader.load();
		ServerPlayer owner = StandInLoader.player("Owner");
		ServerPlayer taker = StandInLoader.player("Taker");
		XfoxEntity doll = ownedDoll(XfoxmodModEntities.WARDEN_MIKU.get(), owner);
		use(owner, XfoxmodModItems.XFOX_FLYING_GEM.get(), 1, doll);
		assertTrue(doll.isFlyingMode() && doll.m_20068_());
		use(owner, XfoxmodModItems.XFOX_FLYING_GEM.get(), 1, doll);
		assertFalse(doll.isFlyingMode());

		doll.setCurrentState(2);
		ItemStack change = use(taker, XfoxmodModItems.XFOX_DOLL_CHANGE.get(), 2, doll);
		assertTrue(doll.m_21830_(taker) && doll.isFollowing());
		assertEquals(1, change.m_41613_());

		XfoxEntity yaoyao = ownedDoll(XfoxmodModEntities.YAOYAO.get(), owner);
		ItemStack dye = use(owner, Items.f_42494_, 3, yaoyao);
		assertEquals(1, yaoyao.getSkinIndex());
		assertEquals(2, dye.m_41613_());
	}
}
