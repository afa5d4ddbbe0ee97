/*
 * Draws a container panel for levelling the item held by the menu: a 176x200 background, the block
 * entity's power, the item's level, the power cost and up to five required materials for the next
 * level, plus hover tooltips. When the menu reports a sword, a 2x2 grid of skill buttons is added.
 * A click sends the chosen index through XfoxDingLevelButtonMessage, and an overlay texture marks
 * the selected button. currentSk is the state shared by the buttons, the per-frame check in
 * m_88315_ and that overlay, and the buttons are rebuilt whenever it differs from the menu's
 * value. Lists passed to updateMaterials take precedence over XfoxLevelItemConfig until m_7379_
 * clears them.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.config.XfoxLevelItemConfig;
import net.pelrino.xfoxmod.item.XfoxLevelItem;
import net.pelrino.xfoxmod.network.XfoxDingLevelButtonMessage;
import net.pelrino.xfoxmod.network.XfoxDingOpenMenuPacket;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;

public class XfoxDingLevelScreen extends AbstractContainerScreen<XfoxDingLevelMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_ding_level_gui.png");

    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_back.png");
    /**
     * Normal skill button faces, indexed 0 to 3 in the same order as the button grid; each sheet
     * is 36x36 and holds the normal state above the hovered state.
     */
    private static final ResourceLocation ATTACK_BUTTON_0 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack0.png");
    private static final ResourceLocation ATTACK_BUTTON_1 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack1.png");
    private static final ResourceLocation ATTACK_BUTTON_2 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack2.png");
    private static final ResourceLocation ATTACK_BUTTON_3 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack3.png");
    /**
     * Highlight faces drawn over the selected skill button. Each one covers a single 36x18 cell.
     */
    private static final ResourceLocation ATTACK_SELECTED_0 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack10.png");
    private static final ResourceLocation ATTACK_SELECTED_1 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack11.png");
    private static final ResourceLocation ATTACK_SELECTED_2 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack12.png");
    private static final ResourceLocation ATTACK_SELECTED_3 = new ResourceLocation("xfoxmod:textures/screens/xfox_weapon_attack13.png");

    private static final float BG_SCALE = 1.0f;
    private static final int BUTTON_WIDTH = 18;
    private static final int BUTTON_HEIGHT = 18;
    private static final int BACK_BUTTON_X = 151;
    private static final int BACK_BUTTON_Y = 98;

    private static final int DING_POWER_X = 101;
    private static final int DING_POWER_Y = 104;
    /**
     * Top-left corner of a small hover area, in panel-relative pixels, that shows the block's name
     * as a tooltip.
     */
    private static final int HOVER_X = 7;
    private static final int HOVER_Y = 25;
    private static final int HOVER_WIDTH = 18;
    private static final int HOVER_HEIGHT = 18;

    private static final int LEVEL_LABEL_X = 26;
    private static final int LEVEL_LABEL_Y = 16;
    private static final int POWER_COST_X = 77;
    private static final int POWER_COST_Y = 49;
    /**
     * The material row begins at x 62 and each item sits 18 px to the right of the previous one.
     * The fifth and last item is therefore at 62 + 4*18 = 134.
     */
    private static final int MATERIAL_START_X = 62;
    private static final int MATERIAL_START_Y = 8;
    private static final int MATERIAL_SPACING = 18;
    private static final int MATERIAL_COUNT = 5;

    /**
     * Skill cells are 36 wide and 18 high in a 2x2 grid. Index 0 is at (7,62), 1 at (43,62), 2 at
     * (7,80) and 3 at (43,80).
     */
    private static final int BUTTONS_START_X = 7;
    private static final int BUTTONS_START_Y = 62;
    private static final int BUTTON_SIZE = 36;
    private static final int BUTTON_DISPLAY_HEIGHT = 18;

    private SkillButton button0, button1, button2, button3;
    /**
     * Selected skill index, or -1 when no sword is present. It is set from the menu on each
     * rebuild and set at once on click, so the overlay moves without waiting for the menu.
     */
    private int currentSk = -1;
    /**
     * Material list received from outside; it is null until updateMaterials is called. While it is
     * set, it replaces the config lookup for every level.
     */
    private List<ItemStack> serverMaterials = null;

    public XfoxDingLevelScreen(XfoxDingLevelMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = Math.round(176.0F);
        this.f_97727_ = Math.round(200.0F);
        this.f_97728_ = Math.round(8.0F);
        this.f_97729_ = Math.round(6.0F);
        this.f_97730_ = Math.round(8.0F);
        // Evaluates to 200 - 94 = 106, measured from the bottom of the 200-px-tall panel.
        this.f_97731_ = f_97727_ - Math.round(94.0F);
    }

    /**
     * Calls super first so that f_97735_ and f_97736_ hold the panel origin, which both button
     * positions below depend on.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        this.m_142416_(new CustomImageButton(f_97735_ + BACK_BUTTON_X, f_97736_ + BACK_BUTTON_Y,
                BUTTON_WIDTH, BUTTON_HEIGHT, 0, 0, BUTTON_HEIGHT,
                BACK_BUTTON_TEXTURE, 18, 36,
                button -> {
                    // With no block entity, a click does nothing, because the packet needs the
                    // block's position.
                    XfoxDingBlockEntity blockEntity = this.f_97732_.getBlockEntity();
                    if (blockEntity != null) {
                        // Sends the block position with 0 to the server. The screen itself takes
                        // no further action on this click.
                        XfoxmodMod.PACKET_HANDLER.sendToServer(
                                new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0)
                        );
                    }
                }, Component.m_237119_()
        ));

        createSkillButtons();
    }

    /**
     * Builds the four skill buttons from the current menu state. It may run many times, from both
     * m_7856_ and the per-frame check.
     */
    private void createSkillButtons() {
        // Passes each earlier button to m_169411_ before replacing it, so that a rebuild does not
        // leave the old instances next to the new ones.
        if (button0 != null) this.m_169411_(button0);
        if (button1 != null) this.m_169411_(button1);
        if (button2 != null) this.m_169411_(button2);
        if (button3 != null) this.m_169411_(button3);

        boolean hasWeapon = f_97732_.hasWeapon();
        // Resyncs the selection from the menu. A value chosen locally by a click is replaced here
        // by whatever the menu reports.
        currentSk = (hasWeapon && f_97732_.isWeaponSword()) ? f_97732_.getCurrentSkValue() : -1;

        int[][] positions = {
                {BUTTONS_START_X, BUTTONS_START_Y},
                {BUTTONS_START_X + BUTTON_SIZE, BUTTONS_START_Y},
                {BUTTONS_START_X, BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT},
                {BUTTONS_START_X + BUTTON_SIZE, BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT}
        };

        ResourceLocation[] textures = {ATTACK_BUTTON_0, ATTACK_BUTTON_1, ATTACK_BUTTON_2, ATTACK_BUTTON_3};
        Component[] tooltips = {
                Component.m_237115_("item.xfoxmod.xfox_sword.attack0"),
                Component.m_237115_("item.xfoxmod.xfox_sword.attack1"),
                Component.m_237115_("item.xfoxmod.xfox_sword.attack2"),
                Component.m_237115_("item.xfoxmod.xfox_sword.attack3")
        };

        boolean showButtons = hasWeapon && f_97732_.isWeaponSword();

        button0 = new SkillButton(f_97735_ + positions[0][0], f_97736_ + positions[0][1],
                BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT, textures[0], 0, tooltips[0], showButtons, button -> {
            // showButtons is captured when the button is built, so a click acts only if the item
            // was a sword at that rebuild.
            if (showButtons) {
                XfoxDingLevelButtonMessage.sendSkChange(0);
                currentSk = 0;
            }
        });

        button1 = new SkillButton(f_97735_ + positions[1][0], f_97736_ + positions[1][1],
                BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT, textures[1], 1, tooltips[1], showButtons, button -> {
            if (showButtons) {
                XfoxDingLevelButtonMessage.sendSkChange(1);
                currentSk = 1;
            }
        });

        button2 = new SkillButton(f_97735_ + positions[2][0], f_97736_ + positions[2][1],
                BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT, textures[2], 2, tooltips[2], showButtons, button -> {
            if (showButtons) {
                XfoxDingLevelButtonMessage.sendSkChange(2);
                currentSk = 2;
            }
        });

        button3 = new SkillButton(f_97735_ + positions[3][0], f_97736_ + positions[3][1],
                BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT, textures[3], 3, tooltips[3], showButtons, button -> {
            if (showButtons) {
                XfoxDingLevelButtonMessage.sendSkChange(3);
                currentSk = 3;
            }
        });

        // The buttons are always constructed, but they are registered only for swords. When the
        // item is not a sword, they are removed above and nothing replaces them.
        if (showButtons) {
            this.m_142416_(button0);
            this.m_142416_(button1);
            this.m_142416_(button2);
            this.m_142416_(button3);
        }
    }

    /**
     * Returns the stored level of the menu's item, or -1 when the slot is empty or the item is not
     * an XfoxLevelItem. Every level-dependent renderer treats -1 as "draw nothing".
     */
    private int getWeaponLevel() {
        ItemStack weapon = f_97732_.getWeaponStack();
        if (weapon.m_41619_()) return -1;

        if (weapon.m_41720_() instanceof XfoxLevelItem) {
            return XfoxLevelItem.getLv(weapon);
        }

        return -1;
    }

    /**
     * Each frame, it first checks whether the buttons match the menu and then draws background,
     * widgets, the selection overlay and tooltips in that order.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        boolean hasWeapon = f_97732_.hasWeapon();
        boolean isSword = hasWeapon && f_97732_.isWeaponSword();
        int currentSkValue = isSword ? f_97732_.getCurrentSkValue() : -1;

        // 只在必要时重新创建按钮
        if (isSword && currentSk != currentSkValue || !isSword && currentSk != -1) {
            // Example: the menu reports sword value 2 while currentSk is -1, so a rebuild sets it
            // to 2 and no rebuild happens on the next frame. If the sword is then removed,
            // currentSk 2 is not -1, which triggers one rebuild that resets it to -1.
            createSkillButtons();
        }

        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        if (isSword) {
            // Drawn after super so the highlight sits on top of the skill buttons that super has
            // just drawn.
            renderSelectedOverlay(guiGraphics);
        }

        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws the whole 176x200 texture at the panel origin, then the dynamic values on top of it.
     */
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Resets the tint to opaque white so that a colour left by earlier drawing does not affect
        // the panel.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_, 176, 200);

        renderDingPower(guiGraphics);
        renderLevel(guiGraphics);
        renderPowerCost(guiGraphics);
        renderMaterials(guiGraphics);
    }

    private void renderDingPower(GuiGraphics guiGraphics) {
        XfoxDingBlockEntity blockEntity = f_97732_.getBlockEntity();
        if (blockEntity != null) {
            int dingPower = blockEntity.getDingPower();
            String powerStr = String.valueOf(dingPower);
            int screenX = f_97735_ + DING_POWER_X;
            int screenY = f_97736_ + DING_POWER_Y;
            // A power of zero is shown in red (0xFF5555) and any other value in white.
            int color = dingPower == 0 ? 0xFF5555 : 0xFFFFFF;
            guiGraphics.m_280056_(this.f_96547_, powerStr, screenX, screenY, color, true);
        }
    }

    private void renderLevel(GuiGraphics guiGraphics) {
        int level = getWeaponLevel();
        int screenX = f_97735_ + LEVEL_LABEL_X;
        int screenY = f_97736_ + LEVEL_LABEL_Y;

        if (level >= 0) {
            // Stored levels start at 0, so stored level 0 is shown as "Lv.1" and stored level 9 as
            // "Lv.10".
            int lvv = level + 1;
            String text = "Lv." + lvv;
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(text), screenX, screenY, 0xFFFFFF, true);
        }
    }

    private void renderPowerCost(GuiGraphics guiGraphics) {
        int level = getWeaponLevel();
        int screenX = f_97735_ + POWER_COST_X;
        int screenY = f_97736_ + POWER_COST_Y;

        // Stored level 9 and above counts as the cap and shows "MAX" in orange. Levels 0 to 8 show
        // the menu's required power for that level.
        if (level >= 9) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("MAX"), screenX, screenY, 0xFFAA00, true);
        } else if (level >= 0 && level < 9) {
            String text = String.valueOf(f_97732_.getRequiredPower(level));
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(text), screenX, screenY, 0xFFFFFF, true);
        }
    }

    private void renderMaterials(GuiGraphics guiGraphics) {
        int level = getWeaponLevel();
        int startX = f_97735_ + MATERIAL_START_X;
        int startY = f_97736_ + MATERIAL_START_Y;

        // Nothing is shown at the cap or without a levelled item, which matches the power-cost
        // rule.
        if (level >= 9 || level < 0) return;

        // Asks the config for level + 1, the level being reached. For example, an item at stored
        // level 3 shows the materials for 4.
        List<ItemStack> requiredItems = serverMaterials != null ? serverMaterials : XfoxLevelItemConfig.getLevelItems(level + 1);
        if (requiredItems != null) {
            for (int i = 0; i < Math.min(MATERIAL_COUNT, requiredItems.size()); i++) {
                ItemStack stack = requiredItems.get(i);
                // An empty stack leaves its slot blank but keeps its position, so the items after
                // it do not shift left.
                if (!stack.m_41619_()) {
                    int x = startX + i * MATERIAL_SPACING;
                    guiGraphics.m_280480_(stack, x, startY);
                }
            }
        }
    }

    /**
     * Stores the given list as is. It stays in use until m_7379_ resets it, and the current level
     * is not checked against it.
     */
    public void updateMaterials(List<ItemStack> materials) {
        this.serverMaterials = materials;
    }

    private void renderSelectedOverlay(GuiGraphics guiGraphics) {
        // -1 means no selection. Only indices 0 to 3 have both a texture and a cell.
        if (currentSk < 0 || currentSk > 3) return;

        ResourceLocation selectedTexture;
        switch (currentSk) {
            case 0: selectedTexture = ATTACK_SELECTED_0; break;
            case 1: selectedTexture = ATTACK_SELECTED_1; break;
            case 2: selectedTexture = ATTACK_SELECTED_2; break;
            case 3: selectedTexture = ATTACK_SELECTED_3; break;
            default: return;
        }

        // These positions repeat the grid in createSkillButtons; a change to the layout must be
        // made in both places.
        int buttonX, buttonY;
        switch (currentSk) {
            case 0:
                buttonX = BUTTONS_START_X;
                buttonY = BUTTONS_START_Y;
                break;
            case 1:
                buttonX = BUTTONS_START_X + BUTTON_SIZE;
                buttonY = BUTTONS_START_Y;
                break;
            case 2:
                buttonX = BUTTONS_START_X;
                buttonY = BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT;
                break;
            case 3:
                buttonX = BUTTONS_START_X + BUTTON_SIZE;
                buttonY = BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT;
                break;
            default: return;
        }

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280163_(selectedTexture, f_97735_ + buttonX, f_97736_ + buttonY, 0, 0, BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT, BUTTON_SIZE, BUTTON_DISPLAY_HEIGHT);
    }

    /**
     * Tooltips are checked in a fixed order: block name, power, materials, then skill buttons. The
     * material and button loops return on the first match, so only one of those two can show.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        super.m_280003_(guiGraphics, mouseX, mouseY);

        // The mouse is converted to panel-relative coordinates so it can be compared directly with
        // the layout constants. The tooltip is placed at that same relative point.
        int relativeX = mouseX - f_97735_;
        int relativeY = mouseY - f_97736_;

        // 悬浮文字
        if (relativeX >= HOVER_X && relativeX <= HOVER_X + HOVER_WIDTH &&
                relativeY >= HOVER_Y && relativeY <= HOVER_Y + HOVER_HEIGHT) {
            // Bounds are inclusive, so the 18-px area from x 7 to 25 accepts 19 pixels on each
            // axis.
            guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("block.xfoxmod.xfox_ding_level"), relativeX, relativeY);
        }

        // 顶錠力
        if (relativeX >= DING_POWER_X && relativeX <= DING_POWER_X + 40 &&
                relativeY >= DING_POWER_Y && relativeY <= DING_POWER_Y + 10) {
            // The power hover box spans 40x10 px from the number's origin, whatever the number's
            // actual width is.
            XfoxDingBlockEntity blockEntity = f_97732_.getBlockEntity();
            if (blockEntity != null) {
                guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("gui.xfoxmod.xfox_ding.ding_power").m_130946_(": " + blockEntity.getDingPower()), relativeX, relativeY);
            }
        }

        // 材料
        int level = getWeaponLevel();
        // The list is chosen the same way as in renderMaterials, so the hover areas always match
        // the drawn items.
        if (level >= 0 && level < 9) {
            List<ItemStack> requiredItems = serverMaterials != null ? serverMaterials : XfoxLevelItemConfig.getLevelItems(level + 1);
            if (requiredItems != null) {
                int startX = MATERIAL_START_X;
                int startY = MATERIAL_START_Y;

                for (int i = 0; i < Math.min(MATERIAL_COUNT, requiredItems.size()); i++) {
                    ItemStack stack = requiredItems.get(i);
                    if (!stack.m_41619_()) {
                        int x = startX + i * MATERIAL_SPACING;
                        if (relativeX >= x && relativeX <= x + 16 && relativeY >= startY && relativeY <= startY + 16) {
                            guiGraphics.m_280557_(this.f_96547_, stack.m_41611_(), relativeX, relativeY);
                            return;
                        }
                    }
                }
            }
        }

        // 按钮悬浮文字
        boolean hasWeapon = f_97732_.hasWeapon();
        // Skill tooltips follow the same sword check that decides whether the buttons are
        // registered, so tooltips appear only over buttons that exist.
        boolean isSword = hasWeapon && f_97732_.isWeaponSword();
        if (isSword) {
            int[][] positions = {
                    {BUTTONS_START_X, BUTTONS_START_Y},
                    {BUTTONS_START_X + BUTTON_SIZE, BUTTONS_START_Y},
                    {BUTTONS_START_X, BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT},
                    {BUTTONS_START_X + BUTTON_SIZE, BUTTONS_START_Y + BUTTON_DISPLAY_HEIGHT}
            };

            Component[] tooltips = {
                    Component.m_237115_("item.xfoxmod.xfox_sword.attack0"),
                    Component.m_237115_("item.xfoxmod.xfox_sword.attack1"),
                    Component.m_237115_("item.xfoxmod.xfox_sword.attack2"),
                    Component.m_237115_("item.xfoxmod.xfox_sword.attack3")
            };

            for (int i = 0; i < 4; i++) {
                int x = positions[i][0];
                int y = positions[i][1];
                if (relativeX >= x && relativeX <= x + BUTTON_SIZE && relativeY >= y && relativeY <= y + BUTTON_DISPLAY_HEIGHT) {
                    guiGraphics.m_280557_(this.f_96547_, tooltips[i], relativeX, relativeY);
                    return;
                }
            }
        }
    }

    /**
     * Clears the cached materials so a later screen falls back to the config until new data
     * arrives.
     */
    @Override
    public void m_7379_() {
        super.m_7379_();
        this.serverMaterials = null;
    }

    /**
     * An ImageButton whose visibility and active state are both fixed at construction. It draws
     * the lower half of its 2x-tall texture when hovered.
     */
    private class SkillButton extends ImageButton {
        private final ResourceLocation texture;
        private final int buttonId;
        private final Component tooltip;
        private final boolean enabled;

        public SkillButton(int x, int y, int width, int height, ResourceLocation texture, int buttonId, Component tooltip, boolean enabled, OnPress onPress) {
            // The texture height is height * 2 = 36, which holds the normal face in rows 0 to 17
            // and the hovered face in rows 18 to 35.
            super(x, y, width, height, 0, 0, height, texture, width, height * 2, onPress, Component.m_237119_());
            this.texture = texture;
            this.buttonId = buttonId;
            this.tooltip = tooltip;
            this.enabled = enabled;
            // When disabled, f_93623_ and f_93624_ are both false, and m_87963_ returns without
            // drawing.
            this.f_93623_ = enabled;
            this.f_93624_ = enabled;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            if (!this.f_93624_) return;

            // A hovered button offsets the texture by its own height (18), selecting the lower
            // face.
            int yTexStart = this.f_93622_ ? this.f_93619_ : 0;
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), this.f_94224_, yTexStart, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
        }
    }

    /**
     * Draws the back button; it works like SkillButton's drawing but has no visibility check.
     */
    private static class CustomImageButton extends ImageButton {
        public CustomImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, ResourceLocation texture, int textureWidth, int textureHeight, OnPress onPress, Component message) {
            super(x, y, width, height, xTexStart, yTexStart, yDiffTex, texture, textureWidth, textureHeight, onPress, message);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The hover offset is the fixed value 18 and does not follow the height. It matches
            // the back button only because BUTTON_HEIGHT is 18.
            int yTexStart = this.f_93622_ ? 18 : 0;
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), this.f_94224_, yTexStart, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
        }
    }
}
