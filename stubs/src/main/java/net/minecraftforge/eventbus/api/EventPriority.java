// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority: plain host code written from the mod's callers.
package net.minecraftforge.eventbus.api;

/**
 * Forge also defines HIGHEST, HIGH, LOW and LOWEST.
 */
public enum EventPriority { NORMAL }
