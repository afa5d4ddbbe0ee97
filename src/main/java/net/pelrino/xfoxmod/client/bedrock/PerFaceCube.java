package net.pelrino.xfoxmod.client.bedrock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Один куб с per-face UV. Надеваем локальные трансформы (якорь → pivot → rotation),
 * затем рисуем 6 граней напрямую в VertexConsumer.
 */
public final class PerFaceCube {
    /**
     * Bone names from the top bone down to the anchor bone. render looks them up in this order,
     * starting at the root part.
     */
    public final String[] path;

    // размеры в пикселях (Bedrock)
    public final float x, y, z;   // нижний левый-задний угол куба в локале якоря
    /**
     * Sizes already include inflate.
     */
    public final float dx, dy, dz;

    // локальные трансформы куба (если в Bedrock был свой pivot/rotation)
    public final boolean hasTransform;
    /**
     * Used only when hasTransform is true. Offsets are in pixels and rotations in radians.
     */
    public final float offX, offY, offZ; // смещение от bone к кубу (в пикселях)
    public final float rx, ry, rz;

    // UV-координаты в нормали: [0..1] по U/V для каждой грани (таблица по Direction)
    public static final class FaceUv {
        public final float u0, v0, u1, v1; // границы квада в нормированном uv [0..1]
        public FaceUv(float u0, float v0, float u1, float v1) {
            this.u0 = u0; this.v0 = v0; this.u1 = u1; this.v1 = v1;
        }
    }

    /**
     * A face with no entry is skipped when drawing, and null UVs are never stored.
     */
    private final Map<Direction, FaceUv> uvByFace = new EnumMap<>(Direction.class);

    public PerFaceCube(String[] path, float x, float y, float z,
                       float dx, float dy, float dz,
                       boolean hasTransform,
                       float offX, float offY, float offZ,
                       float rx, float ry, float rz) {
        this.path = path;
        this.x = x; this.y = y; this.z = z;
        this.dx = dx; this.dy = dy; this.dz = dz;
        this.hasTransform = hasTransform;
        this.offX = offX; this.offY = offY; this.offZ = offZ;
        this.rx = rx; this.ry = ry; this.rz = rz;
    }

    public void setFaceUv(Direction face, FaceUv uv) {
        if (uv != null) uvByFace.put(face, uv);
    }

    /** Рисуем куб с учётом иерархии. */
    public void render(ModelPart root, PoseStack ps, VertexConsumer vc,
                       int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // With no root nothing is drawn and the stack is left untouched.
        if (root == null) return;
        // Paired with m_85849_ on both exits below, including the early return. Keep the pairing
        // when adding returns.
        ps.m_85836_();

        // спустимся по якорям (каждый шаг влияет на ps)
        ModelPart cur = root;
        for (String seg : path) {
            // A missing or failing lookup skips the whole cube rather than drawing it at a partial
            // pose.
            try { cur = cur.m_171324_(seg); } catch (Exception ex) { cur = null; }
            if (cur == null) { ps.m_85849_(); return; }
            cur.m_104299_(ps); // ApplyPose (translate + rotate)
        }

        // локальные трансформы куба (если в Bedrock был свой pivot/rotation)
        if (hasTransform) {
            // Offsets are in pixels, so dividing by 16 matches the block units of the vertices.
            // Rotations apply in X, Y, Z order.
            ps.m_252880_(offX / 16f, offY / 16f, offZ / 16f);
            ps.m_252781_(Axis.f_252529_.m_252961_(rx)); // X
            ps.m_252781_(Axis.f_252436_.m_252961_(ry)); // Y
            ps.m_252781_(Axis.f_252403_.m_252961_(rz)); // Z
        }

        // Рисуем 6 граней
        emitAllFaces(ps, vc, packedLight, packedOverlay, r, g, b, a);

        ps.m_85849_();
    }

    // ─────────────────────────────────────────────────────────────
    // рисование 6 граней

    private void emitAllFaces(PoseStack ps, VertexConsumer vc, int light, int overlay,
                              float r, float g, float b, float a) {
        // вершины в пикселях
        float x1 = x,     x2 = x + dx;
        // Every face lists its corners so vertex 0 takes u0,v0, vertex 1 u1,v0, vertex 2 u1,v1 and
        // vertex 3 u0,v1.
        float y1 = y,     y2 = y + dy;
        float z1 = z,     z2 = z + dz;

        // NORTH (Z=z1)
        emitFace(ps, vc, Direction.NORTH, light, overlay, r, g, b, a,
                x1,y1,z1,  x2,y1,z1,  x2,y2,z1,  x1,y2,z1);

        // SOUTH (Z=z2)
        emitFace(ps, vc, Direction.SOUTH, light, overlay, r, g, b, a,
                x2,y1,z2,  x1,y1,z2,  x1,y2,z2,  x2,y2,z2);

        // WEST (X=x1)
        emitFace(ps, vc, Direction.WEST,  light, overlay, r, g, b, a,
                x1,y1,z1,  x1,y1,z2,  x1,y2,z2,  x1,y2,z1);

        // EAST (X=x2)
        emitFace(ps, vc, Direction.EAST,  light, overlay, r, g, b, a,
                x2,y1,z2,  x2,y1,z1,  x2,y2,z1,  x2,y2,z2);

        // UP (Y=y1)
        emitFace(ps, vc, Direction.UP,    light, overlay, r, g, b, a,
                x1,y1,z1,  x2,y1,z1,  x2,y1,z2,  x1,y1,z2);

        // DOWN (Y=y2)
        emitFace(ps, vc, Direction.DOWN,  light, overlay, r, g, b, a,
                x1,y2,z2,  x2,y2,z2,  x2,y2,z1,  x1,y2,z1);
    }

    /** Рисуем 1 грань (4 вершины). p0..p3 — координаты в пикселях. */
    private void emitFace(PoseStack ps, VertexConsumer vc, Direction dir,
                          int light, int overlay, float r, float g, float b, float a,
                          float px0, float py0, float pz0,
                          float px1, float py1, float pz1,
                          float px2, float py2, float pz2,
                          float px3, float py3, float pz3) {

        FaceUv uv0 = uvByFace.get(dir);
        if (uv0 == null) return; // грань невидима

        // UV квадов в нормали
        float u0 = uv0.u0, u1 = uv0.u1, v0 = uv0.v0, v1 = uv0.v1;

        // вертикальную ось UV инвертируем для UP, горизонтальную для EAST/WEST
        if (dir == Direction.UP)   { float t=v0; v0=v1; v1=t; } // вертикаль
        if (dir == Direction.EAST || dir == Direction.WEST) { // горизонталь
            float t=u0; u0=u1; u1=t;
        }

        // у нас Y направлен вниз — инвертируем Y нормали
        float nx = dir.m_122429_();
        float ny = -dir.m_122430_();
        float nz = dir.m_122431_();

        PoseStack.Pose pose = ps.m_85850_();
        Matrix4f mat = pose.m_252922_();
        Matrix3f nmat = pose.m_252943_();

        // нормаль по обходу вершин (векторное произведение)
        float ax = px1 - px0, ay = py1 - py0, az = pz1 - pz0;
        float bx = px2 - px0, by = py2 - py0, bz = pz2 - pz0;
        // Example for NORTH with dx 4 and dy 2: a is 4,0,0, b is 4,2,0, and the cross product is
        // 0,0,8. A zero-size side gives a dot of 0 and keeps the listed order.
        float cx = ay*bz - az*by;
        float cy = az*bx - ax*bz;
        float cz = ax*by - ay*bx;
        float dot = cx*nx + cy*ny + cz*nz; // сравниваем с нормалью грани
        boolean flip = dot < 0;

        // переводим в блоки
        float x0=px0/16f, y0=py0/16f, z0=pz0/16f;
        float x1=px1/16f, y1_=py1/16f, z1_=pz1/16f;
        float x2=px2/16f, y2_=py2/16f, z2_=pz2/16f;
        float x3=px3/16f, y3_=py3/16f, z3_=pz3/16f;

        // Each corner keeps its own UV in both orders, and only the emission order changes, so the
        // flip does not mirror the texture.
        if (!flip) {
            // 0,1,2,3 — исходный порядок
            vc.m_252986_(mat, x0, y0, z0).m_85950_(r,g,b,a).m_7421_(u0,v0).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x1, y1_, z1_).m_85950_(r,g,b,a).m_7421_(u1,v0).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x2, y2_, z2_).m_85950_(r,g,b,a).m_7421_(u1,v1).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x3, y3_, z3_).m_85950_(r,g,b,a).m_7421_(u0,v1).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
        } else {
            // 0,3,2,1 — тот же контур, но обратный обход (внешняя сторона)
            vc.m_252986_(mat, x0, y0, z0).m_85950_(r,g,b,a).m_7421_(u0,v0).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x3, y3_, z3_).m_85950_(r,g,b,a).m_7421_(u0,v1).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x2, y2_, z2_).m_85950_(r,g,b,a).m_7421_(u1,v1).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
            vc.m_252986_(mat, x1, y1_, z1_).m_85950_(r,g,b,a).m_7421_(u1,v0).m_86008_(overlay).m_85969_(light).m_252939_(nmat, nx,ny,nz).m_5752_();
        }
    }
}
