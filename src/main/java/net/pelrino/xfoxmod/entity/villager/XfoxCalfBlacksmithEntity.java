/*
 * Defines a villager that, at spawn setup, is forced to profession f_35586_ at level 1. It refuses
 * interaction while its profession is f_35585_. m_7604_ adds two trades at level 1 and one at
 * level 2, then runs the parent step. While alive and with the f_46443_ flag false, each tick
 * advances a counter that restocks offers every 6000 ticks.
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

public class XfoxCalfBlacksmithEntity extends XfoxVillagerEntity {

    /**
     * Starts at 0 on construction and only ever increases.
     */
    private int restockCooldown = 0;

    public XfoxCalfBlacksmithEntity(EntityType<? extends XfoxCalfBlacksmithEntity> t, Level world) {
        super(t, world);
        this.m_274367_(1);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficultyInstance, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficultyInstance, spawnType, spawnData, dataTag);
        VillagerData villagerData = m_7141_();
        // Sets the profession and level after the parent setup, so the parent's choice does not
        // survive.
        this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35586_).m_35561_(1));
        this.m_35546_(2);
        return spawnData;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // 无职业的村民不可交易
        if (!m_9236_().f_46443_) {
            if (this.m_7141_().m_35571_() == VillagerProfession.f_35585_) {
                return InteractionResult.FAIL;
            }
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected void m_7604_() {
        // The four numbers are starting uses, max uses, experience and price multiplier. This
        // offer takes two XFOX_DEMON_FLESH for one f_42616_, up to 32 times.
        if (this.m_7141_().m_35576_() == 1) {
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2),
                    ItemStack.f_41583_, new ItemStack(Items.f_42616_, 1),
                    0, 32, 2, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 4),
                    ItemStack.f_41583_, new ItemStack(Items.f_42455_, 1),
                    0, 16, 1, 0.05f
            ));
        }
        // A level-2 offer with only 4 uses but 8 experience each; levels above 2 add nothing here.
        if (this.m_7141_().m_35576_() == 2) {
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 5),
                    ItemStack.f_41583_, new ItemStack(Items.f_42554_, 1),
                    0, 4, 8, 0.05f
            ));
        }
        super.m_7604_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {

            // 每5分钟（6000 tick）刷新交易
            restockCooldown++;
            // Fires at counts 6000, 12000 and so on, calling m_45372_ on each offer from m_6616_.
            if (restockCooldown % 6000 == 0) {
                this.m_6616_().forEach(MerchantOffer::m_45372_);
            }
        }
    }

    @Override
    public String modelFolder() {
        return "calf_blacksmith";
    }

}
