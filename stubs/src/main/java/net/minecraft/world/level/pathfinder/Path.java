// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Path: plain host code written from the mod's callers.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.List;

public class Path {
    /**
     * Always empty here, so every path is already done; Minecraft builds it from nodes.
     */
    private final List<Node> nodes = new ArrayList<>();
    private int nextNodeIndex;

    public boolean m_77392_() { return nextNodeIndex >= nodes.size(); }
    public int m_77399_() { return nextNodeIndex; }
    public int m_77398_() { return nodes.size(); }
    public Node m_77375_(int index) { return nodes.get(index); }
}
