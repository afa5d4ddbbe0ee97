// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records and draws nothing; what it returns is a plain value.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class GuiGraphics {
    private static final VertexConsumer NOTHING = new VertexConsumer() {
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_7122_(int u, int v) { return this; }
        public VertexConsumer m_7120_(int u, int v) { return this; }
        public VertexConsumer m_5601_(float x, float y, float z) { return this; }
        public void m_5752_() {}
    };
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource m_280091_() { return type -> NOTHING; }
    public void m_280262_() {}
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {}
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {}
    public void m_280480_(ItemStack stack, int x, int y) {}
    public void m_280370_(Font font, ItemStack stack, int x, int y) {}
    public void m_280557_(Font font, Component text, int x, int y) {}
    public void renderComponentTooltip(Font font, List<? extends Component> lines, int x, int y, ItemStack stack) {}
    public void m_280653_(Font font, Component text, int x, int y, int color) {}
    public int m_280488_(Font font, String text, int x, int y, int color) { return x + font.m_92895_(text); }
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); }
    public int m_280430_(Font font, Component text, int x, int y, int color) { return x + font.m_92852_(text); }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.m_92852_(text); }
}
