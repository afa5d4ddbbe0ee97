// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerProfession: plain host code written from the mod's callers.
package net.minecraft.world.entity.npc;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name, and only seven professions exist here; Minecraft's record also carries job
 * site and work sound data.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession f_35585_ = reg("none");
    public static final VillagerProfession f_35586_ = reg("armorer");
    public static final VillagerProfession f_35587_ = reg("butcher");
    public static final VillagerProfession f_35588_ = reg("cartographer");
    public static final VillagerProfession f_35589_ = reg("cleric");
    public static final VillagerProfession f_35590_ = reg("farmer");
    public static final VillagerProfession f_35594_ = reg("librarian");

    private static VillagerProfession reg(String name) { return BuiltInRegistries.f_256735_.register(new ResourceLocation(name), new VillagerProfession(name)); }

    @Override
    public String toString() { return name; }
}
