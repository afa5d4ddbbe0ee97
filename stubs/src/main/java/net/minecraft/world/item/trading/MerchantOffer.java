// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer: plain host code written from the mod's callers.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private int uses;
    private final int maxUses, xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public void m_45372_() { uses = 0; }
}
