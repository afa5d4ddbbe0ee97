/*
 * Client screen for the ding block's sword menu. It draws a 176x200 background, two fixed item
 * icons and the block entity's ding power number, and adds two image buttons. The back button
 * sends XfoxDingOpenMenuPacket built from the block entity's m_58899_ value and 0, and the other
 * button calls XfoxDingSwordButtonMessage.send(). Panel-relative constants are added to
 * f_97735_/f_97736_ when drawing and subtracted from the mouse position for tooltip hit tests, so
 * both paths share one layout. The ding power is read from the menu's block entity on each
 * background draw and on each tooltip check, and each read is skipped when that entity is null.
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
import net.minecraft.world.level.ItemLike;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.network.XfoxDingSwordButtonMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

public class XfoxDingSwordScreen extends AbstractContainerScreen<XfoxDingSwordMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_sword_gui.png");
    private static final ResourceLocation BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ok.png");
    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");

    /**
     * Multiplies every size set in the constructor; at 1.0F Math.round leaves them unchanged, so
     * 176 stays 176.
     */
    private static final float BG_SCALE = 1.0F;
    /**
     * Panel-relative position of the sword icon; the pickaxe sits 18 px below it at (53, 64), and
     * the tooltip boxes reuse these offsets.
     */
    private static final int STATIC_ITEM_OFFSET_X = 53;
    private static final int STATIC_ITEM_OFFSET_Y = 46;
    private static final int BUTTON_WIDTH = 18;
    private static final int BUTTON_HEIGHT = 18;
    /**
     * The OK button is at (133, 80) and the back button at (151, 98), one button width right and
     * one height down, so the two 18x18 buttons touch corner to corner.
     */
    private static final int BUTTON_X = 133;
    private static final int BUTTON_Y = 80;
    private static final int BACK_BUTTON_X = 151;
    private static final int BACK_BUTTON_Y = 98;
    /**
     * Hover area that shows the block name tooltip; nothing is drawn for it.
     */
    private static final int HINT_X = 34;
    private static final int HINT_Y = 27;
    private static final int HINT_WIDTH = 18;
    private static final int HINT_HEIGHT = 18;
    /**
     * Where the ding power number is drawn; the tooltip box starting here is 40 by 10.
     */
    private static final int DING_POWER_X = 101;
    private static final int DING_POWER_Y = 104;

    public XfoxDingSwordScreen(XfoxDingSwordMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // With BG_SCALE at 1.0 these become 176, 200, 8, 6 and 8; the first two are the sizes the
        // background draw uses.
        this.f_97726_ = Math.round(176 * BG_SCALE);
        this.f_97727_ = Math.round(200 * BG_SCALE);
        this.f_97728_ = Math.round(8 * BG_SCALE);
        this.f_97729_ = Math.round(6 * BG_SCALE);
        this.f_97730_ = Math.round(8 * BG_SCALE);
        // Derived from the height so that it follows it: 200 - 94 = 106.
        this.f_97731_ = this.f_97727_ - Math.round(94 * BG_SCALE);
    }

    @Override
    protected void m_7856_() {
        // The buttons below take their positions from f_97735_ and f_97736_ as they stand right
        // after this call.
        super.m_7856_();

        // Back button with an 18x36 texture holding two stacked 18 px frames; on click it sends
        // the open-menu packet for the block entity's m_58899_ value with 0.
        this.m_142416_(new CustomImageButton(
                this.f_97735_ + BACK_BUTTON_X, this.f_97736_ + BACK_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 18,
                BACK_BUTTON_TEXTURE,
                18, 36,
                button -> {
                    XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
                    // With no block entity, clicking the back button does nothing.
                    if (blockEntity != null) {
                        XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0));
                    }
                },
                Component.m_237119_()));

        // Uses the same two-frame texture layout; pressing it only calls
        // XfoxDingSwordButtonMessage.send(), and no block position is passed from here.
        this.m_142416_(new CustomImageButton(
                this.f_97735_ + BUTTON_X, this.f_97736_ + BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 18,
                BUTTON_TEXTURE,
                18, 36,
                button -> XfoxDingSwordButtonMessage.send(),
                Component.m_237119_()));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The m_280273_ layer is drawn first, then the superclass render, and m_280072_ last, so
        // what it draws sits above the panel.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Resets the shader colour to opaque white so a tint left by earlier drawing does not
        // colour the background.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Draws the panel at its origin, f_97726_ by f_97727_ in size, from a texture declared as
        // 176x200; at scale 1.0 the whole image is used once.
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, 176, 200);

        renderStaticSword(guiGraphics);
        renderStaticPickaxe(guiGraphics);
        renderDingPower(guiGraphics);
    }

    private void renderStaticSword(GuiGraphics guiGraphics) {
        int x = this.f_97735_ + STATIC_ITEM_OFFSET_X;
        int y = this.f_97736_ + STATIC_ITEM_OFFSET_Y;
        // A new stack is built on each draw; it is only drawn and is not tied to any menu slot.
        ItemStack eternalSword = new ItemStack((ItemLike) XfoxmodModItems.XFOX_ETERNAL_SWORD.get());
        guiGraphics.m_280480_(eternalSword, x, y);
    }

    private void renderStaticPickaxe(GuiGraphics guiGraphics) {
        int x = this.f_97735_ + STATIC_ITEM_OFFSET_X;
        // One 18 px step below the sword: 46 + 18 = 64.
        int y = this.f_97736_ + STATIC_ITEM_OFFSET_Y + 18;
        ItemStack pickaxe = new ItemStack((ItemLike) XfoxmodModItems.XFOX_PICKAXE.get());
        guiGraphics.m_280480_(pickaxe, x, y);
    }

    private void renderDingPower(GuiGraphics guiGraphics) {
        XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerStr = String.valueOf(dingPower);
            int screenX = this.f_97735_ + DING_POWER_X;
            int screenY = this.f_97736_ + DING_POWER_Y;
            // A power of zero is drawn in 0xFF5555 instead of 0xFFFFFF; the last argument, true,
            // asks for a text shadow.
            int color = dingPower == 0 ? 0xFF5555 : 0xFFFFFF;
            guiGraphics.m_280056_(this.f_96547_, powerStr, screenX, screenY, color, true);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);
        // Hit tests use panel-relative coordinates; for example, mouse x 200 with an origin of 147
        // gives 53, the sword's left edge.
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;

        // Bounds are inclusive, so each item box spans 17 px: 53 to 69 across and 46 to 62 down
        // for the sword.
        if (relativeX >= STATIC_ITEM_OFFSET_X && relativeX <= STATIC_ITEM_OFFSET_X + 16 &&
                relativeY >= STATIC_ITEM_OFFSET_Y && relativeY <= STATIC_ITEM_OFFSET_Y + 16) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("item.xfoxmod.xfox_eternal_sword"), relativeX, relativeY);
        }

        // The pickaxe box runs 64 to 80 down, so at relative y 63 neither item tooltip shows.
        if (relativeX >= STATIC_ITEM_OFFSET_X && relativeX <= STATIC_ITEM_OFFSET_X + 16 &&
                relativeY >= STATIC_ITEM_OFFSET_Y + 18 && relativeY <= STATIC_ITEM_OFFSET_Y + 18 + 16) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("item.xfoxmod.xfox_pickaxe"), relativeX, relativeY);
        }

        // The hint box covers 34 to 52 across and 27 to 45 down, one pixel more each way than
        // HINT_WIDTH and HINT_HEIGHT because the edges are inclusive.
        if (relativeX >= HINT_X && relativeX <= HINT_X + HINT_WIDTH &&
                relativeY >= HINT_Y && relativeY <= HINT_Y + HINT_HEIGHT) {
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("block.xfoxmod.xfox_ding_sword"), relativeX, relativeY);
        }

        // A fixed box from 101 to 141 across and 104 to 114 down, whatever the width of the drawn
        // number.
        int dingPowerWidth = 40;
        int dingPowerHeight = 10;
        if (relativeX >= DING_POWER_X && relativeX <= DING_POWER_X + dingPowerWidth &&
                relativeY >= DING_POWER_Y && relativeY <= DING_POWER_Y + dingPowerHeight) {
            // Read again here rather than cached, so the tooltip shows the current value; without
            // a block entity no tooltip appears.
            XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
            if (blockEntity != null) {
                guiGraphics.m_280557_(this.f_96547_,
                        Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power").m_130946_(": " + blockEntity.getDingPower()),
                        relativeX, relativeY);
            }
        }
    }

    /**
     * ImageButton whose own draw picks the frame, using v = 18 when f_93622_ is set and 0
     * otherwise, rather than the yDiffTex passed to the constructor.
     */
    private static class CustomImageButton extends ImageButton {
        public CustomImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
                                 ResourceLocation texture, int textureWidth, int textureHeight,
                                 Button.OnPress onPress, Component message) {
            super(x, y, width, height, xTexStart, yTexStart, yDiffTex, texture, textureWidth, textureHeight, onPress, message);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int yTexStart = this.f_93622_ ? 18 : 0;
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Uses the same argument layout as the background draw: the texture, the button
            // position, u f_94224_, the chosen v, the button size, and the texture size, which is
            // 18x36 for both buttons here.
            guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), this.f_94224_, yTexStart, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
        }
    }
}
