// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Node: plain host code written from the mod's callers.
package net.minecraft.world.level.pathfinder;

public class Node {
    public final int f_77272_;

    public Node(int x, int y, int z) { f_77272_ = y; }
}
