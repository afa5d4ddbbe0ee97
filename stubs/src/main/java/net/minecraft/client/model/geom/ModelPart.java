// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: plain host code written from the mod's callers.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void m_171322_(PartPose pose) {
        initialPose = pose;
        m_233569_();
    }

    public void m_233569_() {
        f_104200_ = initialPose.x(); f_104201_ = initialPose.y(); f_104202_ = initialPose.z();
        f_104203_ = initialPose.xRot(); f_104204_ = initialPose.yRot(); f_104205_ = initialPose.zRot();
        f_233553_ = f_233554_ = f_233555_ = 1;
    }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }

    public void m_104299_(PoseStack ps) {
        ps.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) ps.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1 || f_233554_ != 1 || f_233555_ != 1) ps.m_85841_(f_233553_, f_233554_, f_233555_);
    }


    public void m_104306_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // No visible or skipDraw flag is checked here, while Minecraft's part skips itself and its
        // children when hidden.
        if (cubes.isEmpty() && children.isEmpty()) return;
        ps.m_85836_();
        m_104299_(ps);
        Matrix4f m = ps.m_85850_().m_252922_();
        Matrix3f n = ps.m_85850_().m_252943_();
        for (Cube c : cubes) c.emit(m, n, vc, light, overlay, r, g, b, a);
        for (ModelPart p : children.values()) p.m_104306_(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }

    public static final class Cube {
        private static final int[][] FACES = {{3, 2, 6, 7}, {5, 4, 0, 1}, {1, 0, 2, 3}, {4, 5, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}};
        private static final int[][] NORMALS = {{0, 1, 0}, {0, -1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        private final float[][] corners = new float[8][];
        private final float[][] uvs = new float[6][];

        public Cube(int u, int v, float x, float y, float z, float w, float h, float d, float gx, float gy, float gz, boolean mirror, float texW, float texH) {
            float x0 = x - gx, y0 = y - gy, z0 = z - gz, x1 = x + w + gx, y1 = y + h + gy, z1 = z + d + gz;
            for (int i = 0; i < 8; i++) corners[i] = new float[]{(i & 1) == 0 ? x0 : x1, (i & 2) == 0 ? y0 : y1, (i & 4) == 0 ? z0 : z1};
            float[][] r = {{u + d + w, v, u + d + w + w, v + d}, {u + d, v, u + d + w, v + d}, {u + d, v + d, u + d + w, v + d + h},
                    {u + d + w + d, v + d, u + d + w + d + w, v + d + h}, {u, v + d, u + d, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h}};
            if (mirror) { float[] t = r[4]; r[4] = r[5]; r[5] = t; }
            for (int f = 0; f < 6; f++) {
                float ua = r[f][0] / texW, ub = r[f][2] / texW;
                uvs[f] = new float[]{mirror ? ua : ub, r[f][1] / texH, mirror ? ub : ua, r[f][3] / texH};
            }
        }

        void emit(Matrix4f m, Matrix3f n, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
            for (int f = 0; f < 6; f++) {
                float[] uv = uvs[f];
                for (int k = 0; k < 4; k++) {
                    float[] p = corners[FACES[f][k]];
                    vc.m_252986_(m, p[0] / 16f, p[1] / 16f, p[2] / 16f).m_85950_(r, g, b, a)
                            .m_7421_(k == 1 || k == 2 ? uv[2] : uv[0], k < 2 ? uv[1] : uv[3])
                            .m_86008_(overlay).m_85969_(light).m_252939_(n, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]).m_5752_();
                }
            }
        }
    }
}
