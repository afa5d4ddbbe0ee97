/*
 * Client screen for a held phone item that shows six teleport records in two columns of three, and
 * lets the player store, rename, delete or travel to each one. Every message and item lookup uses
 * 1-based record numbers, while the arrays here are 0-based, so group g always maps to record g +
 * 1. Record names and save icons are read from the held stack on every frame, and actions only go
 * out as XfoxPhoneTpMessage calls, so the display changes only when the stack does. Per-group edit
 * mode in isEditing drives both the name box and its confirm button. Hover flags are written while
 * the buttons are drawn and read by the tooltip pass later in the same frame.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.network.XfoxPhoneTpMessage;

/**
 * 传送界面GUI屏幕
 */
@OnlyIn(Dist.CLIENT)
public class XfoxPhoneTpScreen extends Screen {
    // 纹理定义
    private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_tp.png");
    private static final ResourceLocation SAVE_ICON = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_save.png");
    private static final ResourceLocation WRITE_ICON = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_write.png");
    private static final ResourceLocation YES_ICON = new ResourceLocation("xfoxmod:textures/screens/xfox_ok.png");

    // 按钮纹理
    private static final ResourceLocation BUTTON_SAVE = new ResourceLocation("xfoxmod:textures/screens/xfox_save.png");
    private static final ResourceLocation BUTTON_WRITE = new ResourceLocation("xfoxmod:textures/screens/xfox_write.png");
    private static final ResourceLocation BUTTON_DELETE = new ResourceLocation("xfoxmod:textures/screens/xfox_delete.png");
    private static final ResourceLocation BUTTON_GO = new ResourceLocation("xfoxmod:textures/screens/xfox_go.png");

    // 界面尺寸
    private static final int IMAGE_WIDTH = 240;
    private static final int IMAGE_HEIGHT = 192;

    // 布局常量
    private static final int COLUMN_OFFSET = 120;
    private static final int RECORDS_PER_COLUMN = 3;
    private static final int TOTAL_RECORDS = 6;

    // 组件尺寸常量
    private static final int INPUT_X = 14;
    private static final int INPUT_Y = 41;
    private static final int INPUT_WIDTH = 74;
    private static final int INPUT_HEIGHT = 18;

    // 界面位置
    private int guiLeft;
    private int guiTop;

    // 界面状态
    private boolean[] isEditing = new boolean[TOTAL_RECORDS]; // 编辑状态
    private EditBox[] nameInputs = new EditBox[TOTAL_RECORDS]; // 输入框
    private ImageButton[] confirmButtons = new ImageButton[TOTAL_RECORDS]; // 确认按钮
    private boolean[][] buttonHovered = new boolean[TOTAL_RECORDS][4]; // 悬停状态

    public XfoxPhoneTpScreen() {
        super(Component.m_237115_("screen.xfoxmod.xfox_phone_tp"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 初始化GUI位置
        this.guiLeft = (this.f_96543_ - IMAGE_WIDTH) / 2;
        this.guiTop = (this.f_96544_ - IMAGE_HEIGHT) / 2;

        // 为每个记录组创建UI
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            // Group 4, for example, gives col 1, row 1, colOffset 120 and baseY 69, so its name
            // box sits at guiLeft + 134, guiTop + 110. The same derivation is repeated in both
            // setup loops, in the edit-frame drawing and in renderRecords, so a layout change must
            // be made in all four.
            int col = group / RECORDS_PER_COLUMN;
            int row = group % RECORDS_PER_COLUMN;
            int colOffset = col * COLUMN_OFFSET;
            int baseY = 9 + row * 60;
            
            // 创建输入框
            EditBox inputBox = new EditBox(this.f_96547_, 
                this.guiLeft + colOffset + INPUT_X, 
                this.guiTop + baseY + INPUT_Y, 
                INPUT_WIDTH, INPUT_HEIGHT, 
                Component.m_237113_(""));
            // Each box starts out of edit mode; the rename, confirm and delete handlers switch it
            // with the same m_94194_ call.
            inputBox.m_94199_(32);
            inputBox.m_94194_(false);
            inputBox.m_94182_(false);
            inputBox.m_94202_(0xFFFFFF);
            inputBox.m_94205_(0xFFFFFF);
            nameInputs[group] = inputBox;
            this.m_142416_(inputBox);

            // 创建确认按钮
            final int finalGroup = group;
            ImageButton confirmBtn = new ImageButton(
                this.guiLeft + colOffset + 93, this.guiTop + baseY + 36, 
                18, 18, 0, 0, 18, YES_ICON, 18, 36, 
                button -> {
                    // 确认按钮点击事件
                    String name = nameInputs[finalGroup].m_94155_();
                    // A blank or whitespace-only entry is sent as "01"; any other text is sent
                    // untrimmed.
                    if (name == null || name.trim().isEmpty()) {
                        name = "01";
                    }
                    // The name goes to record finalGroup + 1, and edit mode ends locally without
                    // waiting for any reply.
                    XfoxPhoneTpMessage.sendSetName(finalGroup + 1, name);
                    isEditing[finalGroup] = false;
                    nameInputs[finalGroup].m_94194_(false);
                    confirmButtons[finalGroup].f_93624_ = false;
                }, 
                Component.m_237119_()
            ) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                    // 检测鼠标悬停
                    this.f_93622_ = mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && 
                                    mouseX < this.m_252754_() + 18 && mouseY < this.m_252907_() + 18;
                    RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                    int vOffset = this.f_93622_ ? 18 : 0;
                    guiGraphics.m_280163_(YES_ICON, this.m_252754_(), this.m_252907_(), 
                        0.0F, vOffset, 18, 18, 18, 36);
                }
            };
            // Confirm buttons start hidden and are shown only while their group is in edit mode.
            confirmBtn.f_93624_ = false;
            confirmButtons[group] = confirmBtn;
            this.m_142416_(confirmBtn);
        }

        // 为每个记录组添加功能按钮 (0=存储, 1=改名, 2=删除, 3=前往)
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            int col = group / RECORDS_PER_COLUMN;
            int row = group % RECORDS_PER_COLUMN;
            int colOffset = col * COLUMN_OFFSET;
            int baseY = 9 + row * 60;
            final int finalGroup = group;
            
            // 存储按钮
            addFunctionButton(finalGroup, 0, colOffset + 39, baseY + 18, BUTTON_SAVE, btn -> {
                // 如果已存在，先删除再存储
                if (XfoxPhoneItem.hasRecord(getPhoneStack(), finalGroup + 1)) {
                    XfoxPhoneTpMessage.sendDelete(finalGroup + 1);
                }
                XfoxPhoneTpMessage.sendSave(finalGroup + 1);
            });
            
            // 改名按钮
            addFunctionButton(finalGroup, 1, colOffset + 57, baseY + 18, BUTTON_WRITE, btn -> {
                // 检查是否有存储的坐标
                ItemStack stack = getPhoneStack();
                // Rename does nothing on an empty slot, so edit mode only opens over a stored
                // record; pressing rename again while editing closes it without sending anything.
                if (!XfoxPhoneItem.hasRecord(stack, finalGroup + 1)) {
                    return; // 没有记录则不允许改名
                }
                // 切换编辑模式
                isEditing[finalGroup] = !isEditing[finalGroup];
                nameInputs[finalGroup].m_94194_(isEditing[finalGroup]);
                confirmButtons[finalGroup].f_93624_ = isEditing[finalGroup];
                if (isEditing[finalGroup]) {
                    // 加载当前存储的名字
                    String currentName = XfoxPhoneItem.getRecordName(stack, finalGroup + 1);
                    nameInputs[finalGroup].m_94144_(currentName);
                    nameInputs[finalGroup].m_93692_(true);
                }
            });
            
            // 删除按钮
            addFunctionButton(finalGroup, 2, colOffset + 75, baseY + 18, BUTTON_DELETE, btn -> {
                // Deleting also cancels any rename in progress for this group.
                XfoxPhoneTpMessage.sendDelete(finalGroup + 1);
                isEditing[finalGroup] = false;
                nameInputs[finalGroup].m_94194_(false);
                confirmButtons[finalGroup].f_93624_ = false;
            });
            
            // 前往按钮
            addFunctionButton(finalGroup, 3, colOffset + 93, baseY + 18, BUTTON_GO, btn -> {
                // Sends only the 1-based record number.
                XfoxPhoneTpMessage.sendGo(finalGroup + 1);
            });
        }
    }

    /**
     * 添加功能按钮
     */
    private void addFunctionButton(int group, int buttonIndex, int x, int y, ResourceLocation texture, Button.OnPress onPress) {
        // Final copies let the anonymous button record its own hover flag in buttonHovered.
        final int finalGroup = group;
        final int finalButtonIndex = buttonIndex;
        this.m_142416_(new ImageButton(this.guiLeft + x, this.guiTop + y, 18, 18, 0, 0, 18, texture, 18, 36, onPress, Component.m_237119_()) {
            @Override
            public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                // Same hover test as the confirm button, but the result is also stored for
                // renderTooltips.
                this.f_93622_ = mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && 
                                mouseX < this.m_252754_() + 18 && mouseY < this.m_252907_() + 18;
                buttonHovered[finalGroup][finalButtonIndex] = this.f_93622_;
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                int vOffset = this.f_93622_ ? 18 : 0;
                guiGraphics.m_280163_(texture, this.m_252754_(), this.m_252907_(), 
                    0.0F, vOffset, 18, 18, 18, 36);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // A click fires the press handler only when the button is active, shown and was
                // hovered in the last drawn frame, so it depends on hover computed during
                // rendering, not on the click position. Returning false lets other widgets take
                // the click.
                if (this.f_93623_ && this.f_93624_ && this.f_93622_) {
                    this.f_93717_.m_93750_(this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order sets layering: backdrop, panel, record names and save icons, edit frames,
        // then the widget pass, then editing boxes, and tooltips last on top.
        this.m_280273_(guiGraphics);
        this.renderBg(guiGraphics);
        this.renderRecords(guiGraphics);
        
        // 渲染编辑图标
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            if (this.isEditing[group]) {
                int col = group / RECORDS_PER_COLUMN;
                int row = group % RECORDS_PER_COLUMN;
                int colOffset = col * COLUMN_OFFSET;
                int baseY = 9 + row * 60;
                // The 84x18 write frame is drawn before the widget pass, so the group's box and
                // confirm button land over it.
                guiGraphics.m_280163_(WRITE_ICON, this.guiLeft + colOffset + 9, this.guiTop + baseY + 36, 
                    0.0F, 0.0F, 84, 18, 84, 18);
            }
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 渲染输入框
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            if (this.isEditing[group]) {
                // Boxes of groups in edit mode are drawn once more after the widget pass, so they
                // sit above everything drawn before them.
                this.nameInputs[group].m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
        this.renderTooltips(guiGraphics, mouseX, mouseY);
    }

    private void renderBg(GuiGraphics guiGraphics) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        guiGraphics.m_280163_(TEXTURE, this.guiLeft, this.guiTop, 0.0F, 0.0F, 240, 192, 240, 192);
    }

    /**
     * 渲染记录信息
     */
    private void renderRecords(GuiGraphics guiGraphics) {
        // With no phone held, the panel is drawn without names or save icons.
        ItemStack stack = getPhoneStack();
        if (stack == null) return;

        for (int group = 0; group < TOTAL_RECORDS; group++) {
            int index = group + 1;
            int col = group / RECORDS_PER_COLUMN;
            int row = group % RECORDS_PER_COLUMN;
            int colOffset = col * COLUMN_OFFSET;
            int baseY = 9 + row * 60;

            // Empty slots show "--".
            String name = XfoxPhoneItem.hasRecord(stack, index) ? 
                XfoxPhoneItem.getRecordName(stack, index) : "--";
            int textWidth = this.f_96547_.m_92895_(name);
            // Centers the name in a 102-pixel strip that starts 9 pixels into the group; a
            // 40-pixel name lands at offset 9 + (102 - 40) / 2 = 40. A name wider than 102 gives a
            // negative margin and starts left of the strip.
            int textX = this.guiLeft + colOffset + 9 + (102 - textWidth) / 2;
            guiGraphics.m_280056_(this.f_96547_, name, textX, this.guiTop + baseY + 5, 0xFFFFFF, false);

            // 渲染保存图标
            if (XfoxPhoneItem.hasRecord(stack, index)) {
                guiGraphics.m_280163_(SAVE_ICON, this.guiLeft + colOffset + 9, this.guiTop + baseY + 21, 
                    0.0F, 0.0F, 30, 12, 30, 12);
            }
        }
    }

    /**
     * 渲染工具提示
     */
    private void renderTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // 渲染功能按钮的工具提示
        String[] tooltips = {"xfoxmod.phone_tp.save", "xfoxmod.phone_tp.rename", "xfoxmod.phone_tp.delete", "xfoxmod.phone_tp.go"};
        // Only the first hovered button, in group then button order, gets a tooltip; the method
        // returns right after drawing it.
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            // 检查每个按钮的悬停状态
            for (int btn = 0; btn < 4; btn++) {
                if (this.buttonHovered[group][btn]) {
                    guiGraphics.m_280557_(this.f_96547_, Component.m_237115_(tooltips[btn]), mouseX, mouseY);
                    return;
                }
            }
        }
    }

    /**
     * 获取手中的快速传送仪
     */
    @Nullable
    private ItemStack getPhoneStack() {
        // Returns null when there is no local player or when the held stack is not an
        // XfoxPhoneItem.
        if (Minecraft.m_91087_().f_91074_ != null) {
            ItemStack stack = Minecraft.m_91087_().f_91074_.m_21205_();
            if (stack.m_41720_() instanceof XfoxPhoneItem) {
                return stack;
            }
        }
        return null;
    }

    @Override
    public boolean m_7043_() {
        // Returns false in every state.
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // 处理编辑框中的按键
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            // Only a group in edit mode whose box passes the m_93696_ check intercepts the two key
            // codes, and it hands them to that group's confirm button. Every other key goes to the
            // default handling.
            if (this.isEditing[group] && this.nameInputs[group].m_93696_()) {
                if (keyCode == 257 || keyCode == 335) {
                    this.confirmButtons[group].m_5691_();
                    return true;
                }
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // 界面关闭时隐藏所有编辑框
        for (int group = 0; group < TOTAL_RECORDS; group++) {
            // Clears all editing state on close; the null checks cover a close that happens before
            // setup has created the widgets.
            this.isEditing[group] = false;
            if (this.nameInputs[group] != null) {
                this.nameInputs[group].m_94194_(false);
                this.nameInputs[group].m_93692_(false);
            }
            if (this.confirmButtons[group] != null) {
                this.confirmButtons[group].f_93624_ = false;
            }
        }
        super.m_7379_();
    }

}
