// Stand-in for Minecraft's net.minecraft.world.item.trading.MerchantOffer: plain host code written from the mod's callers.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, costB, result;
    private int uses;
    private final int maxUses;

    /**
     * The xp and price multiplier arguments are dropped; Minecraft keeps both.
     */
    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
    }

    public void m_45372_() { uses = 0; }

    // Stand-in only, for MerchantMenu: the result these payments buy (empty if they fall short or the offer is used up), and paying for it.
    public ItemStack standInResult(ItemStack a, ItemStack b) { return uses < maxUses && pays(baseCostA, a) && pays(costB, b) ? result.m_41777_() : ItemStack.f_41583_; }

    public void standInTake(ItemStack a, ItemStack b) {
        a.m_41774_(baseCostA.m_41613_());
        b.m_41774_(costB.m_41613_());
        uses++;
    }

    private static boolean pays(ItemStack cost, ItemStack paid) { return cost.m_41619_() || paid.m_41720_() == cost.m_41720_() && paid.m_41613_() >= cost.m_41613_(); }
}
