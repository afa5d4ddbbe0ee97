// Stand-in for Minecraft's net.minecraft.world.scores.criteria.ObjectiveCriteria: plain host code written from the mod's callers.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria();

    public enum RenderType { INTEGER }
}
