// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: plain host code written from the mod's callers.
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * Two colors with no id or color value, unlike Minecraft's full table.
     */
    public static final MapColor f_283784_ = new MapColor(), f_283889_ = new MapColor();

    private MapColor() {}
}
