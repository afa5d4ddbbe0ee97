package net.pelrino.xfoxmod.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.entity.pet.XfoxSwordEntityS;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.swords.xfoxsword.XfoxFlyingHelper;

import org.junit.jupiter.api.Test;

class FlyingSwordTest {
	@Test
	void flyingSwordLaunchesItselfAndAStoredSwordOnRightClick() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("flier");
		Item stored = XfoxmodModItems.XFOX_ICE_SWORD.get();
		int x = 0;
		for (RegistryObject<Item> sword : List.of(XfoxmodModItems.XFOX_STONE_SWORD, XfoxmodModItems.XFOX_COPPER_SWORD, XfoxmodModItems.XFOX_IRON_SWORD,
				XfoxmodModItems.XFOX_GOLDEN_SWORD, XfoxmodModItems.XFOX_DIAMOND_SWORD, XfoxmodModItems.XFOX_NETHERITE_SWORD, XfoxmodModItems.XFOX_GALAXY_SWORD,
				XfoxmodModItems.XFOX_ETERNAL_SWORD_BLACK)) {
			p.m_6021_(x += 100, 64, 0);
			ItemStack weapon = new ItemStack(sword.get());
			XfoxFlyingHelper.setSlotItem(weapon, 5, new ItemStack(stored));
			p.m_21008_(InteractionHand.MAIN_HAND, weapon);
			p.f_8941_.m_6261_(p, p.m_9236_(), weapon, InteractionHand.MAIN_HAND);
			List<XfoxSwordEntityS> flying = p.m_9236_().m_6443_(XfoxSwordEntityS.class, new AABB(p.m_20183_()).m_82400_(3), e -> true);
			assertEquals(Set.of(sword.get(), stored), flying.stream().map(e -> e.m_21205_().m_41720_()).collect(Collectors.toSet()), sword.getId().toString());
			assertTrue(flying.stream().allMatch(e -> e.m_21830_(p)), "the player's swords");
		}
	}
}
