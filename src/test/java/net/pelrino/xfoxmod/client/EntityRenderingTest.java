/*
 * Spawns one entity of every type registered under the xfoxmod namespace, lets them tick, gives
 * each a push, then renders each one into a recorder and requires exactly one texture per entity.
 * Model entities must use a texture under their model folder, draw one 24-vertex cube and be
 * lifted by their animation state. Projectiles must use a texture under their own folder. Any
 * other entity must draw its item as a single 4-vertex quad.
 */
package net.pelrino.xfoxmod.client;

import static net.pelrino.xfoxmod.client.RecordingVertexConsumer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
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
				// Entities sit 4 blocks apart along x (0, 4, 8, ...) so they do not overlap.
				e.m_6034_(spawned.size() * 4, 64, 40);
				level.m_7967_(e);
				spawned.add(e);
			}
		StandInLoader.tick(3);
		// Giving every entity the same sideways velocity after three ticks is what lets the walk
		// clip, state 8, be picked, as the last assertion checks.
		spawned.forEach(e -> e.m_20256_(new Vec3(0.2, 0, 0)));
		StandInLoader.tick(1);
		Set<Integer> codes = new HashSet<>();
		for (Entity e : spawned) {
			Map<String, List<float[]>> drawn = new LinkedHashMap<>();
			Minecraft.m_91087_().m_91290_().m_114384_(e, 0, 0, 0, 0, 0, new PoseStack(), into(drawn), 0xF000F0);
			assertEquals(1, drawn.size(), e.toString());
			String texture = drawn.keySet().iterator().next();
			List<float[]> at = drawn.values().iterator().next();
			if (e instanceof XfoxmodEntity x) {
				assertTrue(texture.startsWith("xfoxgeo/" + x.modelFolder() + "/"), texture);
				assertEquals(24, at.size(), e.toString());
				// The body cube is 12 px tall, so its drawn height gives the renderer's scale; the model stands
				// 1.501 blocks up, and each placeholder clip lifts the body by its state code in pixels ("sit" also
				// sinks it 11 px).
				int code = x.getAnimStateClient();
				codes.add(code);
				// Dividing the drawn height by 0.75 (12 px) gives the scale. For example, state 8
				// at scale 2 puts the top at 2 * (0.751 + 8/16) = 2.502, and 16 * (2.502 / 2 -
				// 0.751) = 8. For "sit" (code 5) the lift is 5 - 11 = -6.
				float top = max(at, 1), scale = (top - min(at, 1)) / 0.75f;
				assertEquals(code == 5 ? -6 : code, 16 * (top / scale - 0.751f), 0.01, e + " in state " + code);
			} else if (e instanceof XfoxProjectileEntity p) {
				assertTrue(texture.startsWith("xfoxprojectile/" + p.getModelFolder() + "/"), texture);
				assertEquals(24, at.size(), e.toString());
			} else {
				// The texture must be "item/" followed by the registry path of the entity's item.
				assertEquals("item/" + BuiltInRegistries.f_257033_.m_7981_(((ItemSupplier) e).m_7846_().m_41720_()).m_135815_(), texture);
				assertEquals(4, at.size(), e.toString());
			}
		}
		assertTrue(codes.contains(8), "walking picks the walk clip: " + codes);
	}
}
