/*
 * Declares the "xfoxmod" attribute register and two event handlers, one on the mod bus for adding
 * attributes to entity types and one for player cloning.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class XfoxmodModAttributes {
	public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "xfoxmod");

	@SubscribeEvent
	public static void addAttributes(EntityAttributeModificationEvent event) {
	
	}

	/**
	 * With no bus given, this nested class listens on the Forge bus, where player clone events
	 * fire.
	 */
	@Mod.EventBusSubscriber
	public static class PlayerAttributesSync {
		@SubscribeEvent
		public static void playerClone(PlayerEvent.Clone event) {
			Player original = event.getOriginal();
			Player entity = event.getEntity();
			
		}
	}
}
