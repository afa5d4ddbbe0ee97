/*
 * Collects the packs offered by every registered pack source and expects exactly one, with the id
 * xfox_tiramisu and the title Xfox Tiramisu.
 */
package net.pelrino.xfoxmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.repository.Pack;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

class ResourcePackTest {
	@Test
	void packFindersOfferTheBuiltInPackFromTheJar() {
		StandInLoader.load();
		List<Pack> packs = new ArrayList<>();
		// Each source hands its packs to the consumer, which appends them to the list in source
		// order.
		StandInLoader.PACK_SOURCES.forEach(source -> source.m_7686_(packs::add));
		assertEquals(List.of("xfox_tiramisu"), packs.stream().map(Pack::m_10446_).toList());
		assertEquals("Xfox Tiramisu", packs.get(0).m_10429_().getString());
	}
}
