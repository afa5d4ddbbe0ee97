package net.pelrino.xfoxmod.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pelrino.xfoxmod.world.inventory.DownedReviveMenu;

/**
 * Client screen for the downed/reviving state. Shows a progress bar centered on screen.
 * Only a progress bar is rendered; inventory slots are not drawn.
 */
@OnlyIn(Dist.CLIENT)
public class DownedReviveScreen extends AbstractContainerScreen<DownedReviveMenu> {

    /**
     * The bar is 200 by 10 pixels and is centred on the whole screen, not on the GUI area.
     */
    private static final int BAR_WIDTH = 200;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_BG_COLOR = 0xFF333333;
    private static final int BAR_FG_COLOR = 0xFF3B8EEA;

    public DownedReviveScreen(DownedReviveMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Zero-sized GUI area: only the bar is drawn
        this.f_97726_ = 0;
        // With a zero-sized GUI area the container's left and top offsets fall at the screen
        // centre.
        this.f_97727_ = 0;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // we intentionally don't draw inventory here; progress bar drawn in render()
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // For a screen 320 wide the bar starts at x = (320 - 200) / 2 = 60.
        int left = (this.f_96543_ - BAR_WIDTH) / 2;
        int top = (this.f_96544_ - BAR_HEIGHT) / 2;

        // Background
        guiGraphics.m_280509_(left, top, left + BAR_WIDTH, top + BAR_HEIGHT, BAR_BG_COLOR);

        // Progress fill
        int progress = this.f_97732_.getProgress();
        // Progress is read as 0..100, so 50 fills (50 / 100) * 200 = 100 pixels.
        int max = 100;
        float fraction = (float) progress / (float) max;
        int filled = (int) (fraction * (float) BAR_WIDTH);
        // Zero or negative progress draws no fill, leaving only the background.
        if (filled > 0) {
            guiGraphics.m_280509_(left, top, left + filled, top + BAR_HEIGHT, BAR_FG_COLOR);
        }

        // Label above the bar
        Component text = Component.m_237115_("gui.xfoxmod.reviving");
        // The label is centred over the bar and set 15 pixels above it, drawn with a shadow.
        guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, text, left + BAR_WIDTH / 2 - Minecraft.m_91087_().f_91062_.m_92852_(text) / 2, top - 15, 0xFFFFFF, true);
    }

    // Don't pause the game while this screen is open.
    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
