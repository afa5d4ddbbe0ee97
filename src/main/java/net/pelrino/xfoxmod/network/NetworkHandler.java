/*
 * Creates the Forge SimpleChannel named xfoxmod:main, which accepts only the protocol string "1"
 * on both client and server. register() has an empty body, and packetId stays at 0 within this
 * class.
 */
package net.pelrino.xfoxmod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both acceptance predicates compare against PROTOCOL_VERSION, so a peer that reports any
	 * other string is refused.
	 */
	public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
			ResourceLocation.m_135820_("xfoxmod:main"),
			() -> PROTOCOL_VERSION,
			version -> PROTOCOL_VERSION.equals(version),
			version -> PROTOCOL_VERSION.equals(version));

	private static int packetId = 0;

	public static void register() {
	}
}
