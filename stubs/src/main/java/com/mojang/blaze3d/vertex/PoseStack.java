// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: plain host code written from the mod's callers.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose p = stack.peek(); stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void m_85849_() { stack.pop(); }
    public Pose m_85850_() { return stack.peek(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        Pose p = stack.peek();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1);
        } else {
            // Here the normal factor uses the exact Math.cbrt, whereas Minecraft's PoseStack uses
            // the approximate Mth.fastInvCubeRoot, so the normals can differ slightly.
            float ix = 1 / x, iy = 1 / y, iz = 1 / z, c = (float) (1 / Math.cbrt(ix * iy * iz));
            p.normal.scale(c * ix, c * iy, c * iz);
        }
    }

    public void m_252781_(Quaternionf q) {
        Pose p = stack.peek();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
