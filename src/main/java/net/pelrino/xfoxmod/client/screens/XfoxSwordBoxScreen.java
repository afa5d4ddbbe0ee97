/*
 * Container screen for a sword box block that shows open and close buttons, a sword item icon and
 * a hover description. Each button click sends an XfoxSwordBoxButtonMessage to the server, with 0
 * for open and 1 for close, and also runs the same action for the client player. On each frame the
 * open state is read back from the menu's block entity, and one of the two buttons is drawn with
 * an active overlay.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxSwordBoxBlockEntity;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.network.XfoxSwordBoxButtonMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxSwordBoxMenu;

public class XfoxSwordBoxScreen extends AbstractContainerScreen<XfoxSwordBoxMenu> {
	// 纹理资源
	private static final ResourceLocation TEXTURE = new ResourceLocation("xfoxmod:textures/screens/xfox_sword_box_gui.png");
	
	// 按钮纹理
	private static final ResourceLocation BUTTON_OPEN = new ResourceLocation("xfoxmod:textures/screens/xfox_swordbox_1.png");
	private static final ResourceLocation BUTTON_CLOSE = new ResourceLocation("xfoxmod:textures/screens/xfox_swordbox_2.png");
	private static final ResourceLocation BUTTON_OPEN_ACTIVE = new ResourceLocation("xfoxmod:textures/screens/xfox_swordbox_3.png");
	private static final ResourceLocation BUTTON_CLOSE_ACTIVE = new ResourceLocation("xfoxmod:textures/screens/xfox_swordbox_4.png");
	
	// 布局常量
	private static final int BUTTON_WIDTH = 18;
	private static final int BUTTON_HEIGHT = 18;
	
	/**
	 * Every position below is an offset from the panel's top left corner and is added to f_97735_
	 * and f_97736_ wherever it is used.
	 */
	private static final int BUTTON_OPEN_X = 124;
	private static final int BUTTON_OPEN_Y = 13;
	private static final int BUTTON_CLOSE_X = 142;
	private static final int BUTTON_CLOSE_Y = 13;
	
	private static final int SWORD_SLOT_X = 17;
	private static final int SWORD_SLOT_Y = 14;
	
	private static final int ITEM_ICON_X = 35;
	private static final int ITEM_ICON_Y = 14;
	
	private static final int TOOLTIP_X = 53;
	private static final int TOOLTIP_Y = 14;
	private static final int TOOLTIP_WIDTH = 18;
	private static final int TOOLTIP_HEIGHT = 18;
	
	// 按钮控件
	private ImageButton buttonOpen;
	private ImageButton buttonClose;
	
	// 剑图标物品栈
	private final ItemStack stoneSwordIcon = new ItemStack(XfoxmodModItems.XFOX_STONE_SWORD.get());

	public XfoxSwordBoxScreen(XfoxSwordBoxMenu menu, Inventory playerInventory, Component title) {
		// The passed title is ignored, and Component.m_237119_() is given to the superclass
		// instead.
		super(menu, playerInventory, Component.m_237119_());
		this.f_97726_ = 176;
		this.f_97727_ = 166;
		this.f_97728_ = 8;
		this.f_97729_ = 6;
		this.f_97730_ = 8;
		// Derived from the panel height: 166 - 94 = 72.
		this.f_97731_ = this.f_97727_ - 94;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		
		// 创建正常的按钮
		this.buttonOpen = new ImageButton(
			this.f_97735_ + BUTTON_OPEN_X, 
			this.f_97736_ + BUTTON_OPEN_Y, 
			BUTTON_WIDTH, BUTTON_HEIGHT, 
			0, 0, BUTTON_WIDTH, 
			BUTTON_OPEN, 18, 36, 
			button -> handleOpenButton()
		);
		this.m_142416_(buttonOpen);
		
		this.buttonClose = new ImageButton(
			this.f_97735_ + BUTTON_CLOSE_X, 
			this.f_97736_ + BUTTON_CLOSE_Y, 
			BUTTON_WIDTH, BUTTON_HEIGHT, 
			0, 0, BUTTON_WIDTH, 
			BUTTON_CLOSE, 18, 36, 
			button -> handleCloseButton()
		);
		this.m_142416_(buttonClose);
	}
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // 渲染背景
        guiGraphics.m_280163_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, 
                             this.f_97726_, this.f_97727_, 176, 166);

        // 渲染剑图标 (物品)
        renderSwordIcon(guiGraphics);
	}
    
	@Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order: backdrop, then the container pass with background and icon, then the active
        // overlays over the buttons, then the standard tooltips, then the description tooltip.
        this.m_280273_(guiGraphics);

        // 渲染主GUI内容
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 渲染按钮状态
        renderStateIcons(guiGraphics);
        
        // 渲染工具提示
        this.m_280072_(guiGraphics, mouseX, mouseY);
        
        // 渲染物品槽工具提示
        renderTooltipIfHovered(guiGraphics, mouseX, mouseY);
    }

    private void renderSwordIcon(GuiGraphics guiGraphics) {
        int x = this.f_97735_ + ITEM_ICON_X;
        int y = this.f_97736_ + ITEM_ICON_Y;
        
        // 渲染石剑图标 (物品)
        guiGraphics.m_280480_(stoneSwordIcon, x, y);
        
        // 渲染物品的数量和状态
        guiGraphics.m_280370_(this.f_96547_, stoneSwordIcon, x, y);
    }
	
	private void renderTooltipIfHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// 转换为相对于GUI左上角的坐标进行比较
		int relativeX = mouseX - this.f_97735_;
		int relativeY = mouseY - this.f_97736_;
		
		// 检查鼠标是否悬停在提示区域
		if (relativeX >= TOOLTIP_X && relativeX <= TOOLTIP_X + 18 &&
			relativeY >= TOOLTIP_Y && relativeY <= TOOLTIP_Y + 18) {
				
			// 使用屏幕绝对坐标显示工具提示
			Component tooltipText = Component.m_237115_("item.xfoxmod.xfox_sword_box.description_1");
			guiGraphics.m_280557_(this.f_96547_, tooltipText, mouseX, mouseY);
		}
	}
	
	private void renderStateIcons(GuiGraphics guiGraphics) {
		// Exactly one overlay is drawn: over the open button when the box is open, otherwise over
		// the close button.
		boolean isOpen = getSwordBoxOpenState();
		
		// 渲染"Open"按钮的状态
		if (isOpen) {
			// 高亮显示当前状态
			guiGraphics.m_280163_(BUTTON_OPEN_ACTIVE, 
								this.f_97735_ + BUTTON_OPEN_X, this.f_97736_ + BUTTON_OPEN_Y, 
								0, 0, BUTTON_WIDTH, BUTTON_HEIGHT,
								BUTTON_WIDTH, BUTTON_HEIGHT);
		}
		
		// 渲染"Close"按钮的状态
		if (!isOpen) {
			// 高亮显示当前状态
			guiGraphics.m_280163_(BUTTON_CLOSE_ACTIVE, 
								this.f_97735_ + BUTTON_CLOSE_X, this.f_97736_ + BUTTON_CLOSE_Y, 
								0, 0, BUTTON_WIDTH, BUTTON_HEIGHT,
								BUTTON_WIDTH, BUTTON_HEIGHT);
		}
	}
	
	// 处理开启按钮点击
	private void handleOpenButton() {
		// Does nothing unless both the client and its local player are present.
		if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
			BlockPos blockPos = this.f_97732_.getBlockPos();
			
			// 发送网络包到服务器
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxSwordBoxButtonMessage(0, blockPos));
			
			// 本地更新剑盒状态
			XfoxSwordBoxButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 0, blockPos);
		}
	}
	
	// 处理关闭按钮点击
	private void handleCloseButton() {
		if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
			BlockPos blockPos = this.f_97732_.getBlockPos();
			
			// 发送网络包到服务器
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxSwordBoxButtonMessage(1, blockPos));
			
			// 本地更新剑盒状态
			XfoxSwordBoxButtonMessage.handleButtonAction(this.f_96541_.f_91074_, 1, blockPos);
		}
	}
	
	// 获取剑盒打开状态
	private boolean getSwordBoxOpenState() {
		// When the block entity is missing or of another type, this returns false, so the close
		// button is shown as active.
		if (this.f_97732_.getBlockEntity() instanceof XfoxSwordBoxBlockEntity blockEntity) {
			return blockEntity.isXfoxOpen();
		}
		return false;
	}
}
