// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack: plain host code written from the mod's callers.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final String id;
    private final Component title;

    private Pack(String id, Component title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Only checks that pack.mcmeta has a pack object; required, type, position and source are
     * ignored here.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources r = resources.open(id); InputStream in = r.root("pack.mcmeta")) {
            if (in == null || !JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().has("pack")) return null;
            return new Pack(id, title);
        } catch (Exception e) {
            return null;
        }
    }

    public String m_10446_() { return id; }
    public Component m_10429_() { return title; }

    public enum Position { TOP }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }
}
