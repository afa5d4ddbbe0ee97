/*
 * Client-side helpers, one per screen button, each sending an XfoxDingOpenMenuPacket to the
 * server. The packet carries the block entity's m_58899_ value and a menu number. Each helper acts
 * only while the local player field is non-null and the current screen is an XfoxDingScreen;
 * otherwise it does nothing. Button helpers map to menu numbers as follows: 1 to 1, 2 to 4, 3 to
 * 5, 4 to 7 and 6 to 3.
 */
package net.pelrino.xfoxmod.network;

import net.minecraft.client.Minecraft;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingScreen;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;

public class XfoxDingGuiButtonMessage {

	public static void handleButton1() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
			XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
			// The block entity is read from the screen's menu on each press rather than stored, so
			// it always matches the screen that is open.
			XfoxDingBlockEntity blockEntity = ((XfoxDingMenu) currentScreen.m_6262_()).getBlockEntity();
			// 发送网络消息到服务端打开对应菜单
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 1));
		}
	}

	public static void handleButton2() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
			XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
			XfoxDingBlockEntity blockEntity = ((XfoxDingMenu) currentScreen.m_6262_()).getBlockEntity();
			// 发送网络消息到服务端打开对应菜单
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 4));
		}
	}

	public static void handleButton3() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
			XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
			XfoxDingBlockEntity blockEntity = ((XfoxDingMenu) currentScreen.m_6262_()).getBlockEntity();
			// 发送网络消息到服务端打开对应菜单
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 5));
		}
	}

	public static void handleButton4() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
			XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
			XfoxDingBlockEntity blockEntity = ((XfoxDingMenu) currentScreen.m_6262_()).getBlockEntity();
			// 发送网络消息到服务端打开对应菜单
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 7));
		}
	}

	public static void handleButton6() {
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
			XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
			XfoxDingBlockEntity blockEntity = ((XfoxDingMenu) currentScreen.m_6262_()).getBlockEntity();
			// 发送网络消息到服务端打开对应菜单
			XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 3));
		}
	}

	/**
	 * The private constructor stops other classes from creating instances, so only the static
	 * helpers are used.
	 */
	private XfoxDingGuiButtonMessage() {
	}
}
