/*
 * Container screen for a stonecutter-style menu that draws a fixed background, one extra icon and
 * two display-only item stacks with hover labels. The level, block coordinates and player are
 * copied from the menu when the screen is built. Each frame draws the backdrop, then the
 * container's own pass, then tooltips. The labels for the two drawn items come from the m_280003_
 * override.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.init.XfoxmodModScreens;
import net.pelrino.xfoxmod.world.inventory.XfoxStonecutterGuiMenu;

public class XfoxStonecutterGuiScreen extends AbstractContainerScreen<XfoxStonecutterGuiMenu> implements XfoxmodModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	public XfoxStonecutterGuiScreen(XfoxStonecutterGuiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		
		// The background blit also uses these two values as its texture size, so the texture and
		// the panel must both stay 176 by 166.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}
	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}
	private static final ResourceLocation texture = new ResourceLocation("xfoxmod:textures/screens/xfox_stonecutter_gui.png");
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // 1. 先渲染背景
        this.m_280273_(guiGraphics); // 渲染半透明黑色背景
        
        // 2. 调用父类渲染（此时会调用我们重写的renderBg）
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        
        // 3. 渲染工具提示等
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // 重置颜色
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
		// Blending is switched on for the background and icons and switched off again at the end
		// of this method.
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
        
        // 渲染自定义背景
        guiGraphics.m_280163_(texture, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        
        // 渲染jian.png图标
        guiGraphics.m_280163_(new ResourceLocation("xfoxmod:textures/screens/xfox_jian.png"), 
                              this.f_97735_ + 61, this.f_97736_ + 18, 0, 0, 18, 18, 18, 18);

        // 绘制静态物品
        int startX = this.f_97735_ + 34;
        int startY = this.f_97736_ + 9;
        
        // 第一个位置 - 青金石
        renderStaticItem(guiGraphics, startX, startY, Items.f_42534_);
        
        // 第二个位置 - 紫水晶碎片
        renderStaticItem(guiGraphics, startX, startY + 18, Items.f_151049_);
       
	   RenderSystem.disableBlend();
    }
    
    private void renderStaticItem(GuiGraphics guiGraphics, int x, int y, Item item) {
        // 创建物品堆
        ItemStack itemStack = new ItemStack(item);
        
        // 渲染物品
        guiGraphics.m_280480_(itemStack, x, y);
        
    }
	@Override
    public boolean m_7933_(int key, int b, int c) {
        // Key code 256 closes through the player instead of the default path, and the key is
        // consumed.
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }
@Override
protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    // 检查是否悬停在第一个物品上
    if (mouseX >= this.f_97735_ + 34 && mouseX <= this.f_97735_ + 50 &&
        mouseY >= this.f_97736_ + 9 && mouseY <= this.f_97736_ + 25) {
            
        // 标签以GUI左上角为原点绘制，因此使用相对坐标
        guiGraphics.m_280557_(this.f_96547_, Component.m_237115_("item.minecraft.lapis_lazuli"), mouseX - this.f_97735_, mouseY - this.f_97736_);
    } 
    // 检查是否悬停在第二个物品上
    else if (mouseX >= this.f_97735_ + 34 && mouseX <= this.f_97735_ + 50 &&
        mouseY >= this.f_97736_ + 9 + 18 && mouseY <= this.f_97736_ + 25 + 18) {
        
        guiGraphics.m_280557_(
            this.f_96547_, 
            Component.m_237115_("item.minecraft.amethyst_shard"), 
            mouseX - this.f_97735_, 
            mouseY - this.f_97736_
        );
    }
    
}
	
    @Override
    public void m_7856_() {
        super.m_7856_();
    }
    
}
