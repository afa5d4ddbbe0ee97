/*
 * Client-side button handlers for the XfoxDing screen. Each one checks that a local player exists
 * and that the open screen is an XfoxDingScreen. It then takes the block entity from that screen's
 * menu and sends the server an XfoxDingOpenMenuPacket with the block entity's position and a fixed
 * number. The handlers share no state, can be called in any order, and do nothing when the check
 * fails. The number sent does not follow the method name: handleButton3 sends 5, handleButton4
 * sends 6 and handleButton6 sends 3.
 */
package net.pelrino.xfoxmod.network;

import net.minecraft.client.Minecraft;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingScreen;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;

public class XfoxDingGuiButtonMessageA {

    /**
     * Sends 1. The screen's menu is cast to XfoxDingMenu, so it must be of that type. Its block
     * entity must be set, because the position is read from it without a null check.
     */
    public static void handleButton1() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
            XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 1));
        }
    }

    public static void handleButton2() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
            XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 2));
        }
    }

    /**
     * Sends 5, not 3; each button's number is chosen on its own and is not taken from the method
     * name.
     */
    public static void handleButton3() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
            XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 5));
        }
    }

    public static void handleButton4() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
            XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 6));
        }
    }

    /**
     * Sends 3; this class has no handleButton5, so the numbering of the handlers has a gap.
     */
    public static void handleButton6() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingScreen) {
            XfoxDingScreen currentScreen = (XfoxDingScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 3));
        }
    }

    /**
     * Private, so the class is used only through its static handlers.
     */
    private XfoxDingGuiButtonMessageA() {
    }
}
