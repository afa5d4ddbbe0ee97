package net.pelrino.xfoxmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.entity.Projectile.XfoxProjectileEntity;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;

import org.junit.jupiter.api.Test;

class EntityRenderingTest {
	@Test
	void everyRegisteredRendererDrawsItsEntityWithTheClipItsStatePicks() {
		ServerLevel level = StandInLoader.load().m_129783_();
		StandInLoader.player("viewer");
		List<Entity> spawned = new ArrayList<>();
		for (EntityType<?> type : BuiltInRegistries.f_256780_)
			if (BuiltInRegistries.f_256780_.m_7981_(type).m_135827_().equals("xfoxmod")) {
				Entity e = type.m_20615_(level);
				e.m_6034_(spawned.size() * 4, 64, 40);
				level.m_7967_(e);
				spawned.add(e);
			}
		StandInLoader.tick(3);
		spawned.forEach(e -> e.m_20256_(new Vec3(0.2, 0, 0)));
		StandInLoader.tick(1);
		Set<Integer> codes = new HashSet<>();
		for (Entity e : spawned) {
			Map<ResourceLocation, List<float[]>> drawn = draw(e);
			assertEquals(1, drawn.size(), e.toString());
			String texture = drawn.keySet().iterator().next().m_135815_();
			List<float[]> at = drawn.values().iterator().next();
			if (e instanceof XfoxmodEntity x) {
				assertTrue(texture.startsWith("xfoxgeo/" + x.modelFolder() + "/"), texture);
				assertEquals(24, at.size(), e.toString());
				// The body cube is 12 px tall, so its drawn height gives the renderer's scale; the model stands
				// 1.501 blocks up, and each placeholder clip lifts the body by its state code in pixels ("sit" also
				// sinks it 11 px).
				int code = x.getAnimStateClient();
				codes.add(code);
				float top = extent(at, true), scale = (top - extent(at, false)) / 0.75f;
				assertEquals(code == 5 ? -6 : code, 16 * (top / scale - 0.751f), 0.01, e + " in state " + code);
			} else if (e instanceof XfoxProjectileEntity p) {
				assertTrue(texture.startsWith("xfoxprojectile/" + p.getModelFolder() + "/"), texture);
				assertEquals(24, at.size(), e.toString());
			} else {
				assertEquals("item/" + BuiltInRegistries.f_257033_.m_7981_(((ItemSupplier) e).m_7846_().m_41720_()).m_135815_(), texture);
				assertEquals(4, at.size(), e.toString());
			}
		}
		assertTrue(codes.contains(8), "walking picks the walk clip: " + codes);
	}

	private static Map<ResourceLocation, List<float[]>> draw(Entity e) {
		Map<ResourceLocation, List<float[]>> drawn = new LinkedHashMap<>();
		Minecraft.m_91087_().m_91290_().m_114384_(e, 0, 0, 0, 0, 0, new PoseStack(), type -> recorder(drawn.computeIfAbsent(type.texture(), k -> new ArrayList<>())), 0xF000F0);
		return drawn;
	}

	private static float extent(List<float[]> at, boolean top) {
		return (float) (top ? at.stream().mapToDouble(v -> v[1]).max() : at.stream().mapToDouble(v -> v[1]).min()).getAsDouble();
	}

	private static VertexConsumer recorder(List<float[]> at) {
		return new VertexConsumer() {
			public VertexConsumer m_5483_(double x, double y, double z) { at.add(new float[] { (float) x, (float) y, (float) z }); return this; }
			public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
			public VertexConsumer m_7421_(float u, float v) { return this; }
			public VertexConsumer m_7122_(int u, int v) { return this; }
			public VertexConsumer m_7120_(int u, int v) { return this; }
			public VertexConsumer m_5601_(float x, float y, float z) { return this; }
			public void m_5752_() {}
		};
	}
}
