// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: plain host code written from the mod's callers.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11752_ = register("entity.chicken.egg");
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport");
    public static final SoundEvent f_11893_ = register("entity.evoker.prepare_attack");
    public static final SoundEvent f_11911_ = register("entity.generic.drink");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11983_ = register("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12013_ = register("entity.item.pickup");
    public static final SoundEvent f_12018_ = register("entity.item.break");
    public static final SoundEvent f_12346_ = register("entity.player.levelup");
    public static final SoundEvent f_12483_ = register("entity.wither.shoot");
    public static final SoundEvent f_144074_ = register("item.bone_meal.use");
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");

    /**
     * Registers at class load into the stub registry; only these thirteen sounds exist here, far
     * fewer than in Minecraft.
     */
    private static SoundEvent register(String id) {
        ResourceLocation loc = new ResourceLocation(id);
        return BuiltInRegistries.f_256894_.register(loc, SoundEvent.m_262824_(loc));
    }
}
