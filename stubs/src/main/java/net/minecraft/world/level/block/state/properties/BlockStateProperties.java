// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BlockStateProperties: plain host code written from the mod's callers.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /**
     * Minecraft orders these values as Direction.values(), down first, so the first generated
     * state differs.
     */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156018_("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156018_("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
    public static final IntegerProperty f_61417_ = IntegerProperty.m_61631_("layers", 1, 8);
}
