// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Node: plain host code written from the mod's callers.
package net.minecraft.world.level.pathfinder;

public class Node {
    public int f_77272_;
}
