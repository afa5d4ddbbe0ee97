// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: plain host code written from the mod's callers.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess STANDIN = new RegistryAccess() {};

    /**
     * A missing key makes a new empty registry here; Minecraft throws instead.
     */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked") ResourceKey<Registry<E>> k = (ResourceKey<Registry<E>>) key;
        return BuiltInRegistries.registry(k);
    }
}
