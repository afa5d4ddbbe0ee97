/*
 * Draws a 176x200 container screen that shows four fixed spirit stone icons with numbers beside
 * them, the block entity's ding power value and an 18x18 back button. Each frame m_7286_ blits the
 * background, then draws the four item-and-number pairs and the power value. m_280003_ then
 * converts the mouse position to coordinates relative to f_97735_ and f_97736_ and tests it
 * against the same SLOT_ and DING_POWER_ constants, so moving a constant moves both the drawing
 * and its hover area. The back button sends an XfoxDingOpenMenuPacket built from
 * blockEntity.m_58899_() and 0 to the server.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;

public class XfoxDingPowerScreen extends AbstractContainerScreen<XfoxDingPowerMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_power_gui.png");
    /**
     * The back button sheet is drawn as 18 by 36, two 18-pixel frames stacked vertically;
     * CustomImageButton picks the frame.
     */
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");
    
    // Масштаб фона
    private static final float BG_SCALE = 1.0f;
    
    // Размеры кнопки возврата
    private static final int BUTTON_WIDTH = 18;
    /**
     * Also passed as yDiffTex and doubled for the texture height (18 * 2 = 36), and it must match
     * the literal 18 in CustomImageButton.
     */
    private static final int BUTTON_HEIGHT = 18;
    
    // Координаты кнопки возврата
    private static final int BACK_BUTTON_X = 151;
    /**
     * Offsets from the GUI corner; 151 + 18 = 169 puts the button's right edge 7 pixels inside the
     * 176-wide background.
     */
    private static final int BACK_BUTTON_Y = 98;
    
    // Координаты первого слота (spirit_stone_d)
    private static final int SLOT_1_X = 26;
    private static final int SLOT_1_Y = 10;
    /**
     * Measured from the right edge of the 16-pixel icon, not from the slot's left edge.
     */
    private static final int NUMBER_1_OFFSET_X = 10;
    /**
     * Each value is nine times the one before: 4 * 9 = 36, 36 * 9 = 324, 324 * 9 = 2916. They are
     * only drawn and put in tooltips, never computed here.
     */
    private static final int NUMBER_1_VALUE = 4;
    
    // Координаты второго слота (spirit_stone_c)
    private static final int SLOT_2_X = 98;
    private static final int SLOT_2_Y = 10;
    private static final int NUMBER_2_OFFSET_X = 10;
    private static final int NUMBER_2_VALUE = 36;
    
    // Координаты третьего слота (spirit_stone_b)
    private static final int SLOT_3_X = 26;
    private static final int SLOT_3_Y = 46;
    private static final int NUMBER_3_OFFSET_X = 10;
    private static final int NUMBER_3_VALUE = 324;
    
    // Координаты четвертого слота (spirit_stone_a)
    private static final int SLOT_4_X = 98;
    private static final int SLOT_4_Y = 46;
    private static final int NUMBER_4_OFFSET_X = 10;
    private static final int NUMBER_4_VALUE = 2916;
    
    // Координаты для отображения значения xfox_ding_power
    private static final int DING_POWER_X = 101;
    /**
     * Top-left of the power number; the hover box in m_280003_ reaches 40 pixels right and 10 down
     * from here, both ends inclusive.
     */
    private static final int DING_POWER_Y = 104;
    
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
            // Chooses the v origin: 0 for the upper frame and 18 for the lower one when f_93622_
            // is set. The yTexStart and yDiffTex given to the constructor are not read here, so a
            // taller button needs this 18 changed as well.
            int yTexStart = this.f_93622_ ? 18 : 0;
            // Resets the shader colour to opaque white so a tint left by earlier drawing does not
            // colour the button.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Draws the button from the sheet at its current position, using the v origin chosen
            // above.
            guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), 
                                 this.f_94224_, yTexStart, this.f_93618_, this.f_93619_, 
                                 this.f_94227_, this.f_94228_);
        }
    }

    public XfoxDingPowerScreen(XfoxDingPowerMenu menu, Inventory inventory, Component text) {
        super(menu, inventory, text);
        
        // Устанавливаем размеры фона с учетом масштаба
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE); // Позиция заголовка - 8px слева
        this.f_97729_ = Math.round(6 * BG_SCALE); // Позиция заголовка - 6px сверху
        this.f_97730_ = Math.round(8 * BG_SCALE); // Позиция текста инвентаря - 8px слева
        // Depends on the value set two lines up, so it must stay after it: 200 - 94 = 106 at scale
        // 1.0.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE); // Позиция текста инвентаря - 94px от низа
    }

    @Override
    protected void m_7856_() {
        // The back button is placed at f_97735_ + 151 and f_97736_ + 98, read only after
        // super.m_7856_() returns.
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
                // The block entity is read at click time; when the menu returns null the click
                // does nothing, and this screen never closes or changes itself here.
                if (blockEntity != null) {
                    XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0));
                }
            }, 
            Component.m_237119_()
        ));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before super's drawing and m_280072_ after it, so the super output sits
        // between the two.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Resets the tint before the background blit, which maps the texture from 0,0 at 176 by
        // 200.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Устанавливаем фон GUI на весь размер
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, 176, 200);
        
        // Отображаем статические предметы и их значения
        renderStaticItems(guiGraphics);
        
        // Отображаем значение xfox_ding_power
        renderDingPower(guiGraphics);
    }
    
    /**
     * Отображает все статические предметы и их значения
     */
    private void renderStaticItems(GuiGraphics guiGraphics) {
        // Отображаем первый предмет (spirit_stone_d) и число 4
        renderItemWithNumber(guiGraphics, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_D.get()), 
                SLOT_1_X, SLOT_1_Y, NUMBER_1_VALUE, NUMBER_1_OFFSET_X);
        
        // Отображаем второй предмет (spirit_stone_c) и число 36
        renderItemWithNumber(guiGraphics, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_C.get()), 
                SLOT_2_X, SLOT_2_Y, NUMBER_2_VALUE, NUMBER_2_OFFSET_X);
        
        // Отображаем третий предмет (spirit_stone_b) и число 324
        renderItemWithNumber(guiGraphics, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_B.get()), 
                SLOT_3_X, SLOT_3_Y, NUMBER_3_VALUE, NUMBER_3_OFFSET_X);
        
        // Отображаем четвертый предмет (spirit_stone_a) и число 2916
        renderItemWithNumber(guiGraphics, new ItemStack(XfoxmodModItems.XFOX_SPIRIT_STONE_A.get()), 
                SLOT_4_X, SLOT_4_Y, NUMBER_4_VALUE, NUMBER_4_OFFSET_X);
    }
    
    /**
     * Отображает предмет и число рядом с ним
     */
    private void renderItemWithNumber(GuiGraphics guiGraphics, ItemStack itemStack, int x, int y, int number, int numberOffsetX) {
        // Slot coordinates are relative to the GUI corner; for slot 1 the icon lands at f_97735_ +
        // 26 and f_97736_ + 10.
        int itemX = this.f_97735_ + x;
        int itemY = this.f_97736_ + y;
        
        // Отображаем предмет
        guiGraphics.m_280480_(itemStack, itemX, itemY);
        
        // Отображаем число
        String numberText = String.valueOf(number);
        // Text starts past the 16-pixel icon plus the offset: for slot 1 that is 26 + 16 + 10 = 52
        // from the corner.
        int numberX = itemX + 16 + numberOffsetX;
        // 4 pixels below the icon's top, so slot 1's number is at 10 + 4 = 14 from the corner.
        int numberY = itemY + 4;
        
        // Используем белый цвет для текста
        guiGraphics.m_280056_(this.f_96547_, numberText, numberX, numberY, 0xFFFFFF, true);
    }
    
    /**
     * Отображает значение xfox_ding_power
     */
    private void renderDingPower(GuiGraphics guiGraphics) {
        // Fetched on every frame, so the number follows getDingPower() at draw time; with no block
        // entity nothing is drawn, not even a zero.
        XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerText = String.valueOf(dingPower);
            
            int textX = this.f_97735_ + DING_POWER_X;
            int textY = this.f_97736_ + DING_POWER_Y;
            
            // Если значение 0, используем красный цвет
            int textColor = (dingPower == 0) ? 0xFF5555 : 0xFFFFFF;
            
            // A value of 0 is drawn in 0xFF5555 and any other value, negatives included, in
            // 0xFFFFFF.
            guiGraphics.m_280056_(this.f_96547_, powerText, textX, textY, textColor, true);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Super's tooltip handling runs first. The checks below are independent ifs, so if two
        // areas overlapped, both tooltips would be drawn; the current areas do not overlap.
        super.m_280003_(guiGraphics, mouseX, mouseY);
        
        // Проверяем наведение для всех слотов и показываем подсказки
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;
        
        // Проверяем наведение для первого слота (spirit_stone_d)
        checkAndRenderTooltip(guiGraphics, relativeX, relativeY, SLOT_1_X, SLOT_1_Y, 
                "item.xfoxmod.xfox_spirit_stone_d", NUMBER_1_VALUE);
        
        // Проверяем наведение для второго слота (spirit_stone_c)
        checkAndRenderTooltip(guiGraphics, relativeX, relativeY, SLOT_2_X, SLOT_2_Y, 
                "item.xfoxmod.xfox_spirit_stone_c", NUMBER_2_VALUE);
        
        // Проверяем наведение для третьего слота (spirit_stone_b)
        checkAndRenderTooltip(guiGraphics, relativeX, relativeY, SLOT_3_X, SLOT_3_Y, 
                "item.xfoxmod.xfox_spirit_stone_b", NUMBER_3_VALUE);
        
        // Проверяем наведение для четвертого слота (spirit_stone_a)
        checkAndRenderTooltip(guiGraphics, relativeX, relativeY, SLOT_4_X, SLOT_4_Y, 
                "item.xfoxmod.xfox_spirit_stone_a", NUMBER_4_VALUE);
                
        // Проверяем наведение на xfox_ding_power
        if (relativeX >= DING_POWER_X && relativeX <= DING_POWER_X + 40 && 
            relativeY >= DING_POWER_Y && relativeY <= DING_POWER_Y + 10) {
            
            // Получаем значение ding_power для отображения
            XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
            // The tooltip is the translated gui.xfoxmod.xfox_ding.ding_power text followed by a
            // colon and the current value, so a power of 12 ends in ": 12".
            if (blockEntity != null) {
                Component xfoxDingPowerText = Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power")
                    .m_130946_(": " + blockEntity.getDingPower());
                
                guiGraphics.m_280557_(this.f_96547_, xfoxDingPowerText, relativeX, relativeY);
            }
        }
    }
    
    /**
     * Проверяет наведение мыши на слот и показывает подсказку с названием и значением
     */
    private void checkAndRenderTooltip(GuiGraphics guiGraphics, int relativeX, int relativeY, 
                                    int slotX, int slotY, String itemTranslationKey, int value) {
        // Bounds are inclusive at both ends, so each box is 17 pixels wide: for slot 1, relativeX
        // 26 through 42 and relativeY 10 through 26 match.
        if (relativeX >= slotX && relativeX <= slotX + 16 && 
            relativeY >= slotY && relativeY <= slotY + 16) {
            
            MutableComponent itemName = Component.m_237115_(itemTranslationKey);
            // The fixed value is appended to the translated name, giving the name followed by ":
            // 4" for slot 1.
            Component tooltipText = itemName.m_130946_(": " + value);
            
            guiGraphics.m_280557_(this.f_96547_, tooltipText, relativeX, relativeY);
        }
    }
}
