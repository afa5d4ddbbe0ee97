// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider: plain host code written from the mod's callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx);

    class Context {
        private final ItemInHandRenderer itemInHand = new ItemInHandRenderer();

        public ModelPart m_174023_(ModelLayerLocation layer) { return Minecraft.m_91087_().m_167973_().m_171103_(layer); }
        public ItemInHandRenderer m_234598_() { return itemInHand; }
        public ItemRenderer m_174025_() { return Minecraft.m_91087_().m_91291_(); }
        public ResourceManager m_174026_() { return Minecraft.m_91087_().m_91098_(); }
    }
}
