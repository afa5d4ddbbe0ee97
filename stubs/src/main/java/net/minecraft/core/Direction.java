// Stand-in for Minecraft's net.minecraft.core.Direction: plain host code written from the mod's callers.
package net.minecraft.core;

import java.util.Arrays;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx, dy, dz, data2d;

    Direction(int dx, int dy, int dz, int data2d) { this.dx = dx; this.dy = dy; this.dz = dz; this.data2d = data2d; }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
    /**
     * For UP or DOWN this gives SOUTH, and the counter-clockwise one gives NORTH, from data2d -1
     * plus 1 or 3, where Minecraft throws.
     */
    public Direction m_122427_() { return m_122407_(data2d + 1); }
    public Direction m_122428_() { return m_122407_(data2d + 3); }

    public static Direction m_122407_(int data2d) {
        return Arrays.stream(values()).filter(d -> d.data2d == Math.floorMod(data2d, 4)).findFirst().orElseThrow();
    }

    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5)); }
}
