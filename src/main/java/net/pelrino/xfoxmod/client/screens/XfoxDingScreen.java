/*
 * Draws a 176x200 menu screen with five 40x40 image buttons on a grid, each calling its own static
 * XfoxDingGuiButtonMessage handler when pressed. m_7856_ adds the buttons at offsets from f_97735_
 * and f_97736_, and after each handler the screen passes itself to f_96541_.m_91152_. There is no
 * back button, no tooltip and no block entity read here; m_7286_ only blits the background.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.pelrino.xfoxmod.network.XfoxDingGuiButtonMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;

public class XfoxDingScreen extends AbstractContainerScreen<XfoxDingMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_gui.png");
    /**
     * Only the constructor uses this scale; the button offsets and sizes stay fixed.
     */
    private static final float BG_SCALE = 1.0f;
    
    // Текстуры для кнопок
    private static final ResourceLocation BUTTON_1_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_a_1.png");
    private static final ResourceLocation BUTTON_2_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_c_1.png");
    private static final ResourceLocation BUTTON_3_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_a_3.png");
    private static final ResourceLocation BUTTON_4_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_c_2.png");
    private static final ResourceLocation BUTTON_6_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_a_6.png");
    
    // Размеры кнопок
    private static final int BUTTON_WIDTH = 40;
    /**
     * Each button texture is read as 40 by 80 (BUTTON_HEIGHT * 2), and the yDiffTex of 40 points
     * ImageButton at the lower 40-pixel half for its alternate frame.
     */
    private static final int BUTTON_HEIGHT = 40;
    
    // Координаты кнопок
    private static final int BUTTON_1_X = 14;
    /**
     * Columns sit at x 14, 68 and 122, 54 apart, leaving 14-pixel gaps between 40-wide buttons;
     * rows are at y 14 and 62, 48 apart, leaving 8. No button sits at 68,62, and the numbering
     * skips 5.
     */
    private static final int BUTTON_1_Y = 14;
    private static final int BUTTON_2_X = 68;
    private static final int BUTTON_2_Y = 14;
    private static final int BUTTON_3_X = 14;
    private static final int BUTTON_3_Y = 62;
    private static final int BUTTON_4_X = 122;
    private static final int BUTTON_4_Y = 14;
    private static final int BUTTON_6_X = 122;
    /**
     * 122 + 40 = 162, so the right column ends 14 pixels inside the 176-wide background, matching
     * the left margin.
     */
    private static final int BUTTON_6_Y = 62;

    public XfoxDingScreen(XfoxDingMenu menu, Inventory inventory, Component text) {
        super(menu, inventory, text);
        // Устанавливаем размеры фона с учетом масштаба
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE); // Позиция заголовка - 8px слева
        this.f_97729_ = Math.round(6 * BG_SCALE); // Позиция заголовка - 6px сверху
        this.f_97730_ = Math.round(8 * BG_SCALE); // Позиция текста инвентаря - 8px слева
        // Set after the line that assigns f_97727_, so it reads 200 - 94 = 106 at scale 1.0.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE); // Позиция текста инвентаря - 94px от низа
    }

    @Override
    protected void m_7856_() {
        // All five buttons take their positions from f_97735_ and f_97736_ as they stand after
        // super.m_7856_() returns.
        super.m_7856_();
        
        // Добавляем кнопки с текстурами размером 40х40
        // Кнопка 1
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_1_X, 
            this.f_97736_ + BUTTON_1_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BUTTON_1_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Обработчик нажатия на кнопку 1
                XfoxDingGuiButtonMessage.handleButton1();
                // The handler runs first and then the screen hands itself to f_96541_.m_91152_, so
                // any changes the handler makes are in place before that call; every button
                // repeats this pair.
                f_96541_.m_91152_(this); // Обновляем экран
            }));
        
        // Кнопка 2
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_2_X, 
            this.f_97736_ + BUTTON_2_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BUTTON_2_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Обработчик нажатия на кнопку 2
                XfoxDingGuiButtonMessage.handleButton2();
                f_96541_.m_91152_(this); // Обновляем экран
            }));
        
        // Кнопка 3
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_3_X, 
            this.f_97736_ + BUTTON_3_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BUTTON_3_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Обработчик нажатия на кнопку 3
                XfoxDingGuiButtonMessage.handleButton3();
                f_96541_.m_91152_(this); // Обновляем экран
            }));
        
        // Кнопка 4
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_4_X, 
            this.f_97736_ + BUTTON_4_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BUTTON_4_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Обработчик нажатия на кнопку 4
                XfoxDingGuiButtonMessage.handleButton4();
                f_96541_.m_91152_(this); // Обновляем экран
            }));
        
        // Кнопка 6
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_6_X, 
            this.f_97736_ + BUTTON_6_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BUTTON_6_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Обработчик нажатия на кнопку 6
                XfoxDingGuiButtonMessage.handleButton6();
                f_96541_.m_91152_(this); // Обновляем экран
            }));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // m_280273_ is called before the super drawing and m_280072_ after it.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Clears leftover tint before drawing the 176 by 200 background, the only thing this
        // method draws.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Устанавливаем фон GUI на весь размер
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, 176, 200);
    }
}
