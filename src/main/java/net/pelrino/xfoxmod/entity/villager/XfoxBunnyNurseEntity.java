/*
 * Defines a villager that, at spawn setup, is forced to profession f_35587_ at level 1. It refuses
 * interaction while its profession is f_35585_. m_7604_ appends trades by level before the
 * parent's own step. On each tick where the f_46443_ flag is false and the entity is alive, two
 * counters run: a 200-tick heal that needs a target held at the start of the tick, and a restock
 * every 6000 ticks.
 */
package net.pelrino.xfoxmod.entity.villager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.phys.AABB;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.EntityBoolean;

public class XfoxBunnyNurseEntity extends XfoxVillagerEntity {

    /**
     * Ticks left until the heal may fire again; 0 means ready.
     */
    private int healCooldown = 0;
    private int restockCooldown = 0;

    public XfoxBunnyNurseEntity(EntityType<? extends XfoxBunnyNurseEntity> t, Level world) {
        super(t, world);
        this.m_274367_(1);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficultyInstance, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        spawnData = super.m_6518_(level, difficultyInstance, spawnType, spawnData, dataTag);
        VillagerData villagerData = m_7141_();
        // Replaces whatever profession the parent setup assigned with f_35587_ at level 1.
        this.m_34375_(villagerData.m_35565_(VillagerProfession.f_35587_).m_35561_(1));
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
        // The branch is chosen by the m_35576_ value, and a value other than 1 or 2 adds nothing
        // here. In each MerchantOffer the four numbers are starting uses, max uses, experience and
        // price multiplier, so this first offer allows 16 uses and gives 2 experience.
        if (this.m_7141_().m_35576_() == 1) {
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42401_, 4),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 16, 2, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(XfoxmodModItems.XFOX_DEMON_FLESH.get(), 2),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 32, 4, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42485_, 4),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 16, 2, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42579_, 4),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 16, 2, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42658_, 4),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 16, 2, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42581_, 4),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 16, 2, 0.05f
            ));
        }
        if (this.m_7141_().m_35576_() == 2) {
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42546_, 1),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42616_, 1),
                    0, 64, 4, 0.05f
            ));
            this.f_35261_.add(new MerchantOffer(
                    new ItemStack(Items.f_42616_, 5),
                    ItemStack.f_41583_,
                    new ItemStack(Items.f_42636_, 1),
                    0, 4, 8, 0.05f
            ));
        }
        super.m_7604_();
    }

    @Override
    public void m_8119_() {
        // Read before super.m_8119_, so the heal decision uses the target held at the start of
        // this tick.
        LivingEntity target = m_5448_();
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            // 技能处理
            if (healCooldown > 0) healCooldown--;
            // With the cooldown at 0 and no target, the heal stays ready and fires on the first
            // counted tick that starts with a target. After it fires, 200 decrements must pass
            // before the next heal.
            if (healCooldown <= 0 && target != null) {
                performHealSkill();
                healCooldown = 200;
            }

            // 每5分钟（6000 tick）刷新交易
            restockCooldown++;
            // Never reset, so m_45372_ runs on each offer from m_6616_ at counts 6000, 12000 and
            // so on.
            if (restockCooldown % 6000 == 0) {
                this.m_6616_().forEach(MerchantOffer::m_45372_);
            }
        }
    }

    private void performHealSkill() {
        // Grows this entity's box by 10 on each side and selects every entity except this one that
        // isFriend accepts.
        AABB area = this.m_20191_().m_82400_(10.0);
        List<LivingEntity> entities = this.m_9236_().m_6443_(
                LivingEntity.class,
                area,
                entity -> entity != this && EntityBoolean.isFriend(entity)
        );

        for (LivingEntity entity : entities) {
            // The amount is 40% of this nurse's m_21233_ value, not the patient's. For example, a
            // value of 20 heals 8 on each entity.
            entity.m_5634_((float) (0.4 * this.m_21233_()));
        }
    }

    @Override
    public String modelFolder() {
        return "bunny_nurse";
    }

}
