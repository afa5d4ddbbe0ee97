// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes: plain host code written from the mod's callers.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268450_ = reg("lightning_bolt", "lightningBolt");
    ResourceKey<DamageType> f_268631_ = reg("in_fire", "inFire");
    ResourceKey<DamageType> f_268444_ = reg("freeze", "freeze");
    ResourceKey<DamageType> f_268576_ = reg("fly_into_wall", "flyIntoWall");
    ResourceKey<DamageType> f_268566_ = reg("player_attack", "player");
    ResourceKey<DamageType> f_268464_ = reg("mob_attack", "mob");
    ResourceKey<DamageType> f_268515_ = reg("magic", "magic");
    ResourceKey<DamageType> f_268526_ = reg("wither", "wither");
    ResourceKey<DamageType> f_268565_ = reg("explosion", "explosion");
    ResourceKey<DamageType> f_268493_ = reg("sonic_boom", "sonic_boom");
    ResourceKey<DamageType> f_268613_ = reg("indirect_magic", "indirectMagic");
    ResourceKey<DamageType> f_268679_ = reg("generic", "generic");
    ResourceKey<DamageType> f_268739_ = reg("mob_projectile", "mob");
    ResourceKey<DamageType> f_268440_ = reg("on_fire", "onFire");
    ResourceKey<DamageType> f_268511_ = reg("arrow", "arrow");

    /**
     * Registers a DamageType under its message id when the key is made, while the game's
     * DamageTypes only creates keys and takes the types from registry data.
     */
    private static ResourceKey<DamageType> reg(String id, String msgId) {
        ResourceLocation rl = new ResourceLocation(id);
        BuiltInRegistries.registry(Registries.f_268580_).register(rl, new DamageType(msgId));
        return ResourceKey.m_135785_(Registries.f_268580_, rl);
    }
}
