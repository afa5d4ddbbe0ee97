/*
 * Reads a Bedrock-style geometry JSON resource and bakes it into a ModelPart tree, and also
 * collects every cube whose "uv" is an object as a PerFaceCube for separate drawing. Bones are
 * first parsed into a name-keyed map. Each bone is then attached under its parent by recursion, so
 * a parent always exists before its children. A second pass over the same bone array either adds
 * each cube to its bone's part (box UV) or records it with the bone-name path from the topmost
 * bone down. Subtracting from a pivot's Y flips the vertical axis throughout, and any failure is
 * rethrown as a RuntimeException naming the path.
 */
package net.pelrino.xfoxmod.client.bedrock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Один вызов bake(json) возвращает:
 *  - ModelPart root
 *  - List<PerFaceCube> — все кубы с per-face UV и их путём к якорю.
 */
public final class BedrockMixedModelLoader {
    private BedrockMixedModelLoader() {}

    /**
     * perFaceCubes keeps the order in which the cubes appear in the JSON; box-UV cubes exist only
     * inside root.
     */
    public static final class Result {
        public final ModelPart root;
        public final List<PerFaceCube> perFaceCubes;
        public Result(ModelPart root, List<PerFaceCube> perFaceCubes) {
            this.root = root;
            this.perFaceCubes = perFaceCubes;
        }
    }

    private static final class Vec3f {
        final float x, y, z;
        Vec3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    }
    /**
     * Rotations are stored in radians. The part field stays null until ensureBoneBuilt fills it,
     * and that null check is what stops a bone from being added twice.
     */
    private static final class BoneInfo {
        final String name;
        final String parent;
        final Vec3f pivot;
        final float rx, ry, rz;
        PartDefinition part;
        BoneInfo(String name, String parent, Vec3f pivot, float rx, float ry, float rz) {
            this.name = name; this.parent = parent; this.pivot = pivot; this.rx = rx; this.ry = ry; this.rz = rz;
        }
    }

    public static Result bake(ResourceLocation jsonPath) {
        try {
            // читаем json
            Resource res = Minecraft.m_91087_().m_91098_().m_213713_(jsonPath)
                    .orElseThrow(() -> new IllegalArgumentException("Missing geometry json: " + jsonPath));
            JsonObject root;
            try (InputStreamReader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
            JsonArray geos = root.getAsJsonArray("minecraft:geometry");
            if (geos == null || geos.size() == 0) {
                throw new IllegalArgumentException("No 'minecraft:geometry' in " + jsonPath);
            }
            // Only the first geometry entry is used; any further entries are ignored.
            JsonObject geo = geos.get(0).getAsJsonObject();

            JsonObject desc = geo.getAsJsonObject("description");
            // Texture size falls back to 128 when the description object or the field is absent,
            // and it later divides every per-face UV.
            int texW = getInt(desc, "texture_width", 128);
            int texH = getInt(desc, "texture_height", 128);

            MeshDefinition mesh = new MeshDefinition();
            PartDefinition rootPart = mesh.m_171576_();

            JsonArray bonesArr = geo.getAsJsonArray("bones");
            if (bonesArr == null) throw new IllegalArgumentException("bones missing: " + jsonPath);

            // разбор костей
            Map<String, BoneInfo> bones = new LinkedHashMap<>();
            // Bones without a name are skipped. A repeated name replaces the earlier BoneInfo but
            // keeps the first entry's position in the LinkedHashMap.
            for (JsonElement je : bonesArr) {
                JsonObject b = je.getAsJsonObject();
                String name = getString(b, "name", null);
                if (name == null) continue;
                String parent = getString(b, "parent", null);
                float[] p = getFloat3(b, "pivot", 0, 0, 0);
                float[] rdeg = getFloat3(b, "rotation", 0, 0, 0);
                BoneInfo info = new BoneInfo(name, parent,
                        new Vec3f(p[0], p[1], p[2]),
                        (float)Math.toRadians(rdeg[0]),
                        (float)Math.toRadians(rdeg[1]),
                        (float)Math.toRadians(rdeg[2]));
                bones.put(name, info);
            }

            // иерархию собираем с гарантией родителей сначала
            for (String name : bones.keySet()) ensureBoneBuilt(name, bones, rootPart);

            // кубы
            List<PerFaceCube> perFaceCubes = new ArrayList<>();
            int cubeIndex = 0;

            // This pass walks the raw array rather than the map, so every JSON entry sharing a
            // bone name adds its cubes to the single surviving part.
            for (JsonElement je : bonesArr) {
                JsonObject b = je.getAsJsonObject();
                String boneName = getString(b, "name", null);
                if (boneName == null) continue;

                BoneInfo info = bones.get(boneName);
                if (info == null) continue;

                PartDefinition boneDef = info.part;
                Vec3f bonePivot = info.pivot;

                JsonArray cubes = b.getAsJsonArray("cubes");
                if (cubes == null) continue;

                for (JsonElement ce : cubes) {
                    JsonObject c = ce.getAsJsonObject();

                    float[] origin = getFloat3(c, "origin", 0, 0, 0);
                    float[] size   = getFloat3(c, "size",   0, 0, 0);
                    float inflate  = c.has("inflate") ? c.get("inflate").getAsFloat() : 0f;
                    boolean mirror = c.has("mirror") && c.get("mirror").getAsBoolean();

                    JsonElement uvEl = c.get("uv");
                    // A uv array, or no uv at all (read as 0,0), selects the box-UV path; only an
                    // object means per-face UV.
                    final boolean isPerFaceUv = uvEl != null && uvEl.isJsonObject();
                    // Either key alone is enough to choose the transformed branch, even when the
                    // rotation is zero.
                    final boolean rotatedOrHasPivot = c.has("rotation") || c.has("pivot");

                    // ───────────────────────────────────────────────────────────
                    // A) КУБ С BOX-UV → кладём В ModelPart
                    if (!isPerFaceUv) {
                        int[] uv = getInt2(c, "uv", 0, 0);

                        // mirror is applied to this builder before the cube is added, so it
                        // affects only this cube.
                        CubeListBuilder builder = CubeListBuilder.m_171558_().m_171514_(uv[0], uv[1]);
                        if (mirror) builder.m_171480_();

                        if (!rotatedOrHasPivot) {
                            // якорь = bone
                            float bx = origin[0] - bonePivot.x;
                            // Offsets are relative to the bone pivot. Example: pivot (0,24,0) with
                            // origin (-2,20,-1) and size (4,4,2) gives (-2,0,-1), so the cube
                            // spans 0 to 4 downward from the pivot.
                            float by = (bonePivot.y - origin[1] - size[1]);
                            float bz = origin[2] - bonePivot.z;

                            PartPose basePose = PartPose.f_171404_;
                            // The counter is shared by all bones and advances only for box-UV
                            // cubes, which keeps child names unique across the whole model.
                            cubeIndex++;
                            boneDef.m_171599_(boneName + "_cube_" + cubeIndex,
                                    builder.m_171488_(bx, by, bz, size[0], size[1], size[2], new CubeDeformation(inflate)),
                                    basePose);
                        } else {
                            // дочерний узел кости с pivot/rotation куба
                            float[] cp = c.has("pivot") ? getFloat3(c, "pivot", bonePivot.x, bonePivot.y, bonePivot.z)
                                    : new float[]{ bonePivot.x, bonePivot.y, bonePivot.z }; // fallback

                            float[] rdeg = getFloat3(c, "rotation", 0, 0, 0);
                            float rx = (float)Math.toRadians(rdeg[0]);
                            float ry = (float)Math.toRadians(rdeg[1]);
                            float rz = (float)Math.toRadians(rdeg[2]);

                            // размеры в локале pivot
                            float bx = origin[0] - cp[0];
                            // Here the cube is placed relative to its own pivot, so the rotation
                            // turns it about that point rather than about the bone.
                            float by = (cp[1] - origin[1] - size[1]);
                            float bz = origin[2] - cp[2];

                            // The child node sits at the cube pivot measured from the bone pivot.
                            // Example: bone pivot (0,24,0) and cube pivot (1,22,0) give (1,2,0).
                            float offX = cp[0] - bonePivot.x;
                            float offY = bonePivot.y - cp[1];
                            float offZ = cp[2] - bonePivot.z;

                            cubeIndex++;
                            boneDef.m_171599_(boneName + "_rcube_" + (cubeIndex),
                                    builder.m_171488_(bx, by, bz, size[0], size[1], size[2], new CubeDeformation(inflate)),
                                    PartPose.m_171423_(offX, offY, offZ, rx, ry, rz));
                        }
                        // This skips the per-face branch, so a box-UV cube never also appears in
                        // perFaceCubes.
                        continue;
                    }

                    // ───────────────────────────────────────────────────────────
                    // B) КУБ С PER-FACE UV → в PerFaceCube

                    float ex = inflate, ey = inflate, ez = inflate;
                    // Inflate is applied to the geometry directly and grows every side. Example:
                    // origin 0, size 4 and inflate 0.5 give start -0.5 and extent 5.
                    float ox = origin[0] - ex;
                    float oy = origin[1] - ey;
                    float oz = origin[2] - ez;

                    float sx = size[0] + ex * 2f;
                    float sy = size[1] + ey * 2f;
                    float sz = size[2] + ez * 2f;

                    // The path is built the same way for both branches. PerFaceCube.render
                    // descends it segment by segment from the root.
                    String[] path = buildPathToRoot(boneName, bones);

                    if (!rotatedOrHasPivot) {
                        // якорь = bone
                        float bx = ox - bonePivot.x;
                        // This is the same Y flip as the box-UV branch, using the inflated start
                        // and size.
                        float by = bonePivot.y - oy - sy;
                        float bz = oz - bonePivot.z;

                        PerFaceCube pc = new PerFaceCube(path, bx, by, bz, sx, sy, sz,
                                false, 0,0,0, 0,0,0);
                        applyPerFaceUv(pc, uvEl.getAsJsonObject(), texW, texH, mirror);
                        perFaceCubes.add(pc);
                    } else {
                        // якорь = bone + локальный pivot/rotation куба
                        float[] cp = c.has("pivot") ? getFloat3(c, "pivot", bonePivot.x, bonePivot.y, bonePivot.z)
                                : new float[]{ bonePivot.x, bonePivot.y, bonePivot.z }; // fallback

                        float[] rdeg = getFloat3(c, "rotation", 0, 0, 0);
                        float rx = (float)Math.toRadians(rdeg[0]);
                        float ry = (float)Math.toRadians(rdeg[1]);
                        float rz = (float)Math.toRadians(rdeg[2]);

                        float bx = ox - cp[0];
                        float by = (cp[1] - oy - sy);
                        float bz = oz - cp[2];

                        float offX = cp[0] - bonePivot.x;
                        float offY = bonePivot.y - cp[1];
                        float offZ = cp[2] - bonePivot.z;

                        // The offsets and angles that the box-UV branch puts into a child PartPose
                        // are stored here instead, and render applies them after the bone chain.
                        PerFaceCube pc = new PerFaceCube(path, bx, by, bz, sx, sy, sz,
                                true, offX, offY, offZ, rx, ry, rz);
                        applyPerFaceUv(pc, uvEl.getAsJsonObject(), texW, texH, mirror);
                        perFaceCubes.add(pc);
                    }
                }
            }

            // The mesh holds only bones and box-UV cubes, and the texture size given here also
            // scales their UVs.
            LayerDefinition ld = LayerDefinition.m_171565_(mesh, texW, texH);
            ModelPart bakedRoot = ld.m_171564_();
            return new Result(bakedRoot, perFaceCubes);

        } catch (Exception e) {
            // Parse errors, missing resources and malformed arrays all end up here, with the
            // original exception kept as the cause.
            throw new RuntimeException("Failed to bake bedrock model from " + jsonPath, e);
        }
    }

    // ─────────────────────────────────────────────────────────────
    // helpers

    private static void applyPerFaceUv(PerFaceCube pc, JsonObject uvObj, int texW, int texH, boolean mirrorFlipU) {
        // Bedrock west and east map to the opposite Direction, while the other four faces map
        // directly. A face missing from uvObj gets no entry, and emitFace skips any face without
        // one.
        setFace(pc, uvObj, "north", Direction.NORTH, texW, texH, mirrorFlipU);
        setFace(pc, uvObj, "south", Direction.SOUTH, texW, texH, mirrorFlipU);
        setFace(pc, uvObj, "west",  Direction.EAST,  texW, texH, mirrorFlipU); // BB west -> MC EAST
        setFace(pc, uvObj, "east",  Direction.WEST,  texW, texH, mirrorFlipU); // BB east -> MC WEST
        setFace(pc, uvObj, "up",    Direction.UP,    texW, texH, mirrorFlipU);
        setFace(pc, uvObj, "down",  Direction.DOWN,  texW, texH, mirrorFlipU);
    }

    /**
     * Converts one face's pixel rectangle into normalized corners ordered low to high, so a
     * negative uv_size does not flip the image. Example: uv [16,0], uv_size [-4,4], texW 64 gives
     * u 12..16, stored as 0.1875..0.25.
     */
    private static void setFace(PerFaceCube pc, JsonObject uvObj, String key, Direction dir,
                                int texW, int texH, boolean mirrorFlipU) {
        if (!uvObj.has(key)) return;
        JsonObject f = uvObj.getAsJsonObject(key);
        if (f == null) return;

        float[] uv = getFloat2(f, "uv", 0, 0);
        float[] sz = getFloat2(f, "uv_size", 0, 0);

        float u0 = uv[0], v0 = uv[1];
        float u1 = u0 + sz[0], v1 = v0 + sz[1];
        if (u0 > u1) { float t = u0; u0 = u1; u1 = t; }
        if (v0 > v1) { float t = v0; v0 = v1; v1 = t; }
        // After sorting, a mirrored cube swaps the U corners, so u0 is greater than u1 for every
        // face it sets.
        if (mirrorFlipU) { float t = u0; u0 = u1; u1 = t; }

        pc.setFaceUv(dir, new PerFaceCube.FaceUv(u0/texW, v0/texH, u1/texW, v1/texH));
    }

    /**
     * Follows parent links upward and then reverses the list, so the topmost bone comes first and
     * the bone itself comes last. Example: arm with parent body gives [body, arm].
     */
    private static String[] buildPathToRoot(String boneName, Map<String, BoneInfo> bones) {
        List<String> chain = new ArrayList<>();
        String cur = boneName;
        while (cur != null) {
            chain.add(cur);
            BoneInfo b = bones.get(cur);
            cur = (b == null) ? null : b.parent;
        }
        Collections.reverse(chain);
        return chain.toArray(new String[0]);
    }

    /** Строит узел кости (родители сначала). Возвращает PartDefinition самой кости. */
    private static PartDefinition ensureBoneBuilt(String name, Map<String, BoneInfo> bones, PartDefinition rootPart) {
        // An unknown name throws, but a parent name missing from the map is treated as no parent.
        // The bone is then placed directly under rootPart.
        BoneInfo info = bones.get(name);
        if (info == null) throw new IllegalArgumentException("Unknown bone: " + name);
        if (info.part != null) return info.part;

        PartDefinition parentDef = null;
        Vec3f parentPivot = null;
        if (info.parent != null && bones.containsKey(info.parent)) {
            parentDef = ensureBoneBuilt(info.parent, bones, rootPart);
            parentPivot = bones.get(info.parent).pivot;
        }

        // A top-level bone is offset from rootPart, using 24 minus its pivot Y. Example: pivot
        // (0,24,0) gives offset (0,0,0), and pivot (0,12,0) gives (0,12,0).
        if (parentDef == null) {
            float offX = info.pivot.x;
            float offY = 24f - info.pivot.y;
            float offZ = info.pivot.z;
            info.part = rootPart.m_171599_(info.name,
                    CubeListBuilder.m_171558_(),
                    (info.rx == 0 && info.ry == 0 && info.rz == 0)
                            ? PartPose.m_171419_(offX, offY, offZ)
                            : PartPose.m_171423_(offX, offY, offZ, info.rx, info.ry, info.rz));
        } else {
            // A child bone is offset from its parent's pivot rather than from the root, with the
            // same Y flip. Example: parent pivot (0,24,0) and child pivot (2,20,0) give (2,4,0).
            float offX = info.pivot.x - parentPivot.x;
            float offY = parentPivot.y - info.pivot.y;
            float offZ = info.pivot.z - parentPivot.z;
            info.part = parentDef.m_171599_(info.name,
                    CubeListBuilder.m_171558_(),
                    (info.rx == 0 && info.ry == 0 && info.rz == 0)
                            ? PartPose.m_171419_(offX, offY, offZ)
                            : PartPose.m_171423_(offX, offY, offZ, info.rx, info.ry, info.rz));
        }
        return info.part;
    }

    // ── json utils
    private static String getString(JsonObject o, String k, String def) { return (o != null && o.has(k)) ? o.get(k).getAsString() : def; }
    /**
     * Missing objects or keys return the default, but a value of the wrong JSON type throws, and
     * bake wraps that exception.
     */
    private static int getInt(JsonObject o, String k, int def) { return (o != null && o.has(k)) ? o.get(k).getAsInt() : def; }
    /**
     * Only the first two elements are read, and an array that is too short throws, which bake
     * wraps.
     */
    private static int[] getInt2(JsonObject o, String k, int d0, int d1) {
        if (o != null && o.has(k)) { JsonArray a = o.getAsJsonArray(k); return new int[]{ a.get(0).getAsInt(), a.get(1).getAsInt() }; }
        return new int[]{ d0, d1 };
    }
    private static float[] getFloat2(JsonObject o, String k, float a, float b) {
        if (o != null && o.has(k)) { JsonArray arr = o.getAsJsonArray(k); return new float[]{ arr.get(0).getAsFloat(), arr.get(1).getAsFloat() }; }
        return new float[]{ a, b };
    }
    /**
     * Callers pass the bone pivot as the default for a cube's pivot, though the callers check
     * has("pivot") before calling.
     */
    private static float[] getFloat3(JsonObject o, String k, float a, float b, float c) {
        if (o != null && o.has(k)) { JsonArray arr = o.getAsJsonArray(k); return new float[]{ arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat() }; }
        return new float[]{ a, b, c };
    }
}
