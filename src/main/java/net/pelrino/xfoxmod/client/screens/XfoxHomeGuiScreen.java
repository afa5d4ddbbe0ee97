/*
 * Client screen that shows six 80x80 pictures in two rows of three, each with an 18x18 OK button
 * centred under it. Drawing and button placement compute the same column start and row stride from
 * the shared size constants, so changing a constant moves pictures and buttons together. A button
 * press sends XfoxHomeGuiButtonMessage with its index (0 to 5) and the menu's x, y and z to the
 * server, and also runs handleButtonAction on the client with the player taken from the menu. Key
 * 256 is handled here by calling m_6915_ on f_91074_ instead of going through the default key
 * handling.
 */
package net.pelrino.xfoxmod.client.screens;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.init.XfoxmodModScreens;
import net.pelrino.xfoxmod.network.XfoxHomeGuiButtonMessage;
import net.pelrino.xfoxmod.world.inventory.XfoxHomeGuiMenu;

public class XfoxHomeGuiScreen extends AbstractContainerScreen<XfoxHomeGuiMenu> implements XfoxmodModScreens.ScreenAccessor {
	/**
	 * Copied from the menu at construction; the button handlers use these values.
	 */
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;
	ImageButton button_0;
	ImageButton button_1;
	ImageButton button_2;
	ImageButton button_3;
	ImageButton button_4;
	ImageButton button_5;

	// 图片和按钮尺寸配置
	private static final int PICTURE_SIZE = 80; // 图片尺寸（80x80）
	private static final int BUTTON_SIZE = 18; // 按钮尺寸（18x18）
	private static final int PICTURE_SPACING = 10; // 图片间距（10px）
	private static final int PICTURE_TO_BUTTON_SPACING = 5; // 图片与按钮间距（5px）
	private static final int ROW_SPACING = 20; // 行间距（20px）

	public XfoxHomeGuiScreen(XfoxHomeGuiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// 界面宽度：80*3 + 10*2 + 40 = 300px
		this.f_97726_ = 300;
		// 276 tall: the second button row ends at 238 + 18 = 256 from the top, leaving 20 px below
		// it.
		this.f_97727_ = 276;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		this.menuStateUpdateActive = true;
		this.menuStateUpdateActive = false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.setShaderColor(1, 1, 1, 1);
		// Blending is on only while the pictures draw, so their transparent pixels mix with what
		// lies behind, and it is turned off afterwards so later drawing is not affected.
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// 计算图片区域起始位置（居中）
		int totalWidth = (PICTURE_SIZE * 3) + (PICTURE_SPACING * 2); // 三列总宽度
		// With a width of 300 and 260 needed, (300 - 260) / 2 leaves a 20 px margin on each side.
		int startX = this.f_97735_ + (this.f_97726_ - totalWidth) / 2; // 水平居中
		int pictureY = this.f_97736_ + 30; // 图片起始Y坐标（留出顶部空间）

		// 按2行3列排列图片（0-5）
		String[] images = {"0", "1", "2", "3", "4", "5"};
		for (int i = 0; i < images.length; i++) {
			int row = i / 3; // 行索引（0或1）
			int col = i % 3; // 列索引（0,1,2）

			int xPos = startX + col * (PICTURE_SIZE + PICTURE_SPACING);
			// The row stride is 80 + 18 + 5 + 20 = 123, so the second row of pictures starts at
			// top + 153, leaving room for the button row in between.
			int yPos = pictureY + row * (PICTURE_SIZE + BUTTON_SIZE + PICTURE_TO_BUTTON_SPACING + ROW_SPACING);

			// Takes the 80x80 region starting at (40, 40) of each 160x160 texture, which is its
			// centre from 40 to 120 on both axes, not a scaled-down copy of the whole image.
			guiGraphics.m_280163_(
					new ResourceLocation("xfoxmod:textures/screens/xfox_home_" + images[i] + ".png"),
					xPos, yPos, 40.0F, 40.0F,
					PICTURE_SIZE, PICTURE_SIZE,
					PICTURE_SIZE * 2, PICTURE_SIZE * 2 // 纹理尺寸为160x160
			);
		}

		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// 256 is GLFW's Escape key; returning true stops the superclass from handling it as well.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();

		// 按钮布局参数（与图片对应，居中）
		int totalWidth = (PICTURE_SIZE * 3) + (PICTURE_SPACING * 2);
		int startX = this.f_97735_ + (this.f_97726_ - totalWidth) / 2;

		for (int i = 0; i < 6; i++) {
			int row = i / 3; // 行索引（0或1）
			int col = i % 3; // 列索引（0,1,2）

			// 按钮位置（位于对应图片下方，居中）
			int buttonX = startX + col * (PICTURE_SIZE + PICTURE_SPACING) + (PICTURE_SIZE - BUTTON_SIZE) / 2;
			// Row 0 buttons sit at top + 115, 5 px under their pictures; row 1 adds the same 123
			// stride to reach top + 238.
			int buttonY = this.f_97736_ + 30 + PICTURE_SIZE + PICTURE_TO_BUTTON_SPACING
					+ row * (PICTURE_SIZE + BUTTON_SIZE + PICTURE_TO_BUTTON_SPACING + ROW_SPACING);

			// A copy of i is needed because the lambda can only capture an effectively final
			// variable; it fixes each button to its own index.
			int buttonId = i;
			ImageButton button = new ImageButton(
					buttonX, buttonY,
					BUTTON_SIZE, BUTTON_SIZE,
					0, 0, BUTTON_SIZE, // 悬停状态Y偏移
					new ResourceLocation("xfoxmod:textures/screens/xfox_ok.png"),
					BUTTON_SIZE, BUTTON_SIZE * 2, // 纹理尺寸（宽x高，含悬停状态）
					e -> {
						// The message goes to the server and the same action runs locally at once,
						// so each press is handled on both sides.
						XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxHomeGuiButtonMessage(buttonId, x, y, z));
						XfoxHomeGuiButtonMessage.handleButtonAction(entity, buttonId, x, y, z);
					},
					Component.m_237119_()
			);

			// Keeps each button in its numbered field, in addition to registering it below.
			switch (i) {
				case 0: button_0 = button; break;
				case 1: button_1 = button; break;
				case 2: button_2 = button; break;
				case 3: button_3 = button; break;
				case 4: button_4 = button; break;
				case 5: button_5 = button; break;
			}

			this.m_142416_(button);
		}
	}
}
