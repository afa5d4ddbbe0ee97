/*
 * Defines a villager subclass that forces its profession to VillagerProfession.f_35588_ at spawn
 * and refuses player interaction while the profession is f_35585_. It fills its offers in m_7604_
 * with one branch per m_35576_ value from 1 to 5. Values 1 and 2 add trades paid in f_42616_, and
 * each value from 2 to 5 adds a scroll costing 32 f_42616_. A counter advanced in m_8119_
 * refreshes every offer on each 6000th guarded call. modelFolder returns llama_adventurer.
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

public class XfoxLlamaAdventurerEntity extends XfoxVillagerEntity {
   /**
    * Guarded call counter for m_8119_. It starts at 0 per instance and only its remainder modulo
    * 6000 matters.
    */
   private int restockCooldown = 0;

    public XfoxLlamaAdventurerEntity(EntityType<? extends XfoxLlamaAdventurerEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_274367_(1F);
    }

    @Override
    @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      // The parent's spawn result passes through untouched. The profession set afterwards replaces
      // whatever the parent chose.
      pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
      VillagerData villagerData = this.m_7141_();
      // Chains the current data into profession f_35588_ with m_35561_ applied to 1, then stores
      // it through m_34375_.
      this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35588_).m_35561_(1));
      this.m_35546_(2);
      return pSpawnData;
   }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Returns FAIL, skipping the parent, only when the level flag f_46443_ is clear and the
        // profession equals f_35585_. Otherwise the parent decides.
        if (!this.m_9236_().f_46443_ && this.m_7141_().m_35571_() == VillagerProfession.f_35585_) {
            return InteractionResult.FAIL;
        }

        return super.m_6071_(pPlayer, pHand);
    }

    @Override
    protected void m_7604_() {

        // The five branches test exact, mutually exclusive values, so exactly one runs for values
        // 1 to 5 and none runs for any other value. In this branch, the f_42584_ and f_42406_
        // offers pay 1 f_42616_ for 2 items, up to 32 uses, for 4 experience each.
        if (this.m_7141_().m_35576_() == 1) { // NOVICE

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42584_, 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05F));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42516_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 2, 0.05F));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42406_, 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05F));
            f_35261_.add(new MerchantOffer(new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05F));

        }

        if (this.m_7141_().m_35576_() == 2) { // APPRENTICE

            // The scroll offers in this and the next three branches share terms: 32 f_42616_ for
            // one scroll, only 2 uses, 24 experience. Only the scroll item differs by level.
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 32), ItemStack.f_41583_, new ItemStack(XfoxmodModItems.XFOX_MANSION_SCROLL.get(), 1), 0, 2, 24, 0.05F));
            // Also added at this level: 5 f_42616_ for one f_42622_, with 4 uses and 8 experience.
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 5), ItemStack.f_41583_, new ItemStack(Items.f_42622_, 1), 0, 4, 8, 0.05F));

        }

        if (this.m_7141_().m_35576_() == 3){ // JOURNEYMAN

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 32), ItemStack.f_41583_, new ItemStack(XfoxmodModItems.XFOX_BASTION_SCROLL.get(), 1), 0, 2, 24, 0.05F));
            // EMERALDS 32 -> BASTION SCROLL

        }

        if (this.m_7141_().m_35576_() == 4){ // EXPERT

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 32), ItemStack.f_41583_, new ItemStack(XfoxmodModItems.XFOX_SCULK_SCROLL.get(), 1), 0, 2, 24, 0.05F));
            // EMERALDS 32 -> SCULK SCROLL

        }

        if (this.m_7141_().m_35576_() == 5){ // MASTER

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 32), ItemStack.f_41583_, new ItemStack(XfoxmodModItems.XFOX_STRONGHOLD_SCROLL.get(), 1), 0, 2, 24, 0.05F));
            // EMERALDS 32 -> STRONGHOLD SCROLL

        }

        // Called after this class's offers are appended, so anything the parent adds follows them.
        super.m_7604_();

    }

    @Override
    public String modelFolder(){
        return "llama_adventurer";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Restock Cooldown
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            restockCooldown++;

            // True at counts 6000, 12000 and so on. Each time, m_45372_ is called on every offer
            // from m_6616_.
            if (restockCooldown % 6000 == 0) {
                for (MerchantOffer offer : m_6616_()) {
                    offer.m_45372_();
                }
            }
        }

    }

}
