/*
 * Shows the outlander backpack container as a 226 by 166 textured panel with two image buttons and
 * no title text. Each button reads the menu's bound entity, truncates its position to integers and
 * sends an OutlanderGuiButtonMessage to the server. The button then runs the same action locally
 * on the client player, with id 6 for back and 7 for skill. Escape is routed to a call on the
 * local player instead of default handling, and the game keeps running while the screen is open.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.network.OutlanderGuiButtonMessage;
import net.pelrino.xfoxmod.world.inventory.OutlanderBackpackMenu;

public class OutlanderBackpackScreen extends AbstractContainerScreen<OutlanderBackpackMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/outlander_backpack.png");
    private static final ResourceLocation BUTTON_GUI_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_pet_gui.png");
    private static final ResourceLocation SKILL_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_pet_skill.png");
    /**
     * These set the panel size, and the background draw also passes them as the texture size, so
     * the texture is drawn one-to-one only if the file has these dimensions.
     */
    private static final int IMAGE_WIDTH = 226;
    private static final int IMAGE_HEIGHT = 166;

    // Back button on backpack GUI
    private static final int BACK_BUTTON_X = 7;
    private static final int BACK_BUTTON_Y = 93;
    private static final int BUTTON_WIDTH = 18;
    /**
     * Each button texture is declared BUTTON_HEIGHT * 2 tall with a vertical step of 18, so it
     * holds two 18-pixel button images stacked one above the other.
     */
    private static final int BUTTON_HEIGHT = 18;
    // Skill button on backpack GUI
    private static final int SKILL_BUTTON_X = 28;
    private static final int SKILL_BUTTON_Y = 93;
    
    private final OutlanderBackpackMenu menu;

    public OutlanderBackpackScreen(OutlanderBackpackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.menu = menu;
        this.f_97726_ = IMAGE_WIDTH;
        this.f_97727_ = IMAGE_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Back button
        this.m_142416_(new ImageButton(
                this.f_97735_ + BACK_BUTTON_X, this.f_97736_ + BACK_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 18,
                BUTTON_GUI_TEXTURE,
                BUTTON_WIDTH, BUTTON_HEIGHT * 2,
                button -> {
                    // Both the client and its player must exist, because the local action call
                    // needs the player; if either is missing, the click does nothing.
                    if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                        Entity boundEntity = this.menu.getBoundEntity();
                        if (boundEntity != null) {
                            // The int cast truncates toward zero, so an entity at x = -3.7 sends
                            // -3, not -4.
                            int x = (int) boundEntity.m_20185_();
                            int y = (int) boundEntity.m_20186_();
                            int z = (int) boundEntity.m_20189_();
                            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(6, x, y, z));
                            // The same id and coordinates go both to the server and to the local
                            // handler.
                            OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 6, x, y, z);
                        }
                    }
                }
        ));

        // Skill button
        this.m_142416_(new ImageButton(
                this.f_97735_ + SKILL_BUTTON_X, this.f_97736_ + SKILL_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT,
                0, 0, 18,
                SKILL_BUTTON_TEXTURE,
                BUTTON_WIDTH, BUTTON_HEIGHT * 2,
                button -> {
                    if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                        Entity boundEntity = this.menu.getBoundEntity();
                        if (boundEntity != null) {
                            int x = (int) boundEntity.m_20185_();
                            int y = (int) boundEntity.m_20186_();
                            int z = (int) boundEntity.m_20189_();
                            // Same path as the back button, with action id 7.
                            XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(7, x, y, z));
                            OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 7, x, y, z);
                        }
                    }
                }
        ));
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // The whole texture is drawn from its origin at the panel's top-left. The shader color is
        // reset to opaque white first so no earlier tint carries over, and blending is on only for
        // this draw.
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        
        RenderSystem.disableBlend();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Заголовки не отображаем
    }

    @Override
    public boolean m_7933_(int key, int b, int c) {
        // Returning true consumes the key so the base class never handles it; any other key falls
        // through.
        if (key == 256) { // KEY_ESCAPE
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
