/*
 * Registers client-side entity renderers for types declared in XfoxmodModEntities; only the
 * talisman projectile gets one here.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.client.renderer.XfoxTalismanEntityRenderer;

/**
 * Dist.CLIENT keeps this subscriber off dedicated servers, which have no rendering classes.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class XfoxmodModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() works here because renderer registration follows entity registration.
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_TALISMAN_ENTITY.get(), XfoxTalismanEntityRenderer::new);
	}
}
