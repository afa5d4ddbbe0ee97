// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext: plain host code written from the mod's callers.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() {}; }
}
