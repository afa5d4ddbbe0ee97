/*
 * Client-side handlers for the XfoxDing weapon screen, built the same way as the main screen's
 * handlers. Each checks for a local player and an open XfoxDingWeaponScreen, and reads the block
 * entity from that screen's menu, cast to XfoxDingMenu. It then sends an XfoxDingOpenMenuPacket
 * with the block entity's position and a fixed number: buttons 1, 2 and 3 send 4, 7 and 6, and the
 * back button sends 0. Nothing happens when another screen is open.
 */
package net.pelrino.xfoxmod.network;

import net.minecraft.client.Minecraft;
import net.pelrino.xfoxmod.XfoxmodMod;
import net.pelrino.xfoxmod.block.entity.XfoxDingBlockEntity;
import net.pelrino.xfoxmod.client.screens.XfoxDingWeaponScreen;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;

public class XfoxDingGuiButtonMessageC {

    /**
     * Sends 4. The menu behind a weapon screen must be an XfoxDingMenu for this cast to succeed,
     * and its block entity's position is read directly.
     */
    public static void handleButton1() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingWeaponScreen) {
            XfoxDingWeaponScreen currentScreen = (XfoxDingWeaponScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 4));
        }
    }

    public static void handleButton2() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingWeaponScreen) {
            XfoxDingWeaponScreen currentScreen = (XfoxDingWeaponScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 7));
        }
    }

    /**
     * Sends 6, the same number that handleButton4 of the main screen's handlers sends.
     */
    public static void handleButton3() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingWeaponScreen) {
            XfoxDingWeaponScreen currentScreen = (XfoxDingWeaponScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 6));
        }
    }

    /**
     * Sends 0, the only handler in either class that uses that number.
     */
    public static void handleBackButton() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null && minecraft.f_91080_ instanceof XfoxDingWeaponScreen) {
            XfoxDingWeaponScreen currentScreen = (XfoxDingWeaponScreen) minecraft.f_91080_;
            net.pelrino.xfoxmod.world.inventory.XfoxDingMenu menu = (net.pelrino.xfoxmod.world.inventory.XfoxDingMenu) currentScreen.m_6262_();
            XfoxDingBlockEntity blockEntity = menu.getBlockEntity();
            XfoxmodMod.PACKET_HANDLER.sendToServer(new XfoxDingOpenMenuPacket(blockEntity.m_58899_(), 0));
        }
    }

    /**
     * Private, since the class holds only static handlers.
     */
    private XfoxDingGuiButtonMessageC() {
    }
}
