// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: plain host code written from the mod's callers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) { supplier.values.forEach((a, v) -> instances.put(a, new AttributeInstance(a, v))); }

    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }
    public boolean m_22171_(Attribute attribute) { return instances.containsKey(attribute); }

    public double m_22181_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return i.m_22135_();
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance i = instances.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return i.m_22115_();
    }

    /**
     * Writes only Name and Base per attribute, so modifiers are neither saved nor loaded here;
     * Minecraft also writes each instance's modifiers and reads them back on load.
     */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        instances.forEach((a, i) -> {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Name", String.valueOf(BuiltInRegistries.f_256951_.m_7981_(a)));
            t.m_128347_("Base", i.m_22115_());
            list.add(t);
        });
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            CompoundTag t = list.m_128728_(n);
            AttributeInstance i = instances.get(BuiltInRegistries.f_256951_.m_7745_(new ResourceLocation(t.m_128461_("Name"))));
            if (i != null) i.m_22100_(t.m_128459_("Base"));
        }
    }
}
