// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: plain host code written from the mod's callers.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("root")));
    public static final MappedRegistry<Item> f_257033_ = registry(Registries.f_256913_);
    public static final MappedRegistry<Block> f_256975_ = registry(Registries.f_256747_);
    public static final MappedRegistry<Fluid> f_257020_ = registry(Registries.f_256808_);
    public static final MappedRegistry<EntityType<?>> f_256780_ = registry(Registries.f_256939_);
    public static final MappedRegistry<BlockEntityType<?>> f_257049_ = registry(Registries.f_256922_);
    public static final MappedRegistry<MobEffect> f_256974_ = registry(Registries.f_256929_);
    public static final MappedRegistry<MenuType<?>> f_256818_ = registry(Registries.f_256798_);
    public static final MappedRegistry<ParticleType<?>> f_257034_ = registry(Registries.f_256890_);
    public static final MappedRegistry<Attribute> f_256951_ = registry(Registries.f_256728_);
    public static final MappedRegistry<SoundEvent> f_256894_ = registry(Registries.f_256840_);
    public static final MappedRegistry<Enchantment> f_256876_ = registry(Registries.f_256762_);
    public static final MappedRegistry<CreativeModeTab> f_279662_ = registry(Registries.f_279569_);
    public static final MappedRegistry<VillagerProfession> f_256735_ = registry(Registries.f_256749_);
    public static final MappedRegistry<RecipeType<?>> f_256990_ = registry(Registries.f_256954_);

    static {
        // Minecraft fills and freezes these registries during its bootstrap. Here they fill only
        // when loading these classes runs their static registrations, and a class that is absent
        // is skipped without notice.
        for (String c : new String[]{"world.level.block.Blocks", "world.level.material.Fluids", "world.item.Items",
                "world.level.block.entity.BlockEntityType", "world.entity.EntityType", "world.effect.MobEffects",
                "world.entity.ai.attributes.Attributes", "world.item.enchantment.Enchantments", "core.particles.ParticleTypes",
                "sounds.SoundEvents", "world.inventory.MenuType", "world.item.crafting.RecipeType"}) {
            try {
                Class.forName("net.minecraft." + c);
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    // Finds (or makes) the registry under a registry key: the entry point for Forge's registries and RegistryAccess.
    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> r = (MappedRegistry<T>) f_257047_.m_7745_(key.m_135782_());
        return r != null ? r : f_257047_.register(key.m_135782_(), new MappedRegistry<>(key));
    }
}
