// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.NodeEvaluator: plain host code written from the mod's callers.
package net.minecraft.world.level.pathfinder;

public class NodeEvaluator {
    /**
     * The flag is dropped here; Minecraft stores it.
     */
    public void m_77355_(boolean canPassDoors) {}
}
