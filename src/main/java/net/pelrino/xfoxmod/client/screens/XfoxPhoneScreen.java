/*
 * Shows the phone's container screen on the client as a 300x200 panel whose background, buttons
 * and tooltips depend on one integer, guiState. Clicks on the left-hand buttons change guiState,
 * and each change rebuilds reuseTooltipKeys and the quick buttons' visibility through
 * updateButtonsForState before XfoxPhoneStateMessage sends the new state. The four right-hand
 * transparent buttons send an action message chosen by guiState and slot index. The small quick
 * buttons beside them store a quick code on the phone held in the main hand and send it with
 * XfoxPhoneQuickMessage. The skill bitmask read from that phone decides whether a skill button
 * opens its action state or its locked state (3, 5 or 7), which lists three items instead.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.item.useful_item.XfoxPhoneItem;
import net.pelrino.xfoxmod.network.XfoxPhoneMessage;
import net.pelrino.xfoxmod.network.XfoxPhoneQuickMessage;
import net.pelrino.xfoxmod.network.XfoxPhoneStateMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxPhoneMenu;

@OnlyIn(Dist.CLIENT)
public class XfoxPhoneScreen extends AbstractContainerScreen<XfoxPhoneMenu> {
	
	/**
	 * Background for guiState 0 and for any state without its own texture; m_7286_ picks one of
	 * these six textures each frame, and states 3, 5 and 7 all share TEXTURE_STATE3.
	 */
	private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png");
	private static final ResourceLocation TEXTURE_STATE1 = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui_1.png");
	private static final ResourceLocation TEXTURE_STATE2 = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui_2.png");
	private static final ResourceLocation TEXTURE_STATE3 = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui_3.png");
	private static final ResourceLocation TEXTURE_STATE4 = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui_4.png");
	private static final ResourceLocation TEXTURE_STATE6 = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui_6.png");
	
	// 图标与按钮纹理
	private static final ResourceLocation SKILL_ICON = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_no.png");
	/**
	 * Overlay drawn by every large button, and only while its f_93622_ is true; the buttons draw
	 * nothing otherwise, so only the background shows where they sit.
	 */
	private static final ResourceLocation BUTTON_HOVER_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_phone_yes.png");
	private static final ResourceLocation QUICK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_quick_button.png");
	
	// 图片尺寸配置（只在此处修改）
	private static final int IMAGE_WIDTH = 300;
	private static final int IMAGE_HEIGHT = 200;
	
	// 图标尺寸配置（只在此处修改）
	private static final int ICON_SIZE = 40;
	
	// 图标1位置配置（第一格）
	private static final int ICON_1_X = 15;
	private static final int ICON_1_Y = 62;
	
	// 图标2位置配置（第二格）
	private static final int ICON_2_X = 65;
	private static final int ICON_2_Y = 62;
	
	// 图标3位置配置（第三格）
	private static final int ICON_3_X = 15;
	private static final int ICON_3_Y = 106;
	
	// 按钮位置配置（只在此处修改）
	private static final int SYSTEM_BUTTON_X = 15;
	/**
	 * The skill button coordinates equal ICON_1..3, so the hover overlay lands on the matching
	 * icon cell; keep each pair equal when moving one.
	 */
	private static final int SYSTEM_BUTTON_Y = 18;
	private static final int CALL_BUTTON_X = 65;
	private static final int CALL_BUTTON_Y = 18;
	private static final int SKILL_BUTTON_1_X = 15;
	private static final int SKILL_BUTTON_1_Y = 62;
	private static final int SKILL_BUTTON_2_X = 65;
	private static final int SKILL_BUTTON_2_Y = 62;
	private static final int SKILL_BUTTON_3_X = 15;
	private static final int SKILL_BUTTON_3_Y = 106;

	/**
	 * The clear button sends quick code 0, unlike the quick buttons, whose codes are 6, 10–13, 20,
	 * 21 or 30–32.
	 */
	private static final int CLEAR_BUTTON_X = 65;
	private static final int CLEAR_BUTTON_Y = 150;
	
	// 再次利用四个透明按钮：左上/右上/左下/右下
	private static final int REUSE_BUTTON_TL_X = 142;
	/**
	 * A 2x2 grid of 40x40 slots, 82 pixels apart across and 49 down; slot index 0..3 runs TL, TR,
	 * BL, BR, the same order as reuseTooltipKeys and the quick buttons.
	 */
	private static final int REUSE_BUTTON_TL_Y = 17;
	private static final int REUSE_BUTTON_TR_X = 224;
	private static final int REUSE_BUTTON_TR_Y = 17;
	private static final int REUSE_BUTTON_BL_X = 142;
	private static final int REUSE_BUTTON_BL_Y = 66;
	private static final int REUSE_BUTTON_BR_X = 224;
	private static final int REUSE_BUTTON_BR_Y = 66;

	// 四个快捷按钮（18x18）与再次利用对齐
	private static final int QUICK_BUTTON_WIDTH = 18;
	private static final int QUICK_BUTTON_HEIGHT = 18;
	private static final int QUICK_BUTTON_OFFSET_X = 40;
	private static final int QUICK_BUTTON_OFFSET_Y = 22;
	/**
	 * Each quick button sits 40 right and 22 down from its reuse button, e.g. TL at (142+40,
	 * 17+22) = (182, 39), inside the 40x40 reuse slot's right edge.
	 */
	private static final int QUICK_BUTTON_TL_X = REUSE_BUTTON_TL_X + QUICK_BUTTON_OFFSET_X;
	private static final int QUICK_BUTTON_TL_Y = REUSE_BUTTON_TL_Y + QUICK_BUTTON_OFFSET_Y;
	private static final int QUICK_BUTTON_TR_X = REUSE_BUTTON_TR_X + QUICK_BUTTON_OFFSET_X;
	private static final int QUICK_BUTTON_TR_Y = REUSE_BUTTON_TR_Y + QUICK_BUTTON_OFFSET_Y;
	private static final int QUICK_BUTTON_BL_X = REUSE_BUTTON_BL_X + QUICK_BUTTON_OFFSET_X;
	private static final int QUICK_BUTTON_BL_Y = REUSE_BUTTON_BL_Y + QUICK_BUTTON_OFFSET_Y;
	private static final int QUICK_BUTTON_BR_X = REUSE_BUTTON_BR_X + QUICK_BUTTON_OFFSET_X;
	private static final int QUICK_BUTTON_BR_Y = REUSE_BUTTON_BR_Y + QUICK_BUTTON_OFFSET_Y;
	
	// 图标纹理UV配置
	private static final int ICON_TEXTURE_U = 0;
	/**
	 * Both large-button texture origins are 0, so the constructors read from the top-left of the
	 * texture they are given.
	 */
	private static final int ICON_TEXTURE_V = 0;

	// 状态文字显示配置
	private static final int STATE_LABEL_X = 8;
	private static final int STATE_LABEL_Y = 8;

	// 状态3/5/7三格物品显示位置
	private static final int COMBO_ITEM_X = 168;
	/**
	 * The three combo items are drawn 18 pixels apart from x=168, so slot i starts at 168 + 18·i,
	 * e.g. slot 2 at 204.
	 */
	private static final int COMBO_ITEM_Y = 26;
	private static final int COMBO_ITEM_SPACING = 18;

	// 状态3/5/7右上角禁止器配置
	private static final int NO_ICON_X = 149;
	/**
	 * The tooltip hit area covers relative x 149..167 and y 43..61, both ends included.
	 */
	private static final int NO_ICON_Y = 43;
	private static final int NO_ICON_SIZE = 18;

	// 状态3/5/7三格物品展示
	private static final List<ItemStack> COMBO_DISPLAY_1 = List.of(
		new ItemStack(Items.f_42570_),
		new ItemStack(Items.f_42522_),
		new ItemStack(Items.f_42584_)
	);
	/**
	 * Shown in guiState 5 (skill 2 locked); COMBO_DISPLAY_1 serves state 3.
	 */
	private static final List<ItemStack> COMBO_DISPLAY_2 = List.of(
		new ItemStack(Items.f_42049_),
		new ItemStack(XfoxmodModItems.XFOX_WORMHOLE_ELEVATOR.get()),
		new ItemStack(Items.f_42258_)
	);
	/**
	 * Shown in guiState 7 (skill 3 locked), the same item in all three slots.
	 */
	private static final List<ItemStack> COMBO_DISPLAY_3 = List.of(
		new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
		new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get()),
		new ItemStack(XfoxmodModItems.XFOX_HOME_SCROLL.get())
	);

	/**
	 * Panel origin in screen coordinates, set in m_7856_ and used to offset every relative
	 * position in this screen.
	 */
	private int leftPos;
	private int topPos;

	// 技能等级（从手持电话读取）
	private int skillLevel = 0;

	// GUI状态：0默认，1呼叫，2/4/6技能1/2/3，3/5/7技能1/2/3未解锁
	private int guiState = 0;
	
	/**
	 * Written by each button's m_87963_ override and read later in m_88315_ to choose one tooltip;
	 * each keeps its last value until its button runs again.
	 */
	private boolean isSystemButtonHovered = false;
	private boolean isCallButtonHovered = false;
	private boolean isSkillButton1Hovered = false;
	private boolean isSkillButton2Hovered = false;
	private boolean isSkillButton3Hovered = false;
	private boolean isClearButtonHovered = false;
	private boolean isReuseButtonTLHovered = false;
	private boolean isReuseButtonTRHovered = false;
	private boolean isReuseButtonBLHovered = false;
	private boolean isReuseButtonBRHovered = false;

	/**
	 * Stay null until m_7856_ creates them; updateButtonsForState checks for that before setting
	 * their f_93624_.
	 */
	private QuickImageButton quickButtonTL;
	private QuickImageButton quickButtonTR;
	private QuickImageButton quickButtonBL;
	private QuickImageButton quickButtonBR;

	// 预存四个按钮对应文本key（null表示占位）
	private String[] reuseTooltipKeys = new String[]{null, null, null, null};
	
	/**
	 * Sets the size fields from the same IMAGE_WIDTH/IMAGE_HEIGHT that m_7856_ centres with, so
	 * panel size should change only through those constants.
	 */
	public XfoxPhoneScreen(XfoxPhoneMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);	
		
		this.f_97726_ = IMAGE_WIDTH;
		this.f_97727_ = IMAGE_HEIGHT;
		
		// Fixed offsets written into f_97728_ to f_97731_; nothing else in this class reads them.
		this.f_97728_ = 131;
		this.f_97729_ = 6;
		this.f_97730_ = 131;
		this.f_97731_ = 109;
	}
	
	/**
	 * Used by every click that changes state: it stores the state, refreshes the right-hand keys
	 * and quick buttons at once so the next frame already matches, then sends the state with
	 * XfoxPhoneStateMessage.
	 */
	private void setGuiStateAndSync(int newState) {
		this.guiState = newState;
		// 立即同步按钮显示与文本
		updateButtonsForState();
		XfoxPhoneStateMessage.sendSetState(newState);
	}

	/**
	 * Applies a state without sending a message and then re-reads the skill mask from the main
	 * hand, so later skill clicks use the current phone value.
	 */
	public void setGuiState(int state) {
		this.guiState = state;
		// 更新按钮显示
		updateButtonsForState();
		refreshSkillLevel();
	}

	/**
	 * Runs once the screen has its size: it centres the panel, reads the skill mask, adds nine
	 * large buttons and four quick buttons, then applies the current guiState to them.
	 */
	@Override
	protected void m_7856_() {
		super.m_7856_();
		
		// Centres the panel, e.g. a width field f_96543_ of 480 gives leftPos (480 − 300) / 2 =
		// 90.
		this.leftPos = (this.f_96543_ - IMAGE_WIDTH) / 2;
		this.topPos = (this.f_96544_ - IMAGE_HEIGHT) / 2;

		// 读取手持电话技能等级（仅主手）
		if (Minecraft.m_91087_().f_91074_ != null) {
			// Only the main-hand stack is checked; if it is not an XfoxPhoneItem, skillLevel stays
			// at its previous value (0 at start), and with 0 every skill counts as locked.
			ItemStack held = Minecraft.m_91087_().f_91074_.m_21205_();
			if (held.m_41720_() instanceof XfoxPhoneItem) {
				this.skillLevel = XfoxPhoneItem.getSkill(held);
			}
		}

		// 创建6个按钮
		// 1. 进入系统A统中心 (xfox_system)
		this.m_142416_(new ImageButton(leftPos + SYSTEM_BUTTON_X, topPos + SYSTEM_BUTTON_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> Minecraft.m_91087_().m_91152_(new XfoxSystemA())) {
			// Draws only the hover overlay, never a base image, and copies f_93622_ into
			// isSystemButtonHovered for m_88315_. Clicking replaces this screen with an
			// XfoxSystemA screen.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isSystemButtonHovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isSystemButtonHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		
		// 2. 呼叫按钮 (xfox_call)
		this.m_142416_(new ImageButton(leftPos + CALL_BUTTON_X, topPos + CALL_BUTTON_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> setGuiStateAndSync(1)) {
			// Clicking goes to guiState 1, where the four reuse slots send the call actions.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isCallButtonHovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isCallButtonHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		
		// 3. 技能1按钮 (xfox_skill_1)
		this.m_142416_(new ImageButton(leftPos + SKILL_BUTTON_1_X, topPos + SKILL_BUTTON_1_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> setGuiStateAndSync(isSkillLocked(0) ? 3 : 2)) {
			// Bit 0 of skillLevel picks the state: set gives 2, clear gives the locked state 3;
			// with skillLevel 5 (binary 101) this button opens state 2.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isSkillButton1Hovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isSkillButton1Hovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		
		// 4. 技能2按钮 (xfox_skill_2)
		this.m_142416_(new ImageButton(leftPos + SKILL_BUTTON_2_X, topPos + SKILL_BUTTON_2_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> setGuiStateAndSync(isSkillLocked(1) ? 5 : 4)) {
			// Bit 1 of skillLevel picks 4 when set and 5 when clear; skillLevel 5 has bit 1 clear,
			// so it opens the locked state 5.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isSkillButton2Hovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isSkillButton2Hovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		
		// 5. 技能3按钮 (xfox_skill_3)
		this.m_142416_(new ImageButton(leftPos + SKILL_BUTTON_3_X, topPos + SKILL_BUTTON_3_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> setGuiStateAndSync(isSkillLocked(2) ? 7 : 6)) {
			// Bit 2 of skillLevel picks 6 when set and 7 when clear; skillLevel 5 has bit 2 set,
			// so it opens state 6.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isSkillButton3Hovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isSkillButton3Hovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		
		// 6. 清空按钮 (xfox_clear)
		this.m_142416_(new ImageButton(leftPos + CLEAR_BUTTON_X, topPos + CLEAR_BUTTON_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> setQuickAndSync(0)) {
			// Sends quick code 0 through setQuickAndSync, both to the held phone and to the
			// server, in any guiState.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isClearButtonHovered = this.f_93622_;
				if (XfoxPhoneScreen.this.isClearButtonHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});

		// 4个透明按钮（40x40, hover-only）
		this.m_142416_(new ImageButton(leftPos + REUSE_BUTTON_TL_X, topPos + REUSE_BUTTON_TL_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> onReuseButtonClicked(0)) {
			// The flag, and so the overlay and tooltip, turns on only while slot 0 has a key; in
			// states 0, 3, 5 and 7 every key is null, so the slot shows nothing and its click does
			// nothing.
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isReuseButtonTLHovered = this.f_93622_ && XfoxPhoneScreen.this.keyAt(0) != null;
				if (XfoxPhoneScreen.this.isReuseButtonTLHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		// Slot 1 (top right) follows the same rule as slot 0, with keyAt(1).
		this.m_142416_(new ImageButton(leftPos + REUSE_BUTTON_TR_X, topPos + REUSE_BUTTON_TR_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> onReuseButtonClicked(1)) {
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isReuseButtonTRHovered = this.f_93622_ && XfoxPhoneScreen.this.keyAt(1) != null;
				if (XfoxPhoneScreen.this.isReuseButtonTRHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		// Slot 2 (bottom left) has a key only in states 1 and 4.
		this.m_142416_(new ImageButton(leftPos + REUSE_BUTTON_BL_X, topPos + REUSE_BUTTON_BL_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> onReuseButtonClicked(2)) {
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isReuseButtonBLHovered = this.f_93622_ && XfoxPhoneScreen.this.keyAt(2) != null;
				if (XfoxPhoneScreen.this.isReuseButtonBLHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});
		// Slot 3 (bottom right) has a key only in state 1.
		this.m_142416_(new ImageButton(leftPos + REUSE_BUTTON_BR_X, topPos + REUSE_BUTTON_BR_Y, ICON_SIZE, ICON_SIZE,
			ICON_TEXTURE_U, ICON_TEXTURE_V, ICON_SIZE, new ResourceLocation("xfoxmod:textures/screens/xfox_phone_gui.png"), ICON_SIZE, ICON_SIZE,
			button -> onReuseButtonClicked(3)) {
			@Override
			public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
				XfoxPhoneScreen.this.isReuseButtonBRHovered = this.f_93622_ && XfoxPhoneScreen.this.keyAt(3) != null;
				if (XfoxPhoneScreen.this.isReuseButtonBRHovered) {
					RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
					guiGraphics.m_280163_(BUTTON_HOVER_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
				}
			}
		});

		// 4个快捷按钮（18x18，hover变化，位于各自再次利用按钮右下）
		quickButtonTL = new QuickImageButton(leftPos + QUICK_BUTTON_TL_X, topPos + QUICK_BUTTON_TL_Y,
			QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT, button -> onQuickButtonClicked(0));
		// Kept in fields, unlike the large buttons, because updateButtonsForState changes their
		// f_93624_ on each state change.
		this.m_142416_(quickButtonTL);

		quickButtonTR = new QuickImageButton(leftPos + QUICK_BUTTON_TR_X, topPos + QUICK_BUTTON_TR_Y,
			QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT, button -> onQuickButtonClicked(1));
		this.m_142416_(quickButtonTR);

		quickButtonBL = new QuickImageButton(leftPos + QUICK_BUTTON_BL_X, topPos + QUICK_BUTTON_BL_Y,
			QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT, button -> onQuickButtonClicked(2));
		this.m_142416_(quickButtonBL);

		quickButtonBR = new QuickImageButton(leftPos + QUICK_BUTTON_BR_X, topPos + QUICK_BUTTON_BR_Y,
			QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT, button -> onQuickButtonClicked(3));
		this.m_142416_(quickButtonBR);

		// 初次根据状态更新显示与文本
		updateButtonsForState();
	}

	/**
	 * Builds one visible flag and one tooltip key per slot from guiState; a slot is visible
	 * exactly when its key is non-null, and both click handlers depend on that key.
	 */
	private void updateButtonsForState() {
		// 默认全部隐藏
		boolean[] visible = new boolean[]{false, false, false, false};
		String[] keys = new String[]{null, null, null, null};
		// Cases here must match the cases in onReuseButtonClicked and onQuickButtonClicked; a
		// state given keys here without an action there gives tooltips that do nothing when
		// clicked.
		switch (guiState) {
			case 1:
				visible = new boolean[]{true, true, true, true};
				keys = new String[]{"item.xfoxmod.xfox_phone_10","item.xfoxmod.xfox_phone_11","item.xfoxmod.xfox_phone_12","item.xfoxmod.xfox_phone_13"};
				break;
			case 2:
				visible = new boolean[]{true, true, false, false};
				keys = new String[]{"item.xfoxmod.xfox_phone_20","item.xfoxmod.xfox_phone_21", null, null};
				break;
			// The locked states show no right-hand controls; m_88315_ draws the combo items
			// instead.
			case 3:
			case 5:
			case 7:
				visible = new boolean[]{false, false, false, false};
				keys = new String[]{null, null, null, null};
				break;
			case 4:
				visible = new boolean[]{true, true, true, false};
				keys = new String[]{"item.xfoxmod.xfox_phone_30","item.xfoxmod.xfox_phone_31","item.xfoxmod.xfox_phone_32", null};
				break;
			case 6:
				visible = new boolean[]{true, false, false, false};
				keys = new String[]{"item.xfoxmod.xfox_phone_6", null, null, null};
				break;
			// Unknown states fall through to here and hide every slot, like state 0.
			case 0:
			default:
				// 全部隐藏
				break;
		}

		// The field gets a new array each call, so nothing outside holds on to the old one.
		reuseTooltipKeys = keys;
		// f_93624_ is set only on the quick buttons; the large reuse buttons stay added and fall
		// silent through their null keys.
		if (quickButtonTL != null) quickButtonTL.f_93624_ = visible[0];
		if (quickButtonTR != null) quickButtonTR.f_93624_ = visible[1];
		if (quickButtonBL != null) quickButtonBL.f_93624_ = visible[2];
		if (quickButtonBR != null) quickButtonBR.f_93624_ = visible[3];
	}

	/**
	 * Sends the action for a slot, chosen by guiState then index; a slot with a null key, or an
	 * index outside 0..3, returns before any message.
	 */
	private void onReuseButtonClicked(int index) {
		if (reuseTooltipKeys == null || index < 0 || index >= 4) return;
		String key = reuseTooltipKeys[index];
		if (key == null) return;

		// 具体动作与按钮含义保持一致
		switch (guiState) {
			// State 1 maps the four slots to the call-all, call-following, call-wandering and
			// call-sitting messages.
			case 1: {
				switch (index) {
					case 0 -> XfoxPhoneMessage.sendCallAll();
					case 1 -> XfoxPhoneMessage.sendCallFollowing();
					case 2 -> XfoxPhoneMessage.sendCallWandering();
					case 3 -> XfoxPhoneMessage.sendCallSitting();
				}
				break;
			}
			// State 2 has two actions: slot 0 sends teleport home, slot 1 sends teleport to world
			// spawn.
			case 2: {
				if (index == 0) XfoxPhoneMessage.sendTeleportHome();
				else if (index == 1) XfoxPhoneMessage.sendTeleportWorldSpawn();
				break;
			}
			// State 4 maps slots 0..2 to teleport up, down and by pitch; slot 3 has no key in this
			// state and returns early.
			case 4: {
				switch (index) {
					case 0 -> XfoxPhoneMessage.sendTeleportUp();
					case 1 -> XfoxPhoneMessage.sendTeleportDown();
					case 2 -> XfoxPhoneMessage.sendTeleportByPitch();
				}
				break;
			}
			// State 6 sends no message; slot 0 switches to an XfoxPhoneTpScreen.
			case 6: {
				if (index == 0) {
					Minecraft.m_91087_().m_91152_(new XfoxPhoneTpScreen());
				}
				break;
			}
		}
	}

	/**
	 * Maps guiState and slot to a quick code and stores it, e.g. state 1 slot 2 gives 12 and state
	 * 4 slot 1 gives 31.
	 */
	private void onQuickButtonClicked(int index) {
		if (reuseTooltipKeys == null || index < 0 || index >= 4) return;
		String key = reuseTooltipKeys[index];
		if (key == null) return;

		// −1 means no code; it is left for states with no mapping and for the −1 entries of the
		// tables below.
		int quick = -1;
		switch (guiState) {
			case 1 -> {
				// Codes are the state's digit followed by the slot index: 10..13 for state 1,
				// 20..21 for state 2, 30..32 for state 4.
				int[] map = new int[]{10, 11, 12, 13};
				quick = map[index];
			}
			case 2 -> {
				int[] map = new int[]{20, 21, -1, -1};
				quick = map[index];
			}
			case 4 -> {
				int[] map = new int[]{30, 31, 32, -1};
				quick = map[index];
			}
			case 6 -> {
				// State 6 has one code, 6, for slot 0 only.
				if (index == 0) quick = 6;
			}
		}

		// Only codes 0 or above go on, so a slot without a mapping sends nothing.
		if (quick >= 0) {
			setQuickAndSync(quick);
		}
	}

	/**
	 * Writes the quick code into the main-hand phone on the client first, then sends it by
	 * XfoxPhoneQuickMessage whether or not a phone was held.
	 */
	private void setQuickAndSync(int quick) {
		// 同步更新主手持有的电话
		if (Minecraft.m_91087_().f_91074_ != null) {
			// Only an XfoxPhoneItem in the main hand is changed; the same held-item test appears
			// in m_7856_ and refreshSkillLevel.
			ItemStack held = Minecraft.m_91087_().f_91074_.m_21205_();
			if (held.m_41720_() instanceof XfoxPhoneItem) {
				XfoxPhoneItem.setQuick(held, quick);
			}
		}
		// Sent even when the local player is null or holds no phone.
		XfoxPhoneQuickMessage.sendSetQuick(quick);
	}
	
	/**
	 * Draws background, widgets, combo items and state number, then at most one tooltip; the
	 * return statements below stop later tooltips once one is drawn.
	 */
	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		m_7286_(guiGraphics, partialTick, mouseX, mouseY);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

		// 状态3/5/7渲染三格物品
		if (guiState == 3 || guiState == 5 || guiState == 7) {
			// Combo items are drawn after super.m_88315_, so they appear over the panel.
			renderComboItems(guiGraphics);
		}

		// 左上角画状态号
		guiGraphics.m_280056_(Minecraft.m_91087_().f_91062_, String.valueOf(guiState),
			leftPos + STATE_LABEL_X, topPos + STATE_LABEL_Y, 0xFFFFFF, true);

		// 相对坐标用于悬停判断
		int relX = mouseX - this.leftPos;
		// Hit tests below use panel-relative coordinates so they can be compared with the layout
		// constants directly.
		int relY = mouseY - this.topPos;

		// 根据hover状态显示文本
		Font font = Minecraft.m_91087_().f_91062_;

		// 状态3/5/7禁止器提示
		if ((guiState == 3 || guiState == 5 || guiState == 7)
			&& relX >= NO_ICON_X && relX <= (NO_ICON_X + NO_ICON_SIZE)
			&& relY >= NO_ICON_Y && relY <= (NO_ICON_Y + NO_ICON_SIZE)) {
			// The locked-skill icon tooltip comes first and returns, so in states 3, 5 and 7 it
			// wins over any button tooltip.
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_no"), mouseX, mouseY);
			return;
		}

		// 状态3/5/7组合物品悬浮提示
		if ((guiState == 3 || guiState == 5 || guiState == 7) && renderComboTooltip(guiGraphics, relX, relY, mouseX, mouseY)) {
			// When a combo item's tooltip was drawn, button tooltips are skipped for this frame.
			return;
		}
		
		// The hover flags are read after super.m_88315_, from the values last stored by the button
		// overrides; the first true flag in this chain wins.
		if (isSystemButtonHovered) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_system"), mouseX, mouseY);
		} else if (isCallButtonHovered) {
			// The call and skill buttons reuse the first key of the state each opens (10, 20, 32,
			// 6) as their tooltip.
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_10"), mouseX, mouseY);
		} else if (isSkillButton1Hovered) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_20"), mouseX, mouseY);
		} else if (isSkillButton2Hovered) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_32"), mouseX, mouseY);
		} else if (isSkillButton3Hovered) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_6"), mouseX, mouseY);
		} else if (isClearButtonHovered) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_quick2"), mouseX, mouseY);
		} else if (isReuseButtonTLHovered && keyAt(0) != null) {
			guiGraphics.m_280557_(font, Component.m_237115_(keyAt(0)), mouseX, mouseY);
		} else if (isReuseButtonTRHovered && keyAt(1) != null) {
			guiGraphics.m_280557_(font, Component.m_237115_(keyAt(1)), mouseX, mouseY);
		} else if (isReuseButtonBLHovered && keyAt(2) != null) {
			guiGraphics.m_280557_(font, Component.m_237115_(keyAt(2)), mouseX, mouseY);
		} else if (isReuseButtonBRHovered && keyAt(3) != null) {
			guiGraphics.m_280557_(font, Component.m_237115_(keyAt(3)), mouseX, mouseY);
		} else if (isQuickButtonEnabled(0) && relX >= QUICK_BUTTON_TL_X && relX <= QUICK_BUTTON_TL_X + QUICK_BUTTON_WIDTH
			&& relY >= QUICK_BUTTON_TL_Y && relY <= QUICK_BUTTON_TL_Y + QUICK_BUTTON_HEIGHT) {
			// Quick buttons are found by the mouse position itself, with edges included: TL covers
			// relative x 182..200 and y 39..57, and only while that slot has a key.
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_quick"), mouseX, mouseY);
		} else if (isQuickButtonEnabled(1) && relX >= QUICK_BUTTON_TR_X && relX <= QUICK_BUTTON_TR_X + QUICK_BUTTON_WIDTH
			&& relY >= QUICK_BUTTON_TR_Y && relY <= QUICK_BUTTON_TR_Y + QUICK_BUTTON_HEIGHT) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_quick"), mouseX, mouseY);
		} else if (isQuickButtonEnabled(2) && relX >= QUICK_BUTTON_BL_X && relX <= QUICK_BUTTON_BL_X + QUICK_BUTTON_WIDTH
			&& relY >= QUICK_BUTTON_BL_Y && relY <= QUICK_BUTTON_BL_Y + QUICK_BUTTON_HEIGHT) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_quick"), mouseX, mouseY);
		} else if (isQuickButtonEnabled(3) && relX >= QUICK_BUTTON_BR_X && relX <= QUICK_BUTTON_BR_X + QUICK_BUTTON_WIDTH
			&& relY >= QUICK_BUTTON_BR_Y && relY <= QUICK_BUTTON_BR_Y + QUICK_BUTTON_HEIGHT) {
			guiGraphics.m_280557_(font, Component.m_237115_("item.xfoxmod.xfox_phone_quick"), mouseX, mouseY);
		}
	}

	/**
	 * Same test that sets each slot's visibility in updateButtonsForState: a non-null key.
	 */
	private boolean isQuickButtonEnabled(int index) {
		return keyAt(index) != null;
	}

	/**
	 * Returns true only when the mouse is over one of the current state's combo items and its
	 * tooltip was drawn.
	 */
	private boolean renderComboTooltip(GuiGraphics guiGraphics, int relX, int relY, int mouseX, int mouseY) {
		// Same state-to-list mapping as renderComboItems; other states return null and so false.
		List<ItemStack> items = switch (guiState) {
			case 3 -> COMBO_DISPLAY_1;
			case 5 -> COMBO_DISPLAY_2;
			case 7 -> COMBO_DISPLAY_3;
			default -> null;
		};
		if (items == null) return false;

		for (int i = 0; i < items.size(); i++) {
			// Slot i spans relative x 168+18·i to that plus 16, e.g. slot 1 covers 186..202 and y
			// 26..42.
			int ix = COMBO_ITEM_X + i * COMBO_ITEM_SPACING;
			int iy = COMBO_ITEM_Y;
			if (relX >= ix && relX <= ix + 16 && relY >= iy && relY <= iy + 16) {
				guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, items.get(i).m_41611_(), mouseX, mouseY);
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the current locked state's three items in a row; other states draw nothing.
	 */
	private void renderComboItems(GuiGraphics guiGraphics) {
		List<ItemStack> items = switch (guiState) {
			case 3 -> COMBO_DISPLAY_1;
			case 5 -> COMBO_DISPLAY_2;
			case 7 -> COMBO_DISPLAY_3;
			default -> null;
		};
		if (items == null) return;

		// Uses the same COMBO_ITEM_X/Y and spacing as renderComboTooltip, so drawn items and
		// tooltip areas line up.
		int startX = leftPos + COMBO_ITEM_X;
		int y = topPos + COMBO_ITEM_Y;
		for (int i = 0; i < items.size(); i++) {
			guiGraphics.m_280480_(items.get(i), startX + i * COMBO_ITEM_SPACING, y);
		}
	}

	/**
	 * Returns null for any index outside the current key array, so the hover overrides and tooltip
	 * chain can call it without a bounds check.
	 */
	private String keyAt(int index) {
		if (reuseTooltipKeys == null || index < 0 || index >= reuseTooltipKeys.length) {
			return null;
		}
		return reuseTooltipKeys[index];
	}

	/**
	 * A skill is locked when its bit is clear: bit 0 for skill 1, bit 1 for skill 2, bit 2 for
	 * skill 3; skillLevel 3 (binary 011) leaves only skill 3 locked.
	 */
	private boolean isSkillLocked(int bit) {
		return (this.skillLevel & (1 << bit)) == 0;
	}
	
	private boolean isHoveringOverNoIcon(int relativeX, int relativeY, int iconX, int iconY) {
		return relativeX >= iconX && relativeX <= iconX + ICON_SIZE && 
			   relativeY >= iconY && relativeY <= iconY + ICON_SIZE;
	}
	
	/**
	 * Resets the shader colour to opaque white, then draws the state's background stretched over
	 * the whole 300x200 panel.
	 */
	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		ResourceLocation texture = switch (guiState) {
			case 1 -> TEXTURE_STATE1;
			case 2 -> TEXTURE_STATE2;
			// All three locked states use one background; the combo items drawn in m_88315_ tell
			// them apart.
			case 3, 5, 7 -> TEXTURE_STATE3;
			case 4 -> TEXTURE_STATE4;
			case 6 -> TEXTURE_STATE6;
			default -> TEXTURE;
		};
		guiGraphics.m_280163_(texture, leftPos, topPos, 0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_WIDTH, IMAGE_HEIGHT);
	}
	
	private void renderSkillIcons(GuiGraphics guiGraphics) {
	}
	
	private void renderIcon(GuiGraphics guiGraphics, int x, int y) {
		// 渲染图标（不使用缩放，直接绘制）
		guiGraphics.m_280163_(SKILL_ICON, leftPos + x, topPos + y, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
	}
	
	@Override
	public boolean m_7043_() {
		return false;// 打开时不暂停游戏
	}


	// 自定义按钮类：悬停时绘制纹理
	private static class QuickImageButton extends ImageButton {
		/**
		 * The texture size passed in equals the button size, so the whole QUICK_BUTTON_TEXTURE is
		 * used, with an empty message component.
		 */
		public QuickImageButton(int x, int y, int width, int height, OnPress pressAction) {
			super(x, y, width, height, 0, 0, 0, XfoxPhoneScreen.QUICK_BUTTON_TEXTURE, width, height, pressAction, Component.m_237119_());
		}

		/**
		 * Draws the quick texture only while f_93622_ is true, so an f_93624_ quick button shows
		 * only under the mouse.
		 */
		@Override
		public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
			// 注意：这里让 hover 生效，不依赖 active；隐藏由 visible 控制
			if (this.f_93622_) {
				RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
				// Drawn at the fixed 18x18 quick size rather than this button's own width and
				// height; every instance here is made 18x18, so the two agree.
				guiGraphics.m_280163_(QUICK_BUTTON_TEXTURE, this.m_252754_(), this.m_252907_(), 0, 0,
					QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT, QUICK_BUTTON_WIDTH, QUICK_BUTTON_HEIGHT);
			}
		}
	}

	/**
	 * Same main-hand read as in m_7856_; if no phone is held, the old skillLevel stays.
	 */
	private void refreshSkillLevel() {
		if (Minecraft.m_91087_().f_91074_ != null) {
			ItemStack held = Minecraft.m_91087_().f_91074_.m_21205_();
			if (held.m_41720_() instanceof XfoxPhoneItem) {
				this.skillLevel = XfoxPhoneItem.getSkill(held);
			}
		}
	}
}
