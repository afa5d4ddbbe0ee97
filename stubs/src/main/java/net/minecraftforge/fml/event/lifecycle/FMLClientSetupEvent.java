// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: plain host code written from the mod's callers.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
