/*
 * Draws the recycle screen: a 176x200 background, the block entity's ding power value, two fixed
 * hint areas that show translated text on hover, and a back button. Each frame m_7286_ blits the
 * texture and the power value, then m_280003_ tests the mouse position, taken relative to f_97735_
 * and f_97736_, against the hint and power boxes. The back button sends an XfoxDingOpenMenuPacket
 * built from blockEntity.m_58899_() and 0 to the server. Layout, button and power handling match
 * the power screen, with its four item slots replaced by the two text hints.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;

public class XfoxDingRecycleScreen extends AbstractContainerScreen<XfoxDingRecycleMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_recycle_gui.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");

    /**
     * Used only in the constructor, so hint, button and power offsets do not scale with it.
     */
    private static final float BG_SCALE = 1.0f;

    private static final int BUTTON_WIDTH = 18;
    /**
     * Also passed as yDiffTex and doubled to 36 for the texture height, and it must match the
     * literal 18 in CustomImageButton.
     */
    private static final int BUTTON_HEIGHT = 18;
    private static final int BACK_BUTTON_X = 151;
    private static final int BACK_BUTTON_Y = 98;
    
    // Координаты для отображения значения xfox_ding_power
    private static final int DING_POWER_X = 101;
    private static final int DING_POWER_Y = 104;
    
    // Координаты для наведения мыши на первую подсказку
    private static final int HINT_1_X = 43;
    private static final int HINT_1_Y = 7;
    private static final int HINT_1_WIDTH = 16;
    /**
     * With inclusive checks, hint 1 covers relativeX 43 to 59 and relativeY 7 to 23, a 17 by 17
     * box.
     */
    private static final int HINT_1_HEIGHT = 16;
    
    // Координаты для наведения мыши на вторую подсказку
    private static final int HINT_2_X = 97;
    private static final int HINT_2_Y = 41;
    private static final int HINT_2_WIDTH = 16;
    /**
     * Hint 2 covers 97 to 113 by 41 to 57; neither hint reaches the power box, which starts at y
     * 104.
     */
    private static final int HINT_2_HEIGHT = 16;

    /**
     * Кнопка-изображение, смещающая текстуру при наведении
     */
    private static class CustomImageButton extends ImageButton {
        public CustomImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, 
                                ResourceLocation resourceLocation, int textureWidth, int textureHeight, 
                                Button.OnPress onPress, Component message) {
            super(x, y, width, height, xTexStart, yTexStart, yDiffTex, resourceLocation, textureWidth, textureHeight, onPress, message);
        }
    
        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // v origin is 18, the lower frame, when f_93622_ is set, else 0; the constructor's
            // yTexStart and yDiffTex are not read here.
            int yTexStart = this.f_93622_ ? 18 : 0;
            // Clears any leftover tint so the button is drawn in its texture's own colours.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), 
                                this.f_94224_, yTexStart, this.f_93618_, this.f_93619_, 
                                this.f_94227_, this.f_94228_);
        }
    }

    public XfoxDingRecycleScreen(XfoxDingRecycleMenu menu, Inventory inventory, Component text) {
        super(menu, inventory, text);

        // Устанавливаем размеры фона с учетом масштаба
        this.f_97726_ = Math.round(176 * BG_SCALE);
        // At scale 1.0 this gives 200, matching the texture height given to m_280163_.
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE); // Позиция заголовка - 8px слева
        this.f_97729_ = Math.round(6 * BG_SCALE); // Позиция заголовка - 6px сверху
        this.f_97730_ = Math.round(8 * BG_SCALE); // Позиция текста инвентаря - 8px слева
        // Must follow the line that sets f_97727_: 200 - 94 = 106 at scale 1.0.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE); // Позиция текста инвентаря - 94px от низа
    }

    @Override
    protected void m_7856_() {
        // The back button is placed at f_97735_ + 151 and f_97736_ + 98 after super.m_7856_()
        // returns.
        super.m_7856_();

        // Добавляем кнопку возврата
        m_142416_(new CustomImageButton(
            this.f_97735_ + BACK_BUTTON_X, 
            this.f_97736_ + BACK_BUTTON_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 
            0, 
            BUTTON_HEIGHT, 
            BACK_BUTTON_TEXTURE, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT * 2, 
            button -> {
                // Отправляем пакет на сервер для смены меню
                XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
                // With no block entity the click sends nothing; this screen does not close or
                // switch on its own.
                if (blockEntity != null) {
                    XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0));
                }
            }, 
            Component.m_237119_()
        ));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The super drawing is framed by m_280273_ before it and m_280072_ after it.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Opaque white tint before the blit, so the background shows its own colours.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Устанавливаем фон GUI на весь размер
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, 176, 200);
        
        // Отображаем значение xfox_ding_power
        renderDingPower(guiGraphics);
    }
    
    /**
     * Отображает значение xfox_ding_power
     */
    private void renderDingPower(GuiGraphics guiGraphics) {
        XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        // Read on every frame; a null block entity means no number is drawn at all.
        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerText = String.valueOf(dingPower);
            
            int textX = this.f_97735_ + DING_POWER_X;
            int textY = this.f_97736_ + DING_POWER_Y;
            
            // Если значение 0, используем красный цвет
            int textColor = (dingPower == 0) ? 0xFF5555 : 0xFFFFFF;
            
            guiGraphics.m_280056_(this.f_96547_, powerText, textX, textY, textColor, true);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Each area below is tested with its own if after super's tooltips, so any overlap would
        // stack tooltips.
        super.m_280003_(guiGraphics, mouseX, mouseY);
        
        // Получаем относительные координаты мыши
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;
        
        // Проверяем наведение на первую подсказку
        if (relativeX >= HINT_1_X && relativeX <= HINT_1_X + HINT_1_WIDTH && 
            relativeY >= HINT_1_Y && relativeY <= HINT_1_Y + HINT_1_HEIGHT) {
            
            // Only the translated text is shown for a hint, with no value appended, unlike the
            // power tooltip.
            Component fuelText = Component.m_237115_("block.xfoxmod.xfox_ding_recycle_1");
            guiGraphics.m_280557_(this.f_96547_, fuelText, relativeX, relativeY);
        }
        
        // Проверяем наведение на вторую подсказку
        if (relativeX >= HINT_2_X && relativeX <= HINT_2_X + HINT_2_WIDTH && 
            relativeY >= HINT_2_Y && relativeY <= HINT_2_Y + HINT_2_HEIGHT) {
            
            Component powerText = Component.m_237115_("block.xfoxmod.xfox_ding_recycle_2");
            guiGraphics.m_280557_(this.f_96547_, powerText, relativeX, relativeY);
        }
        
        // Проверяем наведение на xfox_ding_power
        if (relativeX >= DING_POWER_X && relativeX <= DING_POWER_X + 40 && 
            relativeY >= DING_POWER_Y && relativeY <= DING_POWER_Y + 10) {
            
            // Получаем значение ding_power для отображения
            XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
            if (blockEntity != null) {
                // The translated label is followed by ": " and the value read now, so a power of 0
                // ends in ": 0".
                Component xfoxDingPowerText = Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power")
                    .m_130946_(": " + blockEntity.getDingPower());
                
                guiGraphics.m_280557_(this.f_96547_, xfoxDingPowerText, relativeX, relativeY);
            }
        }
    }
}
