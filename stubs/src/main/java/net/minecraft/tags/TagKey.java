// Stand-in for Minecraft's net.minecraft.tags.TagKey: plain host code written from the mod's callers.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class TagKey<T> {
    private static final Map<String, List<String>> BUILT_IN = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private Set<ResourceLocation> members;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /**
     * A new key each call, where Minecraft interns its keys; equals still matches on registry
     * identity and location.
     */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    static <T> TagKey<T> builtIn(ResourceKey<? extends Registry<T>> registry, String path, String... ids) {
        BUILT_IN.put(registry.m_135782_().m_135815_() + "/minecraft:" + path, List.of(ids));
        return new TagKey<>(registry, new ResourceLocation(path));
    }

    // The ids in this tag: the built-in list for the vanilla tags read, plus data/<ns>/tags/<kind>s/<path>.json on the classpath.
    public synchronized Set<ResourceLocation> members() {
        if (members == null) members = resolve(registry.m_135782_().m_135815_(), location, new HashSet<>());
        return members;
    }

    private static Set<ResourceLocation> resolve(String kind, ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!seen.add(tag)) return out;
        List<String> values = new ArrayList<>(BUILT_IN.getOrDefault(kind + "/" + tag, List.of()));
        try {
            Enumeration<URL> urls = TagKey.class.getClassLoader().getResources("data/" + tag.m_135827_() + "/tags/" + kind + "s/" + tag.m_135815_() + ".json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                    for (JsonElement e : json.getAsJsonArray("values"))
                        values.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                }
            }
        } catch (Exception ignored) {
        }
        for (String v : values) {
            if (v.startsWith("#")) out.addAll(resolve(kind, new ResourceLocation(v.substring(1)), seen));
            else out.add(new ResourceLocation(v));
        }
        return out;
    }

    @Override public boolean equals(Object o) { return o instanceof TagKey<?> t && t.registry == registry && t.location.equals(location); }
    @Override public int hashCode() { return registry.hashCode() * 31 + location.hashCode(); }
    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
