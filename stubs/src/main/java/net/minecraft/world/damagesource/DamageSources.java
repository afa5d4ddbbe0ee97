// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: plain host code written from the mod's callers.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    /**
     * Builds a new source on every call, while the game's DamageSources keeps one shared instance
     * for each type that has no entity.
     */
    private static DamageSource of(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(BuiltInRegistries.registry(Registries.f_268580_).m_246971_(key), direct, causing);
    }

    public DamageSource m_269548_() { return of(DamageTypes.f_268450_, null, null); }
    public DamageSource m_269387_() { return of(DamageTypes.f_268631_, null, null); }
    public DamageSource m_269515_() { return of(DamageTypes.f_268576_, null, null); }
    public DamageSource m_269109_() { return of(DamageTypes.f_268444_, null, null); }
    public DamageSource m_269549_() { return of(DamageTypes.f_268440_, null, null); }
    public DamageSource m_269425_() { return of(DamageTypes.f_268515_, null, null); }
    public DamageSource m_269251_() { return of(DamageTypes.f_268526_, null, null); }
    public DamageSource m_269036_(Entity direct, Entity causing) { return of(DamageTypes.f_268565_, direct, causing); }
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) { return of(DamageTypes.f_268566_, player, player); }
    public DamageSource m_269333_(LivingEntity mob) { return of(DamageTypes.f_268464_, mob, mob); }
    public DamageSource m_269418_(Entity arrow, Entity owner) { return of(DamageTypes.f_268511_, arrow, owner); }
}
