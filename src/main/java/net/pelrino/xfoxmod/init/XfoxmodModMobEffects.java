/*
 * Registers the mod's three status effects under the "xfoxmod" namespace. Each one is supplied
 * lazily by its effect class constructor, so no instance exists until the registry event runs. The
 * returned RegistryObjects are how other code refers to these effects.
 */
package net.pelrino.xfoxmod.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.pelrino.xfoxmod.potion.XfoxDemonPowerMobEffect;
import net.pelrino.xfoxmod.potion.XfoxPowerMobEffect;
import net.pelrino.xfoxmod.potion.XfoxStrengthMobEffect;

public class XfoxmodModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "xfoxmod");
    public static final RegistryObject<MobEffect> XFOX_POWER = REGISTRY.register("xfox_power", XfoxPowerMobEffect::new);
    public static final RegistryObject<MobEffect> XFOX_STRENGTH = REGISTRY.register("xfox_strength", XfoxStrengthMobEffect::new);
    public static final RegistryObject<MobEffect> DEMON_POWER = REGISTRY.register("demon_power", XfoxDemonPowerMobEffect::new);
}
