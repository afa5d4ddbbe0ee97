// Stand-in for Minecraft's net.minecraft.core.HolderSet: plain host code written from the mod's callers.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    @SafeVarargs
    static <T> HolderSet<T> m_205809_(Holder<T>... holders) { return List.of(holders)::iterator; }
}
