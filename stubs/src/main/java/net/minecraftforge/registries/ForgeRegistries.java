// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: plain host code written from the mod's callers.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = new View<>(BuiltInRegistries.f_256975_);
	public static final IForgeRegistry<Item> ITEMS = new View<>(BuiltInRegistries.f_257033_);
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new View<>(BuiltInRegistries.f_256974_);
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new View<>(BuiltInRegistries.f_256894_);
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new View<>(BuiltInRegistries.f_256780_);
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new View<>(BuiltInRegistries.f_257049_);
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new View<>(BuiltInRegistries.f_257034_);
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new View<>(BuiltInRegistries.f_256818_);
	public static final IForgeRegistry<Attribute> ATTRIBUTES = new View<>(BuiltInRegistries.f_256951_);

	private record View<V>(MappedRegistry<V> registry) implements IForgeRegistry<V> {
	}

	static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
		return new View<>(BuiltInRegistries.registry(key));
	}

	static <V> void register(IForgeRegistry<V> registry, ResourceLocation id, V value) {
		((MappedRegistry<V>) registry.registry()).register(id, value);
	}
}
