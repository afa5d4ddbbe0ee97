// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DirectionProperty: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

import java.util.List;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, List<Direction> values) { super(name, Direction.class, values); }

    public static DirectionProperty m_156018_(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
}
