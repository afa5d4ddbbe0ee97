/*
 * Defines a villager subclass whose spawn hook always replaces the profession with
 * VillagerProfession.f_35590_, whose player interaction hook refuses players while the profession
 * is f_35585_, and whose m_7604_ appends a fixed trade list chosen by the value of m_35576_. Each
 * guarded call of m_8119_ advances a private counter, and every 6000th count refreshes all current
 * offers. modelFolder returns the folder name lamb_maid.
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

public class XfoxLambMaidEntity extends XfoxVillagerEntity {
   /**
    * Counts guarded calls of m_8119_. It starts at 0 for each new instance and is only read modulo
    * 6000.
    */
   private int restockCooldown = 0;

    public XfoxLambMaidEntity(EntityType<? extends XfoxLambMaidEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);

        this.m_274367_(1F);
    }

  @Override
  @Nullable
   public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
      // The parent's result is kept and returned unchanged. The profession change below runs after
      // the parent's setup, so it overrides whatever profession that setup chose.
      pSpawnData = super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
      VillagerData villagerData = this.m_7141_();
      // Builds new data by chaining: the current data with profession f_35590_, then m_35561_
      // applied with 1. The result is stored back through m_34375_.
      this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35590_).m_35561_(1));
      this.m_35546_(2);
      return pSpawnData;
   }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Returns FAIL without calling the parent only when the level flag f_46443_ is clear and
        // the profession is f_35585_. Every other case goes to the parent's handling.
        if (!this.m_9236_().f_46443_ && this.m_7141_().m_35571_() == VillagerProfession.f_35585_) {
            return InteractionResult.FAIL;
        }

        return super.m_6071_(pPlayer, pHand);
    }

    // Add trades
    @Override
    protected void m_7604_() {

        // Each branch tests one exact value, so any m_35576_ other than 1 or 2 adds nothing here.
        // After the three stacks, each MerchantOffer takes uses so far (0), maximum uses,
        // experience and a 0.05 price multiplier. For example, the first offer takes 4 f_41870_
        // for 1 f_42616_, at most 16 times, for 1 experience.
        if (this.m_7141_().m_35576_() == 1){ // NOVICE

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_41870_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 1, 0.05f));
            f_35261_.add(new MerchantOffer(new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 2, 0.05f));

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42405_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 1, 0.05f));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42620_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 2, 0.05f));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42619_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 2, 0.05f));
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42732_, 4), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 16, 2, 0.05f));
        }

        if (this.m_7141_().m_35576_() == 2){ // APPRENTICE

            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_41876_, 2), ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1), 0, 32, 4, 0.05f));

            // This trade runs the other way: 5 f_42616_ for one f_42639_, capped at 4 uses and
            // worth 8 experience.
            f_35261_.add(new MerchantOffer(new ItemStack(Items.f_42616_, 5), ItemStack.f_41583_, new ItemStack(Items.f_42639_, 1), 0, 4, 8, 0.05f));

        }

        // Runs after this class's offers are appended, so anything the parent adds to f_35261_
        // comes after them.
        super.m_7604_();
    }

    @Override
    public String modelFolder(){
        return "lamb_maid";
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Restock Cooldown
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            restockCooldown++;

            // Fires at counts 6000, 12000 and so on, then calls m_45372_ on every offer returned
            // by m_6616_.
            if (restockCooldown % 6000 == 0) {
                for (MerchantOffer offer : m_6616_()) {
                    offer.m_45372_();
                }
            }
        }

    }

}
