// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions: plain host code written from the mod's callers.
package net.minecraft.world.entity;

/**
 * The game's class also carries a fixed-size flag; this stub has none.
 */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
}
