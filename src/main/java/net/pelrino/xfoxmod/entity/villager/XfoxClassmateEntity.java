/*
 * Defines a villager that, at spawn setup, is forced to profession f_35594_ at level 1. It refuses
 * interaction while its profession is f_35585_. m_7604_ adds trades for m_35576_ values 1 to 3,
 * including enchanted books built for one offer each, then runs the parent step. While alive and
 * with the f_46443_ flag false, a tick counter restocks offers every 6000 ticks.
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
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.pelrino.xfoxmod.init.XfoxmodModItems;

public class XfoxClassmateEntity extends XfoxVillagerEntity {

    private int restockCooldown = 0;

    public XfoxClassmateEntity(EntityType<? extends XfoxClassmateEntity> t, Level world) {
        super(t, world);
        this.m_274367_(1);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficultyInstance, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficultyInstance, spawnType, spawnData, dataTag);
        VillagerData villagerData = m_7141_();
        // Sets the profession and level after the parent setup, overriding the parent's choice.
        this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35594_).m_35561_(1));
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
        // In each MerchantOffer the four numbers are starting uses, max uses, experience and price
        // multiplier. Level 1 has three offers, each paid in f_42616_.
        if (this.m_7141_().m_35576_() == 1) {
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42517_, 2),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 32, 4, 0.05f
            ));
            // Buys a single f_42690_ for two f_42616_, allowing up to 64 uses.
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42690_, 1),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 2),
                    0, 64, 8, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 32, 4, 0.05f
            ));
        }
        if (this.m_7141_().m_35576_() == 2) {
            // A fresh single-item stack is made in each branch, so the level-2 and level-3 book
            // offers never share a stack. m_41153_ writes an f_44987_ entry at level 3 onto it.
            ItemStack enchantedBook = new ItemStack(Items.f_42690_);
            EnchantedBookItem.m_41153_(enchantedBook, new EnchantmentInstance(
                    Enchantments.f_44987_, 3
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 16),
                    ItemStack.f_41583_,
                    enchantedBook,
                    0, 5, 4, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 2),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42563_, 1),
                    0, 4, 8, 0.05f
            ));
        }
        // Level 3 repeats the book pattern with f_44962_ at level 1 and the same 16-f_42616_ price
        // and 5 uses.
        if (this.m_7141_().m_35576_() == 3) {
            ItemStack enchantedBook = new ItemStack(Items.f_42690_);
            EnchantedBookItem.m_41153_(enchantedBook, new EnchantmentInstance(
                    Enchantments.f_44962_, 1
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 16),
                    ItemStack.f_41583_,
                    enchantedBook,
                    0, 5, 4, 0.05f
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
            // The counter only increases, so m_45372_ runs on each offer from m_6616_ at counts
            // 6000, 12000 and so on.
            if (restockCooldown % 6000 == 0) {
                this.m_6616_().forEach(MerchantOffer::m_45372_);
            }
        }
    }

}
