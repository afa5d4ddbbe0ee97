/*
 * Builds a centered menu over a 256 by 256 background: a column of six image buttons, plus one
 * more beside the first, each opening another screen when pressed, mostly XfoxSystemB given a
 * category string. m_7856_ lays out the buttons from f_96543_ and f_96544_, and m_88315_ repeats
 * the same background centering so the two stay aligned. CustomImageButton lets ImageButton draw
 * the texture and then paints its own label on top. Keycode 256 is routed to m_7379_.
 */
package net.pelrino.xfoxmod.client.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class XfoxSystemA extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("xfoxmod", "textures/gui/xfox_system_background.png");
    /**
     * Used both for the background position in m_88315_ and for the button layout in m_7856_, so
     * changing it moves both together.
     */
    private static final int BACKGROUND_WIDTH = 256;
    private static final int BACKGROUND_HEIGHT = 256;

    private static final ResourceLocation WEAPON_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_weapon_button.png");
    private static final ResourceLocation ITEM_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_item_button.png");
    private static final ResourceLocation MATERIAL_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_materials_button.png");
    private static final ResourceLocation DOLL_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_doll_button.png");
    private static final ResourceLocation RECIPE_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_recipe_button.png");
    private static final ResourceLocation TUTORIAL_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_tutorial_button.png");
    private static final ResourceLocation OP_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/screens/xfox_op_button.png");

    private static final int BUTTON_WIDTH = 182;
    private static final int BUTTON_HEIGHT = 30;
    private static final int OP_BUTTON_WIDTH = 104;
    private static final int OP_BUTTON_HEIGHT = 30;

    public XfoxSystemA() {
        super(Component.m_237119_());
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int centerX = this.f_96543_ / 2;
        // Example: with f_96544_ at 480, backgroundY is (480 - 256) / 2 = 112 and buttonStartY is
        // 150. The rows below then sit at 150, 180, 210, 240, 270 and 300.
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;
        int buttonStartY = backgroundY + 38;

        // Example: with f_96543_ at 854, centerX is 427, the weapon button starts at 427 - 91 =
        // 336 and the OP button at 336 + 182 + 10 = 528.
        int weaponButtonX = centerX - BUTTON_WIDTH / 2;
        // The OP button sits to the right of the weapon button, 10 pixels apart
        int opButtonX = weaponButtonX + BUTTON_WIDTH + 10;
        this.m_142416_(new CustomImageButton(
                weaponButtonX,
                buttonStartY,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                WEAPON_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB("xfoxswords")),
                Component.m_237115_("gui.xfoxmod.weapons")
        ));


        this.m_142416_(new CustomImageButton(
                opButtonX,
                buttonStartY,
                OP_BUTTON_WIDTH,
                OP_BUTTON_HEIGHT,
                OP_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemOp()),




                Component.m_237115_("gui.xfoxmod.op_button")
        ));

        // Each row is 30 lower than the last, equal to BUTTON_HEIGHT, so the six buttons touch
        // with no gap and span 180 pixels from backgroundY + 38.
        this.m_142416_(new CustomImageButton(
                centerX - BUTTON_WIDTH / 2,
                buttonStartY + 30,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                ITEM_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB("xfoxitem")),




                Component.m_237115_("gui.xfoxmod.items")
        ));

        this.m_142416_(new CustomImageButton(
                centerX - BUTTON_WIDTH / 2,
                buttonStartY + 60,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                MATERIAL_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB("xfoxmaterial")),




                Component.m_237115_("gui.xfoxmod.materials")
        ));

        this.m_142416_(new CustomImageButton(
                centerX - BUTTON_WIDTH / 2,
                buttonStartY + 90,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                DOLL_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB("xfoxdoll")),




                Component.m_237115_("gui.xfoxmod.dolls")
        ));

        // The string passed to XfoxSystemB is the only thing that differs among the five category
        // buttons, apart from texture, row and label.
        this.m_142416_(new CustomImageButton(
                centerX - BUTTON_WIDTH / 2,
                buttonStartY + 120,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                RECIPE_BUTTON_TEXTURE,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB("xfoxewpf")),




                Component.m_237115_("gui.xfoxmod.extra_recipes")
        ));

        this.m_142416_(new CustomImageButton(
                centerX - BUTTON_WIDTH / 2,
                buttonStartY + 150,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                TUTORIAL_BUTTON_TEXTURE,
                button -> {
                    // The tutorial is shown through the advancements screen
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        // The null check on f_91074_ means a click does nothing when it is absent,
                        // rather than throwing while reading f_108617_.
                        Minecraft.m_91087_().m_91152_(new AdvancementsScreen(Minecraft.m_91087_().f_91074_.f_108617_.m_105145_()));



                    }
                },
                Component.m_237115_("gui.xfoxmod.tutorial")
        ));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;
        // Draws the whole texture from offset 0,0 at its full 256 by 256 size. It runs before
        // super.m_88315_ so the buttons are painted over the background rather than under it.
        guiGraphics.m_280163_(BACKGROUND, backgroundX, backgroundY, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() {
        // Answers false unconditionally.
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 256 is the escape key
        if (keyCode == 256) {
            // Returning true stops super.m_7933_ from also handling the same key press.
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Kept as an inner class of the screen; it holds its own copy of the label because it draws
     * the text itself after the textured image.
     */
    private class CustomImageButton extends ImageButton {
        private final Component text;

        // The texture holds the normal state on top and the hovered state below it
        public CustomImageButton(int x, int y, int width, int height, ResourceLocation texture, Button.OnPress onPress, Component text) {
            // Texture offsets start at 0,0 and the hovered image is taken height pixels lower, on
            // a sheet of width by height * 2; for a standard button that sheet is 182 by 60.
            super(x, y, width, height, 0, 0, height, texture, width, height * 2, onPress, text);
            this.text = text;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
            // When f_93622_ is set the label turns pale yellow (0xFFFFA0); otherwise it is white.
            int textColor = this.f_93622_ ? 0xFFFFA0 : 0xFFFFFF;
            // The label's x is the button's left edge plus half of f_93618_, and its y is offset
            // by (f_93619_ - 8) / 2, which for a 30-pixel button is 11.
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_, this.text, this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, textColor);
        }
    }
}
