package net.pelrino.xfoxmod.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;

// Keeps the position (x, y, z) of every vertex drawn into it, for the rendering tests.
record RecordingVertexConsumer(List<float[]> at) implements VertexConsumer {
	/**
	 * Only positions are kept; the other attribute calls still return this so chained vertex calls
	 * go on.
	 */
	public VertexConsumer m_5483_(double x, double y, double z) { at.add(new float[] { (float) x, (float) y, (float) z }); return this; }
	public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
	public VertexConsumer m_7421_(float u, float v) { return this; }
	public VertexConsumer m_7122_(int u, int v) { return this; }
	public VertexConsumer m_7120_(int u, int v) { return this; }
	public VertexConsumer m_5601_(float x, float y, float z) { return this; }
	/**
	 * Nothing to finish, as each position is stored as soon as it arrives.
	 */
	public void m_5752_() {}

	// Records each render type's vertices under its texture's path, in the order first drawn.
	static MultiBufferSource into(Map<String, List<float[]>> drawn) {
		// One list per texture path; each call makes a new consumer that appends to the shared
		// list.
		return type -> new RecordingVertexConsumer(drawn.computeIfAbsent(type.texture().m_135815_(), k -> new ArrayList<>()));
	}

	/**
	 * Throws on an empty list, since getAsDouble has no value to give.
	 */
	static float min(List<float[]> at, int axis) {
		return (float) at.stream().mapToDouble(v -> v[axis]).min().getAsDouble();
	}

	static float max(List<float[]> at, int axis) {
		return (float) at.stream().mapToDouble(v -> v[axis]).max().getAsDouble();
	}
}
