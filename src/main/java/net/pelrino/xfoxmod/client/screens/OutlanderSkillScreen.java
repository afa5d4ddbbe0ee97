/*
 * Client screen for a skill menu. It draws a background image, prints the bound entity's
 * translated type name wrapped inside a fixed text box, and offers a skill button and a backpack
 * button. Both buttons read the bound entity from the menu at click time and truncate its position
 * to ints. They then send an OutlanderGuiButtonMessage to the server and also run
 * handleButtonAction locally with the client player. No title is drawn, and m_7043_ returns false.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.network.OutlanderGuiButtonMessage;
import net.pelrino.xfoxmod.world.inventory.OutlanderSkillMenu;

/**
 * 技能界面
 * 显示绑定实体的名称，并提供技能按钮和背包按钮
 */
public class OutlanderSkillScreen extends AbstractContainerScreen<OutlanderSkillMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/outlander_skill.png");
    /**
     * BUTTON_GUI_TEXTURE backs the skill button and BACKPACK_BUTTON_TEXTURE the backpack button.
     * Each is used as 18 by 36, with two stacked 18-pixel frames.
     */
    private static final ResourceLocation BUTTON_GUI_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_pet_gui.png");
    private static final ResourceLocation BACKPACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_pet_backpack.png");
    
    private static final int IMAGE_WIDTH = 226;
    private static final int IMAGE_HEIGHT = 166;
    
    // 文本显示区域参数
    private static final int TEXT_AREA_X = 57;      // 文本区域左侧X坐标
    /**
     * The text box spans x offsets 57 to 218 and y offsets 7 to 63. renderEntityName insets it by
     * 5 pixels on each side and skips lines that would pass its bottom.
     */
    private static final int TEXT_AREA_Y = 7;       // 文本区域顶部Y坐标
    private static final int TEXT_AREA_WIDTH = 161; // 文本区域宽度
    private static final int TEXT_AREA_HEIGHT = 56; // 文本区域高度
    
    // 按钮参数
    private static final int BUTTON_GUI_X = 7;      // 技能按钮X坐标
    /**
     * The backpack offset (7, 113) matches OutlanderGuiScreen's backpack button, but the skill
     * button sits at x 7 here and at x 28 there.
     */
    private static final int BUTTON_GUI_Y = 93;     // 技能按钮Y坐标
    private static final int BACKPACK_BUTTON_X = 7; // 背包按钮X坐标
    private static final int BACKPACK_BUTTON_Y = 113; // 背包按钮Y坐标
    private static final int BUTTON_WIDTH = 18;     // 按钮宽度
    private static final int BUTTON_HEIGHT = 18;    // 按钮高度
    
    private final OutlanderSkillMenu menu;

    public OutlanderSkillScreen(OutlanderSkillMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.menu = menu;
        // These sizes are also the region and texture size m_7286_ uses for the background, so the
        // image must match them.
        this.f_97726_ = IMAGE_WIDTH;
        this.f_97727_ = IMAGE_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // 添加技能按钮
        this.m_142416_(new ImageButton(
            this.f_97735_ + BUTTON_GUI_X, 
            this.f_97736_ + BUTTON_GUI_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 0, 
            BUTTON_HEIGHT, 
            BUTTON_GUI_TEXTURE, 
            18, 36, 
            button -> {
                // 触发技能
                if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    // The entity is read at click time, so the coordinates follow its current
                    // position; a null bound entity makes the click do nothing.
                    Entity boundEntity = ((OutlanderSkillMenu) menu).getBoundEntity();
                    if (boundEntity != null) {
                        int x = (int) boundEntity.m_20185_();
                        int y = (int) boundEntity.m_20186_();
                        int z = (int) boundEntity.m_20189_();
                        
                        // 发送网络消息给服务端
                        XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(6, x, y, z));
                        OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 6, x, y, z);
                    }
                }
            }
        ));
        
        // 添加背包按钮
        this.m_142416_(new ImageButton(
            this.f_97735_ + BACKPACK_BUTTON_X, 
            this.f_97736_ + BACKPACK_BUTTON_Y, 
            BUTTON_WIDTH, 
            BUTTON_HEIGHT, 
            0, 0, 
            BUTTON_HEIGHT, 
            BACKPACK_BUTTON_TEXTURE, 
            18, 36, 
            button -> {
                // 背包按钮功能
                if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    Entity boundEntity = ((OutlanderSkillMenu) menu).getBoundEntity();
                    if (boundEntity != null) {
                        int x = (int) boundEntity.m_20185_();
                        int y = (int) boundEntity.m_20186_();
                        int z = (int) boundEntity.m_20189_();
                        
                        // 发送网络消息给服务端
                        XfoxmodMod.PACKET_HANDLER.sendToServer(new OutlanderGuiButtonMessage(5, x, y, z));
                        OutlanderGuiButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 5, x, y, z);
                    }
                }
            }
        ));
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        RenderSystem.disableBlend();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Layering follows call order: background, then super, then the wrapped entity name, and
        // the m_280072_ pass last.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.renderEntityName(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 不渲染标题
    }
    
    /**
     * 显示实体名称（多行换行，带阴影，无背景）
     */
    private void renderEntityName(GuiGraphics guiGraphics) {
        // 从menu中获取绑定的实体
        Entity targetEntity = this.menu.getBoundEntity();
        if (targetEntity == null) {
            return;
        }
        
        // The name comes from the entity type's registry id, so a custom name on the entity itself
        // is not shown.
        ResourceLocation registryName = BuiltInRegistries.f_256780_.m_7981_(targetEntity.m_6095_());
        // The translation key is built as entity.<namespace>.<path>; an unknown key falls back
        // to showing the key text itself.
        String localizationKey = "entity." + registryName.m_135827_() + "." + registryName.m_135815_();
        Component entityName = Component.m_237115_(localizationKey);
        
        int textX = this.f_97735_ + TEXT_AREA_X + 5;  // 内边距5像素
        int textY = this.f_97736_ + TEXT_AREA_Y + 5;  // 内边距5像素
        
        // 简单的文本换行
        String fullText = entityName.getString();
        // 151 pixels: the 161-wide box minus 5 pixels of padding on each side.
        int maxWidth = TEXT_AREA_WIDTH - 10; // 减去左右内边距
        
        // 按字符换行
        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();
        
        // Greedy wrap, one character at a time: each character is tried on the current line and
        // starts a new line if the measured width would exceed maxWidth. Words can split mid-word,
        // and a single character wider than maxWidth still gets its own line, because an empty
        // current line is never added. An empty name yields no lines.
        for (int i = 0; i < fullText.length(); i++) {
            char c = fullText.charAt(i);
            String testLine = currentLine.toString() + c;
            
            if (this.f_96547_.m_92895_(testLine) > maxWidth) {
                // 如果添加这个字符会超出宽度，换行
                if (currentLine.length() > 0) {
                    lines.add(currentLine.toString());
                }
                currentLine = new StringBuilder();
                currentLine.append(c);
            } else {
                currentLine.append(c);
            }
        }
        
        // 添加最后一行
        if (currentLine.length() > 0) {
            lines.add(currentLine.toString());
        }
        
        // 渲染各行
        int lineY = textY;
        for (String line : lines) {
            if (lineY + this.f_96547_.f_92710_ <= this.f_97736_ + TEXT_AREA_Y + TEXT_AREA_HEIGHT) {
                guiGraphics.m_280056_(this.f_96547_, line, textX, lineY, 0xFFFFFF, true);
                lineY += this.f_96547_.f_92710_ + 2; // 行间距2像素
            }
        }
    }
    
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Key code 256 is consumed here: the method calls m_6915_ on the client player and returns
        // true; all other keys go to super.
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }
    
    // 不暂停游戏
    @Override
    public boolean m_7043_() {
        return false;
    }
}
