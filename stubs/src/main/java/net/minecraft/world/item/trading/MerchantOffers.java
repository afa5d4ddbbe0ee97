// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffers: plain host code written from the mod's callers.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
}
