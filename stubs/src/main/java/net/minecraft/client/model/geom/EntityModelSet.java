// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: the layer definitions registered at client start.
package net.minecraft.client.model.geom;

import net.minecraft.client.model.geom.builders.LayerDefinition;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

    public void register(ModelLayerLocation id, Supplier<LayerDefinition> def) { layers.put(id, def); }

    public ModelPart m_171103_(ModelLayerLocation id) {
        Supplier<LayerDefinition> def = layers.get(id);
        if (def == null) throw new IllegalArgumentException("No model for layer " + id);
        // Here the supplier runs on each bake, while Minecraft bakes from definitions built once
        // per resource reload.
        return def.get().m_171564_();
    }
}
