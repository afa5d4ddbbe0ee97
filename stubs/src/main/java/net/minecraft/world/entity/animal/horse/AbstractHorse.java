// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse: plain host code written from the mod's callers.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    private UUID owner;
    private boolean tamed;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public UUID m_21805_() { return owner; }
    public void m_30586_(UUID owner) { this.owner = owner; }
    public void m_30651_(boolean tamed) { this.tamed = tamed; }

    /**
     * Writes only the Tame flag and the owner UUID; Minecraft's AbstractHorse also saves temper,
     * breeding and saddle data.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", tamed);
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        tamed = tag.m_128471_("Tame");
        if (tag.m_128403_("Owner")) owner = tag.m_128342_("Owner");
    }
}
