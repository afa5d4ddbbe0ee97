/*
 * Connects the mod's custom models and renderers to the client's entity rendering, and runs only
 * on the client. Forge calls two static handlers on the mod event bus. registerLayerDefinitions
 * pairs three layer keys with their createBodyLayer factories. registerRenderers assigns a
 * renderer constructor to each entity type from XfoxmodModEntities: thirty use XfoxDollRenderer,
 * one uses OutlanderRenderer and three use XfoxSwordLightRenderer. It also assigns
 * XfoxBlockRenderer to one block entity type from XfoxmodModBlockEntities. Every entity type
 * passed here needs an entry, or that entity has no renderer on the client.
 */
package net.pelrino.xfoxmod.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.pelrino.xfoxmod.client.bedrock.XfoxBedrockModel;
import net.pelrino.xfoxmod.client.bedrock.XfoxBlockBedrockModel;
import net.pelrino.xfoxmod.client.renderer.OutlanderRenderer;
import net.pelrino.xfoxmod.client.renderer.XfoxDollRenderer;
import net.pelrino.xfoxmod.client.renderer.XfoxProjectileRenderer;
import net.pelrino.xfoxmod.client.renderer.XfoxSwordLightRenderer;
import net.pelrino.xfoxmod.client.renderer.block.XfoxBlockRenderer;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class XfoxmodModGeoModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The factory is passed as a method reference, so the layer geometry is built when the
		// event consumer calls it, not while this handler runs.
		event.registerLayerDefinition(XfoxBedrockModel.LAYER, XfoxBedrockModel::createBodyLayer);
		event.registerLayerDefinition(XfoxBlockBedrockModel.LAYER, XfoxBlockBedrockModel::createBodyLayer);
		// This layer key and factory sit on a renderer class rather than a model class, unlike the
		// two entries above it.
		event.registerLayerDefinition(XfoxProjectileRenderer.LAYER, XfoxProjectileRenderer::createBodyLayer);
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The .get() calls need the entity registry to be filled already, which holds by the time
		// this event fires. Each XfoxDollRenderer::new reference is a provider that makes one
		// renderer per entity type from the context it is given.
		event.registerEntityRenderer(XfoxmodModEntities.YAOYAO.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.HUSK_GIRL.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.ZOMBIE_GIRL.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.PIGLIN_GIRL.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.DROWNED_GIRL.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.KILLER_QUEEN_CREEPER.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.BLACK_SKULL_MAID.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.WHITE_SKULL_MAID.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.WITHER_PRINCESS.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.ENDER_LORD.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.IRON_KNIGHT.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.WARDEN_MIKU.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.ENDER_ASSASSIN.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.FLAME_WITCH.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.VAMPIRE_PRINCESS.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_SWORD_S.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_DEFILER.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_GNASH.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_BIGMOUTH.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.PUPPET_ZOMBIE.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.BUNNY_NURSE.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.LAMB_MAID.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_CLASSMATE.get(), XfoxDollRenderer::new);
		// XFOX_OUTLANDER is the only entity type in this list that does not use XfoxDollRenderer
		// or XfoxSwordLightRenderer.
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_OUTLANDER.get(), OutlanderRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.LlAMA_ADVENTURER.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.SUCCUBUS_SISTER.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.CALF_BLACKSMITH.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.GROUP_PIGGY_S.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.SOUL_SCYTHE_S.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.TNT_PET_S.get(), XfoxDollRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.SWORD_FOX_S.get(), XfoxDollRenderer::new);
		// Block entities go through registerBlockEntityRenderer, a separate method that takes a
		// block entity type and a block entity renderer provider.
		event.registerBlockEntityRenderer(XfoxmodModBlockEntities.XFOX_SWORD_BOX.get(), XfoxBlockRenderer::new);
		// These three entity types all share XfoxSwordLightRenderer.
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_TRIDENT.get(), XfoxSwordLightRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.XFOX_SWORDLIGHT.get(), XfoxSwordLightRenderer::new);
		event.registerEntityRenderer(XfoxmodModEntities.VAMPIRE_P.get(), XfoxSwordLightRenderer::new);
	}
}
