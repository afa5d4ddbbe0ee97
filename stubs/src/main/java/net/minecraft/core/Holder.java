// Stand-in for Minecraft's net.minecraft.core.Holder: plain host code written from the mod's callers.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final ResourceKey<T> key;

        Reference(Registry<T> registry, ResourceKey<T> key) { this.registry = registry; this.key = key; }

        /**
         * An unbound key gives null here; Minecraft throws.
         */
        public T m_203334_() { return registry.m_7745_(key.m_135782_()); }
        public ResourceKey<T> m_205785_() { return key; }
    }
}
