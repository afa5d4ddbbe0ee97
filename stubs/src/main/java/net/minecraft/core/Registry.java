// Stand-in for Minecraft's net.minecraft.core.Registry: plain host code written from the mod's callers.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Set;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();
    ResourceLocation m_7981_(T value);
    T m_7745_(ResourceLocation id);
    boolean m_7804_(ResourceLocation id);
    Set<ResourceLocation> m_6566_();
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
