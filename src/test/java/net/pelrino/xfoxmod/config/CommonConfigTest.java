/*
 * Writes a common TOML file into a temporary game directory before the loader starts, then checks
 * how the config readers interpret it. A value given in the file overrides its default, and a
 * missing value keeps the default. Level item lists are brought to exactly five entries. The
 * file's lottery blacklist replaces the default one.
 */
package net.pelrino.xfoxmod.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonConfigTest {
	/**
	 * Static, so one directory serves the whole class.
	 */
	@TempDir
	static Path gameDir;

	@Test
	void valuesLoadFromTheCommonTomlWithDefaultsWhereItIsSilent() throws IOException {
		// The property is set and the file is written before load(), which is the step that reads
		// the config.
		System.setProperty("standin.gamedir", gameDir.toString());
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config/xfoxmod-common.toml"), """
				["Xfox Power Attributes"]
				"armor(护甲)" = 3.5
				["Level Upgrade Items"]
				level_2_items = ["minecraft:diamond", "xfoxmod:no_such_item", "minecraft:air", "minecraft:emerald", "minecraft:redstone", "minecraft:paper"]
				level_3_items = ["minecraft:diamond"]
				["Lottery Blacklist"]
				lottery_blacklist = ["minecraft:diamond", "xfoxmod:no_such_item"]
				""");
		StandInLoader.load();
		assertEquals(3.5, XfoxPowerConfig.ARMOR.get());
		assertEquals(0.5, XfoxPowerConfig.ATTACK_DAMAGE.get());
		// An unknown or air id becomes the fallback item; a list shorter than five is all fallback; only the first five count.
		assertEquals(List.of("minecraft:diamond", "xfoxmod:xfox_spirit_stone_b", "xfoxmod:xfox_spirit_stone_b", "minecraft:emerald", "minecraft:redstone"), ids(2));
		// Level 3 lists one item, fewer than five, so all five entries are the fallback even
		// though diamond is a valid item.
		assertEquals(Collections.nCopies(5, "xfoxmod:xfox_spirit_stone_b"), ids(3));
		assertEquals(ids(3), ids(10), "a level with no list gets five fallbacks too");
		assertTrue(XfoxLotteryBlacklist.isBlacklisted(new ItemStack(Items.f_42415_)));
		assertFalse(XfoxLotteryBlacklist.isBlacklisted(new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get())), "the file's list replaces the default one");
		// The id string is listed in the file but is not a registered item, and it is not reported
		// as blacklisted.
		assertFalse(XfoxLotteryBlacklist.isBlacklisted("xfoxmod:no_such_item"));
	}

	/**
	 * Turns a level's items into registry id strings so they can be compared as plain lists.
	 */
	private static List<String> ids(int level) {
		return XfoxLevelItemConfig.getLevelItems(level).stream().map(s -> BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString()).toList();
	}
}
