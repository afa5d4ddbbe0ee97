/*
 * Defines a villager subclass that sets its profession to VillagerProfession.f_35589_ at spawn and
 * refuses player interaction while the profession is f_35585_. In m_7604_ it adds three trades,
 * only when m_35576_ is 1. A counter advanced in m_8119_ refreshes all offers every 6000 guarded
 * calls. modelFolder returns succubus_sister.
 */
package net.pelrino.xfoxmod.entity.villager;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxSuccubusSisterEntity extends XfoxVillagerEntity {
   /**
    * Guarded call counter for m_8119_. It starts at 0 per instance and is read only modulo 6000.
    */
   private int restockCooldown = 0;

    public XfoxSuccubusSisterEntity(EntityType<? extends XfoxSuccubusSisterEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.m_274367_(1F);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        // The parent's spawn setup runs first, so the profession set below overrides its choice.
        // The parent's result is returned as is.
        pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
        VillagerData villagerData = this.m_7141_();
        // New data is chained from the current data with profession f_35589_ and m_35561_ applied
        // to 1, then stored through m_34375_.
        this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35589_).m_35561_(1));
        this.m_35546_(2);
        return pSpawnData;
    }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Returns FAIL only when the level flag f_46443_ is clear and the profession is f_35585_.
        // The parent handles all other cases.
        if (!this.m_9236_().f_46443_ && this.m_7141_().m_35571_() == VillagerProfession.f_35585_) {
            return InteractionResult.FAIL;
        }

        return super.m_6071_(pPlayer, pHand);
    }

    @Override
    protected void m_7604_() {

        // This is the only branch, so any m_35576_ other than 1 adds no trades here. Of these
        // three, the f_42417_ offer costs the least, 1 item for 1 f_42616_, with 32 uses and 4
        // experience.
        if (this.m_7141_().m_35576_() == 1) { // NOVICE

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42588_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 2, 0.05F));
            f_35261_.add(new MerchantOffer(new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05F));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42417_,1), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05F));

        }
        // Runs after the offers above, so anything the parent appends follows them.
        super.m_7604_();

    }

    @Override
    public String modelFolder(){
        return "succubus_sister";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Restock Cooldown
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            restockCooldown++;

            // Matches counts 6000, 12000 and so on, calling m_45372_ on every offer returned by
            // m_6616_.
            if (restockCooldown % 6000 == 0) {
                for (MerchantOffer offer : m_6616_()) {
                    offer.m_45372_();
                }
            }
        }

    }

}
