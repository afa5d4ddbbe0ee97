/*
 * Bakes the sword box geometry file and checks the part tree it produces: the bone offsets, which
 * cube is kept as a per-face cube and under which bone path, and the vertex bounds drawn by the
 * box-UV tree and by the per-face cube. It also checks that a file with no geometry fails with an
 * error that names the file and wraps the cause.
 */
package net.pelrino.xfoxmod.client;

import static net.pelrino.xfoxmod.client.RecordingVertexConsumer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.bedrock.BedrockMixedModelLoader;

import org.junit.jupiter.api.Test;

class BedrockGeometryTest {
	@Test
	void bakesTheBoneTreeAndPerFaceCubesAndRefusesAFileWithoutGeometry() {
		StandInLoader.load();
		BedrockMixedModelLoader.Result baked = BedrockMixedModelLoader.bake(new ResourceLocation("xfoxmod", "xfoxblockgeo/xfox_sword_box/main.json"));
		// Root bones hang 24 px down from the top, children sit at their pivot relative to the parent's, Y flipped.
		ModelPart box = baked.root.m_171324_("box"), lid = box.m_171324_("lid"), slot1 = box.m_171324_("slot1");
		assertArrayEquals(new float[] { 0, 24, 0, 0, -6, 4, -7, -3, 0 }, new float[] { box.f_104200_, box.f_104201_, box.f_104202_, lid.f_104200_, lid.f_104201_, lid.f_104202_, slot1.f_104200_, slot1.f_104201_, slot1.f_104202_ });
		// Exactly one cube is kept per-face, and it is reached through the path box, then lid.
		assertEquals(1, baked.perFaceCubes.size());
		assertArrayEquals(new String[] { "box", "lid" }, baked.perFaceCubes.get(0).path);
		List<float[]> at = new ArrayList<>();
		PoseStack ps = new PoseStack();
		VertexConsumer recorder = new RecordingVertexConsumer(at);
		// The tree is drawn first and the per-face cubes after it, so the first 24 recorded
		// vertices are the box and the next 24 are the lid. 48 is two cubes of six faces with four
		// vertices each.
		baked.root.m_104306_(ps, recorder, 0, 0, 1, 1, 1, 1);
		baked.perFaceCubes.forEach(c -> c.render(baked.root, ps, recorder, 0, 0, 1, 1, 1, 1));
		assertEquals(48, at.size());
		// The 16x6x8 box-UV box spans y 18..24 px; the per-face 16x2x8 lid lies right on it at y 16..18 px.
		assertArrayEquals(new float[] { -8, 18, -4, 8, 24, 4 }, bounds(at.subList(0, 24)), 1e-4f);
		assertArrayEquals(new float[] { -8, 16, -4, 8, 18, 4 }, bounds(at.subList(24, 48)), 1e-4f);
		// A clip file parses but has no geometry key; the loader reports the location in its own
		// message and keeps the parser's error as the cause.
		RuntimeException e = assertThrows(RuntimeException.class, () -> BedrockMixedModelLoader.bake(new ResourceLocation("xfoxmod", "xfoxblockgeo/xfox_sword_box/main.animation.json")));
		assertTrue(e.getMessage().startsWith("Failed to bake bedrock model from xfoxmod:xfoxblockgeo/xfox_sword_box/main.animation.json"), e.getMessage());
		assertTrue(e.getCause().getMessage().startsWith("No 'minecraft:geometry'"), e.getCause().getMessage());
	}

	/**
	 * Returns min x, y, z and then max x, y, z over the vertices, each multiplied by 16 to turn
	 * block units into pixels.
	 */
	private static float[] bounds(List<float[]> at) {
		float[] b = new float[6];
		for (int i = 0; i < 3; i++) {
			b[i] = 16 * min(at, i);
			b[i + 3] = 16 * max(at, i);
		}
		return b;
	}
}
