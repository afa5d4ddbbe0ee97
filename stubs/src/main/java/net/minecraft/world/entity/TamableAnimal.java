// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal: plain host code written from the mod's callers.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame, orderedToSit;
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean tame) { this.tame = tame; }
    public UUID m_21805_() { return owner; }
    public void m_21816_(UUID owner) { this.owner = owner; }

    public void m_21828_(Player player) {
        // The game also fires the tame-animal advancement trigger for a server player; this stub
        // only sets the tame flag and the owner.
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public boolean m_21830_(LivingEntity entity) { return entity == m_269323_(); }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean sit) { orderedToSit = sit; }

    @Override
    public boolean m_7307_(Entity other) {
        if (tame) {
            LivingEntity o = m_269323_();
            if (other == o) return true;
            if (o != null) return o.m_7307_(other);
        }
        return super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128379_("Sitting", orderedToSit);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            owner = tag.m_128342_("Owner");
            tame = true;
        }
        orderedToSit = tag.m_128471_("Sitting");
    }
}
