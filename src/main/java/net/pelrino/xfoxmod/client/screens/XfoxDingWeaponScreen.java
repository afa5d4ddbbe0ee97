/*
 * Client screen for the ding menu that draws a 176×200 background with three 40×40 image buttons
 * at offsets from f_97735_ and f_97736_. Each button first calls its own static handler on
 * XfoxDingGuiButtonMessageC and then passes this screen to m_91152_ on f_96541_, in that order.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.pelrino.xfoxmod.network.XfoxDingGuiButtonMessageC;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;

public class XfoxDingWeaponScreen extends AbstractContainerScreen<XfoxDingMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_gui.png");
    private static final float BG_SCALE = 1.0F;

    private static final ResourceLocation BUTTON_1_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_c_1.png");
    private static final ResourceLocation BUTTON_2_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_c_2.png");
    private static final ResourceLocation BUTTON_3_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_phone.png");
    private static final ResourceLocation BUTTON_BACK_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_back.png");

    // Константы размеров
    private static final int BUTTON_WIDTH = 40;
    private static final int BUTTON_HEIGHT = 40;

    // Позиции кнопок (относительно левого верхнего угла GUI)
    private static final int BUTTON_1_X = 14;
    private static final int BUTTON_1_Y = 14;

    private static final int BUTTON_2_X = 68;
    private static final int BUTTON_2_Y = 14;

    private static final int BUTTON_3_X = 122;
    private static final int BUTTON_3_Y = 14;

    /**
     * The back button sits in the third column (x 122), 48 px below the top row at y 14.
     */
    private static final int BUTTON_BACK_X = 122;
    private static final int BUTTON_BACK_Y = 62;

    public XfoxDingWeaponScreen(XfoxDingMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        // Same sizes as the phone screen; f_97731_ works out to 200 − 94 = 106.
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE);
        this.f_97729_ = Math.round(6 * BG_SCALE);
        this.f_97730_ = Math.round(8 * BG_SCALE);
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Кнопка 1
        this.m_142416_(new ImageButton(
                this.f_97735_ + BUTTON_1_X,
                this.f_97736_ + BUTTON_1_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 40,
                BUTTON_1_TEXTURE, 40, 80,
                button -> {
                    // The handler runs before m_91152_, so it still runs while this screen is the
                    // one passed on.
                    XfoxDingGuiButtonMessageC.handleButton1();
                    this.f_96541_.m_91152_(this);
                }
        ));

        // Кнопка 2
        this.m_142416_(new ImageButton(
                this.f_97735_ + BUTTON_2_X,
                this.f_97736_ + BUTTON_2_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 40,
                BUTTON_2_TEXTURE, 40, 80,
                button -> {
                    XfoxDingGuiButtonMessageC.handleButton2();
                    this.f_96541_.m_91152_(this);
                }
        ));

        // Кнопка назад
        this.m_142416_(new ImageButton(
                this.f_97735_ + BUTTON_BACK_X,
                this.f_97736_ + BUTTON_BACK_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 40,
                BUTTON_BACK_TEXTURE, 40, 80,
                button -> {
                    XfoxDingGuiButtonMessageC.handleBackButton();
                    this.f_96541_.m_91152_(this);
                }
        ));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // m_280273_ draws first, super draws the background and buttons, and m_280072_ runs last
        // so its output lands over them.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Resets the shader colour to opaque white before copying the full 176×200 background at
        // the GUI corner.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 176, 200);
    }
}
