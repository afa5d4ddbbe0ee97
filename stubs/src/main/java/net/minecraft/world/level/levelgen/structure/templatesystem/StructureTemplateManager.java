// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager: plain host code written from the mod's callers.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    // Reads data/<ns>/structures/<path>.nbt from the classpath; a missing file gives an empty template.
    public synchronized StructureTemplate m_230359_(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> {
            StructureTemplate t = new StructureTemplate();
            try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream("data/" + k.m_135827_() + "/structures/" + k.m_135815_() + ".nbt")) {
                if (in != null) t.load(NbtIo.readCompressed(in));
            } catch (Exception ignored) {
            }
            return t;
        });
    }
}
