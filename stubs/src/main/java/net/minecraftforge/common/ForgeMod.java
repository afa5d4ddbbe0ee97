// Stand-in for Forge's net.minecraftforge.common.ForgeMod: plain host code written from the mod's callers.
package net.minecraftforge.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
	public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", 1.0D, 0.0D, 1024.0D);
	public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = attribute("step_height_addition", 0.0D, -512.0D, 512.0D);
	public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5D, 0.0D, 1024.0D);
	public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0D, 0.0D, 1024.0D);
	public static final RegistryObject<FluidType> EMPTY_TYPE = RegistryObject.of(new ResourceLocation("forge", "empty"), new FluidType("block.minecraft.air"));
	public static final RegistryObject<FluidType> WATER_TYPE = RegistryObject.of(new ResourceLocation("water"), new FluidType("block.minecraft.water"));

	private static RegistryObject<Attribute> attribute(String name, double def, double min, double max) {
		ResourceLocation id = new ResourceLocation("forge", name);
		// Registers at class load and never marks the attribute syncable; Forge registers these
		// through a deferred register with syncing turned on.
		return RegistryObject.of(id, BuiltInRegistries.f_256951_.register(id, new RangedAttribute("forge." + name, def, min, max)));
	}
}
