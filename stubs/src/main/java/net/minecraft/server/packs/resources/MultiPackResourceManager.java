// Stand-in for Minecraft's net.minecraft.server.packs.resources.MultiPackResourceManager: reads assets/ or data/ from the classpath.
package net.minecraft.server.packs.resources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

public class MultiPackResourceManager implements ResourceManager {
    private final String root;

    public MultiPackResourceManager(PackType type) { this.root = type.directory; }

    private static ClassLoader loader() {
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return l != null ? l : MultiPackResourceManager.class.getClassLoader();
    }

    /**
     * Looks on the classpath only, taking the class loader's first match rather than the top pack.
     */
    public Optional<Resource> m_213713_(ResourceLocation id) {
        URL u = loader().getResource(root + "/" + id.m_135827_() + "/" + id.m_135815_());
        return Optional.ofNullable(u).map(Resource::new);
    }

    /**
     * Walks every file under the root on the classpath instead of packs, and silently skips any
     * read failure.
     */
    public Map<ResourceLocation, Resource> m_214159_(String dir, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        for (String name : names()) {
            String[] p = name.split("/", 2);
            if (p.length < 2 || !p[1].startsWith(dir + "/")) continue;
            ResourceLocation id = ResourceLocation.m_135820_(p[0] + ":" + p[1]);
            if (id != null && filter.test(id)) m_213713_(id).ifPresent(r -> out.putIfAbsent(id, r));
        }
        return out;
    }

    private Set<String> names() {
        Set<String> names = new TreeSet<>();
        try {
            for (URL u : Collections.list(loader().getResources(root))) {
                if (u.getProtocol().equals("file")) {
                    Path base = new File(u.toURI()).toPath();
                    try (Stream<Path> s = Files.walk(base)) {
                        s.filter(Files::isRegularFile).forEach(f -> names.add(base.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                } else if (u.openConnection() instanceof JarURLConnection j) {
                    for (JarEntry e : Collections.list(j.getJarFile().entries()))
                        if (e.getName().startsWith(root + "/") && !e.isDirectory()) names.add(e.getName().substring(root.length() + 1));
                }
            }
        } catch (Exception ignored) {
        }
        return names;
    }
}
