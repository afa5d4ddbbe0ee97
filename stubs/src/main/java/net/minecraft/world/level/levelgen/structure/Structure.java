// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure: plain host code written from the mod's callers.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
