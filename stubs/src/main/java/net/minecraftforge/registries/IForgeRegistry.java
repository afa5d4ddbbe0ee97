// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: plain host code written from the mod's callers.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
	Registry<V> registry();

	@SuppressWarnings("unchecked")
	default ResourceKey<Registry<V>> getRegistryKey() {
		return (ResourceKey<Registry<V>>) registry().m_123023_();
	}

	default V getValue(ResourceLocation id) {
		return registry().m_7745_(id);
	}

	default ResourceLocation getKey(V value) {
		return registry().m_7981_(value);
	}

	default boolean containsKey(ResourceLocation id) {
		return registry().m_7804_(id);
	}
}
