// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager: plain host code written from the mod's callers.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);
    private int villagerXp;
    protected MerchantOffers f_35261_;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData m_7141_() { return villagerData; }

    public void m_34375_(VillagerData data) {
        if (data.m_35571_() != villagerData.m_35571_()) f_35261_ = null;
        villagerData = data;
    }

    public void m_35546_(int xp) { villagerXp = xp; }

    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    /**
     * Adds no offers in this stub, so the list built in m_6616_ stays empty unless a subclass
     * fills it; Minecraft's Villager fills it from the profession's trade table.
     */
    protected void m_7604_() {}
    protected SoundEvent m_7515_() { return null; }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (!m_6084_() || m_6162_()) return super.m_6071_(player, hand);
        if (!m_6616_().isEmpty() && !m_9236_().m_5776_()) player.m_5893_(new SimpleMenuProvider((id, inv, p) -> new MerchantMenu(id, inv, m_6616_()), m_5446_()));
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    /**
     * Writes only profession, level and xp; Minecraft's Villager also saves the villager type and
     * the trade offers.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag data = new CompoundTag();
        data.m_128359_("profession", String.valueOf(BuiltInRegistries.f_256735_.m_7981_(villagerData.m_35571_())));
        data.m_128405_("level", villagerData.m_35576_());
        tag.m_128365_("VillagerData", data);
        tag.m_128405_("Xp", villagerXp);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("VillagerData")) {
            CompoundTag data = tag.m_128469_("VillagerData");
            VillagerProfession p = BuiltInRegistries.f_256735_.m_7745_(new ResourceLocation(data.m_128461_("profession")));
            villagerData = new VillagerData(p == null ? VillagerProfession.f_35585_ : p, data.m_128451_("level"));
        }
        villagerXp = tag.m_128451_("Xp");
    }
}
