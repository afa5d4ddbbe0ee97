// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: plain host code written from the mod's callers.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
	/**
	 * Forge also has a SERVER type, which this stub lacks.
	 */
	public enum Type { COMMON, CLIENT }

	private final ForgeConfigSpec spec;
	private final String fileName;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
		this.spec = spec;
		this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
	}

	public ForgeConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return fileName;
	}
}
