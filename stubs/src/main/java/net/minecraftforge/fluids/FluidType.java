// Stand-in for Forge's net.minecraftforge.fluids.FluidType: plain host code written from the mod's callers.
package net.minecraftforge.fluids;

public class FluidType {
	private final String descriptionId;

	public FluidType(String descriptionId) {
		this.descriptionId = descriptionId;
	}

	@Override
	public String toString() {
		return descriptionId;
	}
}
