/*
 * Client-side container screen that draws a fixed background texture, an 18x18 image, and a 3x3
 * grid of display-only item icons that are not menu slots. It shows an item's tooltip when the
 * cursor is over one of those icons. The grid lives in staticSlots: m_7286_ clears and refills it
 * with nine entries each time it runs. renderStaticItemTooltips, called at the end of m_88315_,
 * hit-tests the cursor against whatever the latest fill left there. Key 256 is handled here
 * instead of going to the superclass.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModScreens;
import net.pelrino.xfoxmod.world.inventory.StarTradeGuiMenu;

public class StarTradeGuiScreen extends AbstractContainerScreen<StarTradeGuiMenu> implements XfoxmodModScreens.ScreenAccessor {
    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private boolean menuStateUpdateActive = false;
    private static final ResourceLocation texture = new ResourceLocation("xfoxmod:textures/screens/star_trade_gui.png");

    // 静态物品槽位列表
    private final List<StaticItemSlot> staticSlots = new ArrayList<>();

    public StarTradeGuiScreen(StarTradeGuiMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // 176 and 166 are also passed as both the drawn size and the sheet size of the background
        // texture in m_7286_, so the whole texture is shown at 1:1.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    public void updateMenuState(int elementType, String name, Object elementState) {
        menuStateUpdateActive = true;
        menuStateUpdateActive = false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics); // 渲染半透明背景
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY); // 渲染物品提示

        // 渲染静态物品提示
        renderStaticItemTooltips(guiGraphics, mouseX, mouseY);
    }

    /**
     * 渲染背景，包括静态物品格子
     */
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);

        // A new ResourceLocation is built on every call; the 18x18 image sits 60 pixels right of
        // and 34 pixels below the screen origin.
        guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_jian.png"), this.f_97735_ + 60, this.f_97736_ + 34, 0, 0, 18, 18, 18, 18);

        // The grid origin is 6 pixels right of and 16 pixels below the screen origin, and cells
        // step 18 pixels, so column 2, row 2 (zero-based) lands at f_97735_ + 42, f_97736_ + 52.
        int startX = this.f_97735_ + 6;
        int startY = this.f_97736_ + 16;
        int slotSize = 16;
        int spacing = 18;

        // Clearing first keeps the list at exactly nine entries however many frames are drawn, and
        // it picks up any change of the screen origin.
        staticSlots.clear();
        addStaticSlot(startX, startY, Items.f_151049_);
        addStaticSlot(startX + spacing, startY, Items.f_42451_);
        addStaticSlot(startX + 2 * spacing, startY, Items.f_42534_);
        addStaticSlot(startX, startY + spacing, Items.f_42616_);
        addStaticSlot(startX + spacing, startY + spacing, Items.f_42415_);
        addStaticSlot(startX + 2 * spacing, startY + spacing, Items.f_42416_);
        addStaticSlot(startX, startY + 2 * spacing, Items.f_151052_);
        addStaticSlot(startX + spacing, startY + 2 * spacing, Items.f_42417_);
        addStaticSlot(startX + 2 * spacing, startY + 2 * spacing, Items.f_42418_);

        // 渲染静态物品
        for (StaticItemSlot slot : staticSlots) {
            renderStaticItem(guiGraphics, slot.x, slot.y, slot.itemStack);
        }

        RenderSystem.disableBlend();
    }

    /**
     * 添加一个静态物品槽位
     */
    private void addStaticSlot(int x, int y, Item item) {
        staticSlots.add(new StaticItemSlot(x, y, new ItemStack(item)));
    }

    /**
     * 渲染一个静态物品
     */
    private void renderStaticItem(GuiGraphics guiGraphics, int x, int y, ItemStack itemStack) {
        guiGraphics.m_280480_(itemStack, x, y);
    }

    /**
     * 渲染静态物品的提示
     */
    private void renderStaticItemTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (StaticItemSlot slot : staticSlots) {
            if (slot.isMouseOver(mouseX, mouseY)) {
                renderItemTooltip(guiGraphics, slot.itemStack, mouseX, mouseY);
                // Cells are 18 apart and hit boxes 17 wide, so boxes never overlap, and stopping
                // at the first match draws a single tooltip.
                break;
            }
        }
    }

    /**
     * 渲染物品提示
     */
    private void renderItemTooltip(GuiGraphics guiGraphics, ItemStack itemStack, int mouseX, int mouseY) {
        // The flag passed depends on the boolean f_91066_.f_92125_, which chooses between the two
        // TooltipFlag.Default constants.
        List<Component> tooltipLines = itemStack.m_41651_(this.f_96541_.f_91074_,
                this.f_96541_.f_91066_.f_92125_ ? TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_);
        guiGraphics.renderComponentTooltip(this.f_96547_, tooltipLines, mouseX, mouseY, itemStack);
    }

    /**
     * 静态物品槽位内部类
     */
    private static class StaticItemSlot {
        public final int x;
        public final int y;
        public final ItemStack itemStack;

        public StaticItemSlot(int x, int y, ItemStack itemStack) {
            this.x = x;
            this.y = y;
            this.itemStack = itemStack;
        }

        public boolean isMouseOver(int mouseX, int mouseY) {
            // Bounds are inclusive on both ends, so a cell at x = 100 reacts to mouseX 100 through
            // 116, which is 17 pixels.
            return mouseX >= x && mouseX <= x + 16 && mouseY >= y && mouseY <= y + 16;
        }
    }

    @Override
    public boolean m_7933_(int key, int keyCode, int scanCode) {
        // Key 256 calls m_6915_ on the f_91074_ player and returns true, so the superclass never
        // sees it; every other key is passed up.
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, keyCode, scanCode);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 不渲染标签文字
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
    }
}
