// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.NoteBlockInstrument: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

/**
 * Only BIT here; Minecraft's enum has every instrument.
 */
public enum NoteBlockInstrument { BIT }
