// Stand-in for Minecraft's net.minecraft.server.packs.repository.RepositorySource: plain host code written from the mod's callers.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void m_7686_(Consumer<Pack> consumer);
}
