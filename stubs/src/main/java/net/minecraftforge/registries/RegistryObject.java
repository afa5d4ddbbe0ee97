// Stand-in for Forge's net.minecraftforge.registries.RegistryObject: plain host code written from the mod's callers.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
	private final ResourceLocation id;
	private final Supplier<? extends T> lookup;
	/**
	 * Filled by the first lookup that finds the entry and kept from then on; Forge refreshes it on
	 * registry events.
	 */
	private T value;

	RegistryObject(ResourceLocation id, Supplier<? extends T> lookup) {
		this.id = id;
		this.lookup = lookup;
	}

	public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
		return new RegistryObject<>(id, () -> registry.containsKey(id) ? cast(registry.getValue(id)) : null);
	}

	public static <T> RegistryObject<T> of(ResourceLocation id, T value) {
		return new RegistryObject<>(id, () -> value);
	}

	@SuppressWarnings("unchecked")
	private static <U> U cast(Object o) {
		return (U) o;
	}

	@Override
	public T get() {
		if (value == null)
			value = lookup.get();
		return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
	}

	public ResourceLocation getId() {
		return id;
	}
}
