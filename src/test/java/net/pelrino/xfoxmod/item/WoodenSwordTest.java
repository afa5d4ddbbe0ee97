package net.pelrino.xfoxmod.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.monster.XfoxDemonEntity;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;

class WoodenSwordTest {
	@Test
	void hitTakesThreePercentOfMaxHealthFromTargetAndNearEnemies() {
		StandInLoader.load();
		ServerPlayer player = StandInLoader.player("Swordsman");
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(XfoxmodModItems.XFOX_WOODEN_SWORD.get()));
		LivingEntity target = enemy(player, 1), near = enemy(player, 2), far = enemy(player, 6);
		float attack = (float) player.m_21133_(Attributes.f_22281_);
		player.m_5706_(target);
		assertEquals(400 - attack - 12, target.m_21223_(), 1e-3);
		assertEquals(388, near.m_21223_(), 1e-3);
		assertEquals(400, far.m_21223_(), 1e-3);
	}

	private static LivingEntity enemy(ServerPlayer player, double dx) {
		XfoxDemonEntity e = XfoxmodModEntities.XFOX_GNASH.get().m_20615_(player.m_9236_());
		e.setDefenseLevel(0);
		e.m_6027_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_());
		e.m_21051_(Attributes.f_22276_).m_22100_(400);
		e.m_21051_(Attributes.f_22284_).m_22100_(0);
		e.m_21153_(400);
		player.m_9236_().m_7967_(e);
		return e;
	}
}
