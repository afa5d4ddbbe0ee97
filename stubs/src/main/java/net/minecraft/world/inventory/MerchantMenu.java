// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

// Opened by Villager.m_6071_: slots 0-1 take the payment, slot 2 shows what the first offer they pay for gives, 3-38 the player's inventory.
public class MerchantMenu extends AbstractContainerMenu {
    private final MerchantOffers offers;
    private MerchantOffer chosen;
    private boolean updating;
    private final SimpleContainer trade = new SimpleContainer(3) {
        @Override public void m_6596_() { update(); }
    };

    public MerchantMenu(int id, Inventory inv, MerchantOffers offers) {
        super(null, id);
        this.offers = offers;
        m_38897_(new Slot(trade, 0, 136, 37));
        m_38897_(new Slot(trade, 1, 162, 37));
        m_38897_(new Slot(trade, 2, 220, 37) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // Only the payment is taken; Minecraft also notifies the merchant and awards the
                // trade statistic.
                if (chosen != null) chosen.standInTake(trade.m_8020_(0), trade.m_8020_(1));
                update();
            }
        });
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inv, i, 0, 0));
    }

    private void update() {
        if (updating) return;
        updating = true;
        // First payable offer wins; Minecraft tries the offer selected in the trade list first.
        chosen = offers.stream().filter(o -> !o.standInResult(trade.m_8020_(0), trade.m_8020_(1)).m_41619_()).findFirst().orElse(null);
        trade.m_6836_(2, chosen == null ? ItemStack.f_41583_ : chosen.standInResult(trade.m_8020_(0), trade.m_8020_(1)));
        updating = false;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        for (int i = 0; i < 2; i++) if (!player.m_150109_().m_36054_(trade.m_8016_(i))) player.m_36176_(trade.m_8020_(i), false);
    }
}
