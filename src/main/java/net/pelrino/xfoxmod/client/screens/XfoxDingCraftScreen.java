/*
 * Client-side container screen for a XfoxDingCraftMenu that draws a 176x200 background, prints the
 * power value of the menu's block entity and adds two 18x18 image buttons. The back button sends
 * an XfoxDingOpenMenuPacket with the block entity's position and 0 to the server. The trash button
 * calls XfoxDingCraftButtonMessage.send(). Both the power number and its hover tooltip fetch the
 * block entity through the menu's getBlockEntity() each time and draw nothing when it is null.
 * CustomImageButton picks the top or bottom half of an 18x36 button sheet depending on its
 * f_93622_ flag.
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
import net.pelrino.xfoxmod.network.XfoxDingCraftButtonMessage;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;

public class XfoxDingCraftScreen extends AbstractContainerScreen<XfoxDingCraftMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_craft_gui.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");
    private static final ResourceLocation TRASH_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_trash.png");

    /**
     * Multiplies every layout size in the constructor, and at 1.0 they keep their base values. The
     * texture sheet size passed in m_7286_ stays fixed at 176x200 whatever this is.
     */
    private static final float BG_SCALE = 1.0f;

    private static final int BUTTON_WIDTH = 18;
    private static final int BUTTON_HEIGHT = 18;
    private static final int BACK_BUTTON_X = 151;
    private static final int BACK_BUTTON_Y = 98;
    private static final int TRASH_BUTTON_X = 151;
    private static final int TRASH_BUTTON_Y = 70;
    private static final int SLOT_D_X = 62;
    private static final int SLOT_D_Y = 81;
    private static final int DING_POWER_X = 101;
    private static final int DING_POWER_Y = 104;

    public XfoxDingCraftScreen(XfoxDingCraftMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE);
        this.f_97729_ = Math.round(6 * BG_SCALE);
        this.f_97730_ = Math.round(8 * BG_SCALE);
        // With BG_SCALE at 1.0 this is 200 - 94 = 106.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Positions are read after super.m_7856_() runs and are offset from f_97735_/f_97736_; for
        // example, the back button goes at left + 151, top + 98, and its sheet is 18x36 with an
        // 18-pixel row step.
        m_142416_(new CustomImageButton(
                this.f_97735_ + BACK_BUTTON_X,
                this.f_97736_ + BACK_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0,
                BUTTON_HEIGHT,
                BACK_BUTTON_TEXTURE,
                BUTTON_WIDTH, BUTTON_HEIGHT * 2,
                button -> {
                    // If the menu has no block entity the click does nothing; otherwise the server
                    // is sent the block entity's position together with the value 0.
                    XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
                    if (blockEntity != null) {
                        XfoxmodMod.PACKET_HANDLER.sendToServer(
                                new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0)
                        );
                    }
                },
                Component.m_237119_()
        ));

        // The trash button uses the same 18x36 sheet layout and sends a message with no arguments.
        // Its message component is the same translatable key used for the hover text in m_280003_.
        m_142416_(new CustomImageButton(
                this.f_97735_ + TRASH_BUTTON_X,
                this.f_97736_ + TRASH_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0,
                BUTTON_HEIGHT,
                TRASH_BUTTON_TEXTURE,
                BUTTON_WIDTH, BUTTON_HEIGHT * 2,
                button -> XfoxDingCraftButtonMessage.send(),
                Component.m_237115_("block.xfoxmod.xfox_ding_trash")
        ));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        guiGraphics.m_280163_(
                TEXTURE,
                this.f_97735_,
                this.f_97736_,
                0, 0,
                f_97726_,
                f_97727_,
                176,
                200
        );

        // Drawn after the background texture, so the number appears on top of it.
        renderDingPower(guiGraphics);
    }

    private void renderDingPower(GuiGraphics guiGraphics) {
        XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();

        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerStr = String.valueOf(dingPower);

            int screenX = this.f_97735_ + DING_POWER_X;
            int screenY = this.f_97736_ + DING_POWER_Y;
            // A power of 0 is drawn in 0xFF5555 and any other value in 0xFFFFFF, so an empty block
            // stands out.
            int color = (dingPower == 0) ? 0xFF5555 : 0xFFFFFF;

            guiGraphics.m_280056_(
                    this.f_96547_,
                    powerStr,
                    screenX,
                    screenY,
                    color,
                    true
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);

        // Hit tests use coordinates relative to the screen origin, matching the DING_POWER and
        // TRASH_BUTTON offsets, and both tooltips are drawn at these relative positions too.
        int relativeMouseX = mouseX - this.f_97735_;
        int relativeMouseY = mouseY - this.f_97736_;

        // The power hover box spans relative x 101 to 141 and y 104 to 114, inclusive. For
        // example, a mouse at left + 120, top + 108 shows the translated power label followed by
        // ": " and the current value.
        if (relativeMouseX >= DING_POWER_X && relativeMouseX <= DING_POWER_X + 40 &&
                relativeMouseY >= DING_POWER_Y && relativeMouseY <= DING_POWER_Y + 10) {

            XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
            if (blockEntity != null) {
                guiGraphics.m_280557_(
                        this.f_96547_,
                        Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power").m_130946_(": " + blockEntity.getDingPower()),
                        relativeMouseX,
                        relativeMouseY
                );
            }
        }

        // This box covers relative x 133 to 151 and y 70 to 88, the 18 pixels ending at the trash
        // button's x, and its tooltip is drawn 18 pixels left of the cursor.
        if (relativeMouseX >= TRASH_BUTTON_X - 18 && relativeMouseX <= TRASH_BUTTON_X &&
                relativeMouseY >= TRASH_BUTTON_Y && relativeMouseY <= TRASH_BUTTON_Y + 18) {
            guiGraphics.m_280557_(
                    this.f_96547_,
                    Component.m_237115_("block.xfoxmod.xfox_ding_trash"),
                    relativeMouseX - 18,
                    relativeMouseY
            );
        }
    }

    private static class CustomImageButton extends ImageButton {
        public CustomImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation resourceLocation, int textureWidth, int textureHeight, Button.OnPress onPress, Component message) {
            super(x, y, width, height, xTexStart, yTexStart, yDiffTex, resourceLocation, textureWidth, textureHeight, onPress, message);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Uses v = 18, the lower half of the 18x36 sheet, when f_93622_ is true, and v = 0,
            // the upper half, otherwise; it then draws f_93618_ by f_93619_ pixels from f_94223_
            // with f_94224_ as the horizontal offset.
            int yTexStart = this.f_93622_ ? 18 : 0;
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280163_(
                    this.f_94223_,
                    this.m_252754_(),
                    this.m_252907_(),
                    this.f_94224_,
                    yTexStart,
                    this.f_93618_,
                    this.f_93619_,
                    this.f_94227_,
                    this.f_94228_
            );
        }
    }
}
