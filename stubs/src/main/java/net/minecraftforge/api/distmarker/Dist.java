// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: plain host code written from the mod's callers.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
