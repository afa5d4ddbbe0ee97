// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType: a plain named value.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
}
