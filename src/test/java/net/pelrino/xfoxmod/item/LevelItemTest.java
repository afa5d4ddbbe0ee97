/*
 * For a sword and then a pickaxe, puts the stack in hotbar slot 0, selects that slot, and reads
 * the attack attribute as the plain value. After setLv(weapon, 4) and 20 ticks, XFOX_POWER must
 * have amplifier 4. The attack must also be higher by 4 times that item's config multiplier.
 * Selecting slot 1 must bring the attack back to 1.0.
 */
package net.pelrino.xfoxmod.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.config.XfoxPowerConfig;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.init.XfoxmodModMobEffects;

import org.junit.jupiter.api.Test;

class LevelItemTest {
	@Test
	void storedLevelAddsItsAttackBonusInTheMainHandAndGivesXfoxPower() {
		StandInLoader.load();
		ServerPlayer p = StandInLoader.player("leveller");
		Object[][] cases = { { XfoxmodModItems.XFOX_FIRE_SWORD.get(), XfoxPowerConfig.SWORD_LEVEL_DAMAGE_MULTIPLIER },
				{ XfoxmodModItems.XFOX_PICKAXE.get(), XfoxPowerConfig.PICKAXE_LEVEL_DAMAGE_MULTIPLIER } };
		for (Object[] c : cases) {
			ItemStack weapon = new ItemStack((net.minecraft.world.item.Item) c[0]);
			p.m_150109_().f_35977_ = 0;
			p.m_150109_().f_35974_.set(0, weapon);
			// One tick lets the newly held stack take effect before the plain value is read.
			// XFOX_POWER is removed before this read and the later one, so neither reading has it
			// on.
			StandInLoader.tick(1);
			p.m_21195_(XfoxmodModMobEffects.XFOX_POWER.get());
			double plain = p.m_21133_(Attributes.f_22281_);
			XfoxLevelItem.setLv(weapon, 4);
			StandInLoader.tick(20);
			assertEquals(4, p.m_21124_(XfoxmodModMobEffects.XFOX_POWER.get()).m_19564_());
			p.m_21195_(XfoxmodModMobEffects.XFOX_POWER.get());
			// With, say, a multiplier of 0.5 and a plain value of 1.0, the expected attack is 1.0
			// + 4 * 0.5 = 3.0.
			assertEquals(plain + 4 * ((ForgeConfigSpec.DoubleValue) c[1]).get(), p.m_21133_(Attributes.f_22281_), 1e-9, c[0] + " level bonus");
			p.m_150109_().f_35977_ = 1;
			StandInLoader.tick(1);
			assertEquals(1.0, p.m_21133_(Attributes.f_22281_), 1e-9, "not in the main hand: no bonus");
			// Emptying slot 0 keeps this weapon out of the inventory when the next case starts.
			p.m_150109_().f_35974_.set(0, ItemStack.f_41583_);
		}
	}
}
