package net.pelrino.xfoxmod.item;

import static net.pelrino.xfoxmod.item.ItemTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class GiftTest {
	// The blacklist allows only the tea (which the mod's own recipe makes craftable): a gift then
	// gives the tea from the mod's tab, or the fixed replacement when its draws were all refused.
	@Test
	void giftGivesACraftableTabItemThatTheBlacklistAllows() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Lucky");
		Item tea = XfoxmodModItems.XFOX_TEA.get();
		// Every registered item id except the tea goes onto the blacklist.
		XfoxPowerConfig.LOTTERY_BLACKLIST.set(BuiltInRegistries.f_257033_.m_6566_().stream().map(Object::toString)
				.filter(id -> !id.equals("xfoxmod:xfox_tea")).toList());
		ItemStack gifts = new ItemStack(XfoxmodModItems.XFOX_GIFT.get(), 64);
		Item got = Items.f_42329_;
		// The loop retries while the drop is Items.f_42329_, up to 2000 uses. After the loop,
		// anything but the tea fails the test.
		for (int i = 0; i < 2000 && got == Items.f_42329_; i++) {
			// The stack is refilled to 64 each round, so 63 after the use means exactly one gift
			// was spent.
			gifts.m_41764_(64);
			use(player, gifts);
			assertEquals(63, gifts.m_41613_());
			List<ItemEntity> drops = player.m_9236_().m_45976_(ItemEntity.class, player.m_20191_().m_82400_(2));
			assertEquals(1, drops.size());
			got = drops.get(0).m_32055_().m_41720_();
			// The drop is discarded and a tick is run so the next search finds only the new drop.
			drops.get(0).m_146870_();
			StandInLoader.tick(1);
		}
		assertEquals(tea, got);
	}
}
