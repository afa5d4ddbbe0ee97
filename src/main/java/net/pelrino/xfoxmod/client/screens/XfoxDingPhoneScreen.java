/*
 * Client screen for the phone menu that draws a fixed 176×200 background, the phone item, the
 * block entity's ding power, and a row of three option buttons. The picked option decides which
 * three item icons appear below the buttons. The picked index lives in selectedButton: the option
 * button callbacks write it, and the item, marker and tooltip code read it on every frame.
 * skillLevel is polled from the menu on each frame, and its low three bits decide which options
 * get a closed icon; a change in it rebuilds the widgets. m_7856_ never writes selectedButton, so
 * the choice survives a rebuild.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPhoneMenu;

public class XfoxDingPhoneScreen extends AbstractContainerScreen<XfoxDingPhoneMenu> {
    // Константы текстур
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_phone_gui.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");
    private static final ResourceLocation YES_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_yes.png");
    private static final ResourceLocation CLOSE_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_close.png");
    /**
     * Multiplies every size set in the constructor; at 1.0 the rounded results equal the raw 176,
     * 200, 8, 6, 8 and 106, while the background blit still reads a 176×200 texture.
     */
    private static final float BG_SCALE = 1.0F;
    // Константы размеров
    private static final int BUTTON_WIDTH = 18;
    private static final int BUTTON_HEIGHT = 18;
    // Позиции кнопок (относительно левого верхнего угла GUI)
    private static final int BACK_BUTTON_X = 151;
    private static final int BACK_BUTTON_Y = 98;
    private static final int DING_POWER_X = 101;
    private static final int DING_POWER_Y = 104;
    private static final int PHONE_ITEM_X = 7;
    private static final int PHONE_ITEM_Y = 8;
    // Позиции кнопок выбора
    private static final int BUTTON_1_X = 61;
    private static final int BUTTON_2_X = 79;
    private static final int BUTTON_3_X = 97;
    private static final int BUTTON_Y = 25;
    // Позиции предметов
    private static final int ITEMS_START_X = 44;
    private static final int ITEMS_START_Y = 44;
    private static final int ITEM_SPACING = 18;
    // Состояние
    private int selectedButton = 1;
    /**
     * Bit mask copied from the menu: bits 1, 2 and 4 belong to options 1, 2 and 3 in
     * renderCloseIcons.
     */
    private int skillLevel = 0;
    /**
     * Last level seen by checkAndUpdateSkillLevel; the constructor makes it equal to skillLevel,
     * so the first frame only rebuilds if the menu's value has changed since.
     */
    private int lastSkillLevel = -1;
    // Кнопки выбора
    private SelectButton button1;
    private SelectButton button2;
    private SelectButton button3;

    // Конструктор
    public XfoxDingPhoneScreen(XfoxDingPhoneMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE);
        this.f_97729_ = Math.round(6 * BG_SCALE);
        this.f_97730_ = Math.round(8 * BG_SCALE);
        // At scale 1 this is 200 − 94 = 106.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE);
        // Both level fields are seeded from the menu so no rebuild fires on the first frame.
        this.skillLevel = menu.getSkillLevel();
        this.lastSkillLevel = this.skillLevel;
    }

    /**
     * Places the back button and three option buttons at offsets from f_97735_ and f_97736_; the
     * rebuild in checkAndUpdateSkillLevel recreates them, replacing the button1–3 fields.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Кнопка назад
        this.m_142416_(new CustomImageButton(
                this.f_97735_ + BACK_BUTTON_X,
                this.f_97736_ + BACK_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 18,
                BACK_BUTTON_TEXTURE, 18, 36,
                button -> {
                    // Sends the block entity's position with 0, when the menu has a block entity.
                    XfoxDingBlockEntity blockEntity = ((XfoxDingPhoneMenu)this.f_97732_).getBlockEntity();
                    // Without a block entity the click does nothing and the screen stays as it is.
                    if (blockEntity != null) {
                        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0));
                    }
                },
                Component.m_237119_()
        ));
        // Кнопки выбора
        this.button1 = new SelectButton(
                this.f_97735_ + BUTTON_1_X, this.f_97736_ + BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT, 1,
                button -> { this.selectedButton = 1; },
                Component.m_237115_("gui.xfoxmod.phone.option_1")
        );
        // Both flags are set true on each option button; SelectButton checks f_93624_ before it
        // draws anything.
        this.button1.f_93623_ = true;
        this.button1.f_93624_ = true;
        this.m_142416_(this.button1);

        this.button2 = new SelectButton(
                this.f_97735_ + BUTTON_2_X, this.f_97736_ + BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT, 2,
                button -> { this.selectedButton = 2; },
                Component.m_237115_("gui.xfoxmod.phone.option_2")
        );
        this.button2.f_93623_ = true;
        this.button2.f_93624_ = true;
        this.m_142416_(this.button2);

        this.button3 = new SelectButton(
                this.f_97735_ + BUTTON_3_X, this.f_97736_ + BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT, 3,
                button -> { this.selectedButton = 3; },
                Component.m_237115_("gui.xfoxmod.phone.option_3")
        );
        this.button3.f_93623_ = true;
        this.button3.f_93624_ = true;
        this.m_142416_(this.button3);
    }

    /**
     * Per frame, the skill level is polled before any drawing, so a rebuild happens before widgets
     * render; the marker and close icons come after super so they paint over what it drew, and
     * m_280072_ runs last.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.checkAndUpdateSkillLevel();
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.renderSelectedYes(guiGraphics);
        this.renderCloseIcons(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader colour to opaque white so the blit isn't tinted by a colour left from
        // earlier drawing.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Copies a f_97726_×f_97727_ region from the texture's top-left corner; the texture size
        // is given as 176×200.
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 176, 200);
        this.renderPhoneItem(guiGraphics);
        this.renderDingPower(guiGraphics);
        this.renderItems(guiGraphics);
    }

    private void checkAndUpdateSkillLevel() {
        int currentLevel = ((XfoxDingPhoneMenu)this.f_97732_).getSkillLevel();
        // Acts only when the menu's value differs from the last one seen; e.g. a change from 1 to
        // 3 sets both fields to 3 and rebuilds once, and later frames skip.
        if (this.lastSkillLevel != currentLevel) {
            this.skillLevel = currentLevel;
            this.lastSkillLevel = currentLevel;
            this.m_232761_(); // Пересоздаем кнопки
        }
    }

    // Рендер телефона
    private void renderPhoneItem(GuiGraphics guiGraphics) {
        // A new stack is built on each frame and drawn at (7, 8) from the GUI corner.
        guiGraphics.m_280480_(new ItemStack((ItemLike) XfoxmodModItems.XFOX_PHONE.get()),
                this.f_97735_ + PHONE_ITEM_X, this.f_97736_ + PHONE_ITEM_Y);
    }

    // Рендер Ding Power
    private void renderDingPower(GuiGraphics guiGraphics) {
        XfoxDingBlockEntity blockEntity = ((XfoxDingPhoneMenu)this.f_97732_).getBlockEntity();
        // Nothing is drawn when the menu has no block entity.
        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerStr = String.valueOf(dingPower);
            int screenX = this.f_97735_ + DING_POWER_X;
            int screenY = this.f_97736_ + DING_POWER_Y;
            // Zero power shows in red (0xFF5555) and any other value in white; the final true is
            // the shadow flag.
            int color = (dingPower == 0) ? 0xFF5555 : 0xFFFFFF;
            guiGraphics.m_280056_(this.f_96547_, powerStr, screenX, screenY, color, true);
        }
    }

    // Рендер предметов GUI
    private void renderItems(GuiGraphics guiGraphics) {
        ItemStack[] items = getItemsForSelectedButton();

        // A selection outside 1–3 yields null, so no icons are drawn.
        if (items == null || items.length == 0) {
            return;
        }

        int startX = this.f_97735_ + ITEMS_START_X;
        int startY = this.f_97736_ + ITEMS_START_Y;

        for (int i = 0; i < items.length; i++) {
            // Null or empty stacks are skipped but keep their slot, so later icons don't shift
            // left.
            if (items[i] != null && !items[i].m_41619_()) {
                // For example, i = 2 gives 44 + 2·18 = 80 from the GUI's left edge.
                int x = startX + (i * ITEM_SPACING);
                guiGraphics.m_280480_(items[i], x, startY);
            }
        }
    }

    /**
     * Returns a new three-stack array per call for selectedButton 1–3 and null otherwise;
     * renderItems and checkItemsHover both call it, so icons and tooltips share one order and
     * spacing. Option 3 shows the same home scroll three times.
     */
    private ItemStack[] getItemsForSelectedButton() {
        switch (selectedButton) {
            case 1:
                return new ItemStack[] {
                        new ItemStack(Items.f_42570_),
                        new ItemStack(Items.f_42522_),
                        new ItemStack(Items.f_42584_)
                };
            case 2:
                return new ItemStack[] {
                        new ItemStack(Items.f_42049_),
                        new ItemStack(XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get()),
                        new ItemStack(Items.f_42258_)
                };
            case 3:
                return new ItemStack[] {
                        new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
                        new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
                        new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get())
                };
            default:
                return null;
        }
    }

    // Рендер иконки Yes
    private void renderSelectedYes(GuiGraphics guiGraphics) {
        // 0 returns here; any other value outside 1–3 leaves through default.
        if (selectedButton == 0) return;

        int x;
        switch (selectedButton) {
            case 1: x = BUTTON_1_X; break;
            case 2: x = BUTTON_2_X; break;
            case 3: x = BUTTON_3_X; break;
            default: return;
        }

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The whole 18×18 marker texture is drawn exactly over the selected button's square.
        guiGraphics.m_280163_(YES_TEXTURE,
                this.f_97735_ + x, this.f_97736_ + BUTTON_Y,
                0.0F, 0.0F, 18, 18, 18, 18);
    }

    // Рендер иконок закрытых опций
    private void renderCloseIcons(GuiGraphics guiGraphics) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Each option tests its own bit, and a clear bit draws the close icon 18 px above that
        // button (y 25 − 18 = 7); e.g. skillLevel 5 sets bits 1 and 4, so only option 2 gets the
        // icon.
        if ((skillLevel & 1) == 0) {
            guiGraphics.m_280163_(CLOSE_TEXTURE, this.f_97735_ + BUTTON_1_X, this.f_97736_ + BUTTON_Y - 18, 0.0F, 0.0F, 18, 18, 18, 18);
        }
        if ((skillLevel & 2) == 0) {
            guiGraphics.m_280163_(CLOSE_TEXTURE, this.f_97735_ + BUTTON_2_X, this.f_97736_ + BUTTON_Y - 18, 0.0F, 0.0F, 18, 18, 18, 18);
        }
        if ((skillLevel & 4) == 0) {
            guiGraphics.m_280163_(CLOSE_TEXTURE, this.f_97735_ + BUTTON_3_X, this.f_97736_ + BUTTON_Y - 18, 0.0F, 0.0F, 18, 18, 18, 18);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);
        // Mouse coordinates become GUI-relative once, so each hover test compares against the
        // layout constants used for drawing; the bounds are inclusive, so a 16 px icon covers 17
        // columns, e.g. phone x 7 through 23.
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;

        // 1. Телефон
        if (relativeX >= PHONE_ITEM_X && relativeX <= PHONE_ITEM_X + 16 &&
                relativeY >= PHONE_ITEM_Y && relativeY <= PHONE_ITEM_Y + 16) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("item.xfoxmod.xfox_phone"), relativeX, relativeY);
        }

        // 2. Подсказка
        if (relativeX >= 7 && relativeX <= 23 && relativeY >= 26 && relativeY <= 42) {
            // The tip area is fixed at 7–23 by 26–42; its text comes from the
            // gui.xfoxmod.phone.tip key.
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.xfoxmod.phone.tip"), relativeX, relativeY);
        }

        // 3. Ding Power
        if (relativeX >= DING_POWER_X && relativeX <= DING_POWER_X + 40 &&
                relativeY >= DING_POWER_Y && relativeY <= DING_POWER_Y + 10) {
            XfoxDingBlockEntity blockEntity = ((XfoxDingPhoneMenu)this.f_97732_).getBlockEntity();
            // Appends ": " and the current power to the translated label, and shows nothing
            // without a block entity.
            if (blockEntity != null) {
                guiGraphics.m_280557_(this.f_96547_,
                        Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power")
                                .m_130946_(": " + blockEntity.getDingPower()),
                        relativeX, relativeY);
            }
        }

        // 4. Кнопки выбора
        checkButtonHover(guiGraphics, relativeX, relativeY, BUTTON_1_X, "gui.xfoxmod.phone.option_1");
        // Each option's tooltip uses the same translation key given to its button as the message.
        checkButtonHover(guiGraphics, relativeX, relativeY, BUTTON_2_X, "gui.xfoxmod.phone.option_2");
        checkButtonHover(guiGraphics, relativeX, relativeY, BUTTON_3_X, "gui.xfoxmod.phone.option_3");

        // 5. Предметы
        checkItemsHover(guiGraphics, relativeX, relativeY);
    }

    private void checkButtonHover(GuiGraphics guiGraphics, int relativeX, int relativeY,
                                  int buttonX, String translationKey) {
        // Hit box runs from buttonX to buttonX + 18 and from 25 to 43, both ends included.
        if (relativeX >= buttonX && relativeX <= buttonX + BUTTON_WIDTH &&
                relativeY >= BUTTON_Y && relativeY <= BUTTON_Y + BUTTON_HEIGHT) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_(translationKey), relativeX, relativeY);
        }
    }

    private void checkItemsHover(GuiGraphics guiGraphics, int relativeX, int relativeY) {
        ItemStack[] items = getItemsForSelectedButton();
        if (items == null || items.length == 0) return;

        // No f_97735_ offset is added here because the coordinates arrive already relative;
        // renderItems adds it instead.
        int startX = ITEMS_START_X;
        int startY = ITEMS_START_Y;

        for (int i = 0; i < items.length; i++) {
            if (items[i] == null || items[i].m_41619_()) continue;

            int x = startX + (i * ITEM_SPACING);

            if (relativeX >= x && relativeX <= x + 16 &&
                    relativeY >= startY && relativeY <= startY + 16) {

                guiGraphics.m_280557_(this.f_96547_, items[i].m_41611_(), relativeX, relativeY);
                // Stops at the first match, so at most one item tooltip shows per frame; m_41611_
                // supplies the stack's text.
                break;
            }
        }
    }


    // Кастомная кнопка выбора
    private class SelectButton extends ImageButton {
        /**
         * Option index this button stands for; the class is non-static so it can compare this with
         * the enclosing screen's selectedButton.
         */
        private final int buttonId;

        public SelectButton(int x, int y, int width, int height, int buttonId, Button.OnPress onPress, Component message) {
            // Texture offsets and yDiff are 0 and the texture size equals the button size, so the
            // whole YES_TEXTURE covers the button.
            super(x, y, width, height, 0, 0, 0, YES_TEXTURE, width, height, onPress, message);
            this.buttonId = buttonId;
        }

        /**
         * Draws nothing while f_93624_ is false or while this option is selected, since
         * renderSelectedYes draws that marker; otherwise YES_TEXTURE appears only when f_93622_ is
         * set, leaving the background visible the rest of the time.
         */
        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            if (!this.f_93624_) return;
            if (XfoxDingPhoneScreen.this.selectedButton == this.buttonId) return;

            if (this.f_93622_) {
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                guiGraphics.m_280163_(YES_TEXTURE,
                        this.m_252754_(), this.m_252907_(),
                        0.0F, 0.0F, this.f_93618_, this.f_93619_,
                        this.f_93618_, this.f_93619_);
            }
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Passes the call to super only while f_93624_ is true.
            if (this.f_93624_) {
                super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    // Кастомная кнопка для текстуры 36 высотой
    private static class CustomImageButton extends ImageButton {
        public CustomImageButton(int x, int y, int width, int height,
                                 int xTexStart, int yTexStart, int yDiffTex,
                                 ResourceLocation texture, int textureWidth, int textureHeight,
                                 Button.OnPress onPress, Component message) {
            super(x, y, width, height, xTexStart, yTexStart, yDiffTex,
                    texture, textureWidth, textureHeight, onPress, message);
        }

        /**
         * Ignores yDiffTex and picks row 0 or 18 of the 36 px tall texture from f_93622_, then
         * draws with the texture, x offset and sheet size kept by the parent constructor.
         */
        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int yTexStart = this.f_93622_ ? 18 : 0;  // 0 для нормального, 18 для hover

            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280163_(this.f_94223_,
                    this.m_252754_(), this.m_252907_(),
                    this.f_94224_, yTexStart,
                    this.f_93618_, this.f_93619_,
                    this.f_94227_, this.f_94228_);
        }
    }
}
