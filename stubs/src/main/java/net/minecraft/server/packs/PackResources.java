// Stand-in for Minecraft's net.minecraft.server.packs.PackResources: plain host code written from the mod's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;

public interface PackResources extends AutoCloseable {
    InputStream root(String name) throws IOException;
    void close();
}
