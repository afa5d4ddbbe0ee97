/*
 * Shows a static information panel: a title, a description, a red restart notice and three
 * translated instruction lines, drawn over a 320×192 background centred on the screen. Each
 * instruction line is word-wrapped to the background's inner width, and every line's y position
 * follows from where the previous one ended. The back button opens XfoxSystemA, and Escape closes
 * the screen.
 */
package net.pelrino.xfoxmod.client.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class XfoxSystemOp extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("xfoxmod", "textures/screens/xfox_system_backgroundb.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/gui/xfox_back.png");

    // 背景和按钮尺寸
    private static final int BACKGROUND_WIDTH = 320;
    private static final int BACKGROUND_HEIGHT = 192;
    private static final int BACK_BUTTON_WIDTH = 18;
    private static final int BACK_BUTTON_HEIGHT = 18;

    /**
     * Inner padding; the instruction text starts at this offset, and the wrap width removes it
     * from both sides.
     */
    private static final int MARGIN = 8;
    /**
     * Vertical step for each drawn line, including the blank line an empty text takes up.
     */
    private static final int LINE_SPACING = 14;

    private ImageButton backButton;

    public XfoxSystemOp() {
        super(Component.m_237115_("gui.xfoxmod.op_menu"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        // Both edges use a 25 px inset, which leaves 7 px between the 18 px button and the
        // background edge.
        int buttonsY = backgroundY + BACKGROUND_HEIGHT - 25;
        int backButtonX = backgroundX + BACKGROUND_WIDTH - 25;

        backButton = new ImageButton(
                backButtonX, buttonsY,
                BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT,
                0, 0, BACK_BUTTON_HEIGHT,
                BACK_BUTTON_TEXTURE,
                BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT * 2,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemA()),
                Component.m_237115_("gui.xfoxmod.back")
        );
        this.m_142416_(backButton);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        guiGraphics.m_280163_(BACKGROUND, backgroundX, backgroundY, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        // 渲染标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, backgroundY + 24, 0xFFFFFF);

        // 渲染描述文本
        guiGraphics.m_280653_(this.f_96547_,
                Component.m_237115_("gui.xfoxmod.op_menu.description"),
                this.f_96543_ / 2, backgroundY + 35, 0xFFFFFF);

        // 渲染重启提示
        guiGraphics.m_280653_(this.f_96547_,
                Component.m_237115_("gui.xfoxmod.op_menu.restart_notice"),
                this.f_96543_ / 2, backgroundY + 47, 0xFF5555);

        // 渲染使用说明
        int textX = backgroundX + MARGIN;
        int textY = backgroundY + 70;
        int maxWidth = BACKGROUND_WIDTH - MARGIN * 2; // 304像素最大宽度

        // 第一行
        String line1 = Component.m_237115_("gui.xfoxmod.op_menu.1").getString();
        // 第二行
        String line2 = Component.m_237115_("gui.xfoxmod.op_menu.2").getString();
        // 第三行
        String line3 = Component.m_237115_("gui.xfoxmod.op_menu.3").getString();

        // 依次绘制并自动换行
        int currentY = textY;
        // Each call returns the y just below its last line: a text that wraps into two lines from
        // y = 70 returns 70 + 2*14 = 98, so the next text starts there.
        currentY = drawWrappedText(guiGraphics, line1, textX, currentY, maxWidth, 0xFFFFFF);
        currentY = drawWrappedText(guiGraphics, line2, textX, currentY, maxWidth, 0xFFFFFF);
        drawWrappedText(guiGraphics, line3, textX, currentY, maxWidth, 0xFFFFFF);

        // Widgets are drawn after the text, so the back button appears on top of it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    // 自动换行绘制，返回下一行的Y坐标
    private int drawWrappedText(GuiGraphics guiGraphics, String text, int x, int y, int maxWidth, int color) {
        if (text.isEmpty()) {
            return y + LINE_SPACING;
        }

        // 如果文本宽度小于最大宽度，直接渲染
        if (this.f_96547_.m_92895_(text) <= maxWidth) {
            guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(text), x, y, color);
            return y + LINE_SPACING;
        }

        // 按单词拆分
        List<String> lines = new ArrayList<>();
        // A word wider than maxWidth alone still goes on a line of its own and is drawn past the
        // edge, since only the whole-text fallback below truncates.
        String[] words = text.split(" "); // 按空格拆分为单词

        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            String testLine = currentLine.length() == 0 ? word : currentLine + " " + word;

            if (this.f_96547_.m_92895_(testLine) <= maxWidth) {
                // 当前行可以容纳这个单词
                if (currentLine.length() == 0) {
                    currentLine.append(word);
                } else {
                    currentLine.append(" ").append(word);
                }
            } else {
                // 当前行不能容纳这个单词，保存当前行
                if (currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                }
                currentLine = new StringBuilder(word);
            }
        }

        // 添加最后一行
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }

        // 如果无法按单词拆分，则截断到最大宽度
        if (lines.isEmpty()) {
            // Reached only when no line was collected, i.e. the split yielded no non-empty word,
            // as with a text made only of spaces; m_92834_ then clips the raw text to maxWidth.
            String displayText = this.f_96547_.m_92834_(text, maxWidth);
            guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(displayText), x, y, color);
            return y + LINE_SPACING;
        }

        // 渲染所有行
        int currentY = y;
        for (String line : lines) {
            guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(line), x, currentY, color);
            currentY += LINE_SPACING;
        }

        return currentY;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 is Escape in GLFW; other keys go to the base handler.
        if (keyCode == 256) { // ESC键
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
