// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParam: plain host code written from the mod's callers.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) { this.name = name; }

    @Override public String toString() { return "<parameter minecraft:" + name + ">"; }
}
