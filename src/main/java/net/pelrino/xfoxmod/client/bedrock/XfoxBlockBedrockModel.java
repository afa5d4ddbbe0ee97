/*
 * Loads a model pack by folder name, keeps name-keyed lookups of its bones, and drives their poses
 * from animation clips before drawing. usePack bakes the folder's geometry through
 * BedrockMixedModelLoader and reads each bone's parent from the same JSON. It then fills boneMap
 * (name to part) and boneChainMap (name to the parts from the top ancestor down). It also picks
 * the animation file and loads "pre_parallel0" as the base clip. Call resetPose each frame before
 * applying animations, because rotation and position offsets are added onto the current values,
 * not assigned.
 */
package net.pelrino.xfoxmod.client.bedrock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.pelrino.xfoxmod.client.anim.AnimationClip;
import net.pelrino.xfoxmod.client.anim.AnimationController;
import net.pelrino.xfoxmod.client.anim.AnimationRegistry;

public class XfoxBlockBedrockModel {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("xfoxmod:bedrock_block_placeholder"), "main");

    /**
     * Builds an empty mesh with sizes 16 and 16; the real geometry replaces the baked root once
     * usePack runs.
     */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(new MeshDefinition(), 16, 16);
    }

    private static final ResourceLocation DEFAULT_ANIM_JSON =
            new ResourceLocation("xfoxmod:xfoxblockgeo/main.animation.json");

    private ModelPart root;
    /**
     * Parts drawn after the root in renderToBuffer; usePack swaps this list together with root so
     * the two always come from the same bake.
     */
    private List<PerFaceCube> perFaceCubes = Collections.emptyList();

    /**
     * Bone name to its ModelPart, used by both animation paths; bones whose lookup failed are
     * absent, so their keyframes are skipped.
     */
    private final Map<String, ModelPart> boneMap = new HashMap<>();
    /**
     * Bone name to every part from the top ancestor down to the bone itself, in that order, as
     * translateToBone needs.
     */
    private final Map<String, List<ModelPart>> boneChainMap = new HashMap<>();

    private String currentFolder = null;
    private ResourceLocation currentAnimJson = null;
    private ResourceLocation currentTexture = null;

    /**
     * Holds the base clip set in usePack; applyBaseAnimation does nothing while it holds no clip.
     */
    private final AnimationController base = new AnimationController();

    public XfoxBlockBedrockModel(ModelPart bakedRoot) {
        this.root = bakedRoot;
    }

    public ModelPart getRoot() { return root; }
    public ResourceLocation getTexture() { return currentTexture; }

    /**
     * Returns early for a null or blank folder, or for the folder already loaded, so calling this
     * every frame does not re-bake. All three paths are built as main.json, main.animation.json
     * and pifu00.png inside that folder.
     */
    public void usePack(String folder) {
        if (folder == null || folder.isBlank() || Objects.equals(currentFolder, folder)) return;

        ResourceLocation geo  = new ResourceLocation("xfoxmod:xfoxblockgeo/" + folder + "/main.json");
        ResourceLocation anim = new ResourceLocation("xfoxmod:xfoxblockgeo/" + folder + "/main.animation.json");
        ResourceLocation tex  = new ResourceLocation("xfoxmod:xfoxblockgeo/" + folder + "/pifu00.png");

        BedrockMixedModelLoader.Result baked = BedrockMixedModelLoader.bake(geo);
        this.root = baked.root;
        this.perFaceCubes = baked.perFaceCubes;
        this.currentFolder = folder;
        this.currentTexture = tex;

        // Both maps are cleared before rebuilding so bones from the previous pack cannot point at
        // parts of the discarded root.
        boneMap.clear();
        boneChainMap.clear();
        Map<String, String> parents = readBoneParents(geo);
        buildBoneMap(parents);
        buildBoneChainMap(parents);

        // Fall back to the shared animation file when the pack has none of its own
        ResourceManager rm = Minecraft.m_91087_().m_91098_();
        this.currentAnimJson = rm.m_213713_(anim).isPresent() ? anim : DEFAULT_ANIM_JSON;

        AnimationRegistry.loadIfNeeded(currentAnimJson);

        // If the chosen file has no "pre_parallel0" clip, the base clip is cleared rather than
        // keeping the previous pack's clip.
        AnimationClip pre = AnimationRegistry.get(currentAnimJson, "pre_parallel0");
        if (pre != null) base.setClip(pre); else base.setClip(null);
    }

    /**
     * Resets every part reachable from root and forces the three scale fields back to 1, since
     * both animation paths assign scale outright and add the other values.
     */
    public void resetPose() {
        if (root == null) return;
        root.m_171331_().forEach(part -> {
            part.m_233569_();
            part.f_233553_ = 1.0F; part.f_233554_ = 1.0F; part.f_233555_ = 1.0F;
        });
    }

    public void applyBaseAnimation(float nowSec) {
        if (base.getCurrentClip() == null) return;
        base.applyAt(nowSec,
                (bone, r) -> {
                    ModelPart p = boneMap.get(bone);
                    if (p != null && r != null) { p.f_104203_ += r[0]; p.f_104204_ += r[1]; p.f_104205_ += r[2]; }
                },
                (bone, t) -> {
                    ModelPart p = boneMap.get(bone);
                    // The second position component is negated before it is added, while the first
                    // and third are added unchanged.
                    if (p != null && t != null) { p.f_104200_ += t[0]; p.f_104201_ += -t[1]; p.f_104202_ += t[2]; }
                },
                (bone, s) -> {
                    ModelPart p = boneMap.get(bone);
                    if (p != null && s != null) { p.f_233553_ = s[0]; p.f_233554_ = s[1]; p.f_233555_ = s[2]; }
                }
        );
    }

    /**
     * Samples a named clip at nowSec without storing it in a controller, adding the result onto
     * the current pose. Nothing happens before playStartSec, without an animation file, for a
     * blank name, or for a clip the registry does not know.
     */
    public void applyMainAnimationDirect(String clipName, float nowSec, float playStartSec) {
        if (nowSec < playStartSec) return;
        if (currentAnimJson == null || clipName == null || clipName.isBlank()) return;

        AnimationClip clip = AnimationRegistry.get(currentAnimJson, clipName);
        if (clip == null) return;

        float t = nowSec - playStartSec;
        // Looping clips wrap, so with lengthSec 2 and t 5.3 the local time is 1.3; a zero length
        // gives 0. Non-looping clips hold at lengthSec.
        float local = clip.loop
                ? (clip.lengthSec > 0f ? (t % clip.lengthSec) : 0f)
                : Math.min(t, clip.lengthSec);

        // Converts local time to a frame position: with sampleHz 20 and local 0.13, s is 2.6, so
        // i0 is 2, i1 is 3 and fr is 0.6.
        final float s = local * clip.sampleHz;
        int i0 = (int)Math.floor(s);
        float fr = s - i0;
        int i1 = i0 + 1;

        final float[] triR = new float[3];
        final float[] triT = new float[3];
        final float[] triS = new float[3];

        for (Map.Entry<String, float[][]> e : clip.boneFramesRad.entrySet()) {
            String bone = e.getKey();
            ModelPart p = boneMap.get(bone);
            if (p == null) continue;

            float[][] frs = e.getValue();
            if (frs == null || frs.length == 0) continue;

            int n = frs.length;
            int a = Math.max(0, Math.min(n - 1, i0));
            // Clamps the frame pair to the bone's own frame count. With 3 frames and i0 2, a is 2,
            // and b becomes 0 for a looping clip (blending back to the start) or 2 otherwise
            // (holding the last frame).
            int b = (i1 < n) ? i1 : (clip.loop ? 0 : n - 1);

            float[] A = frs[a], B = frs[b];
            triR[0] = A[0] + (B[0] - A[0]) * fr;
            triR[1] = A[1] + (B[1] - A[1]) * fr;
            triR[2] = A[2] + (B[2] - A[2]) * fr;

            p.f_104203_ += triR[0];
            p.f_104204_ += triR[1];
            p.f_104205_ += triR[2];
        }

        for (Map.Entry<String, float[][]> e : clip.bonePos.entrySet()) {
            String bone = e.getKey();
            ModelPart p = boneMap.get(bone);
            if (p == null) continue;

            float[][] frs = e.getValue();
            if (frs == null || frs.length == 0) continue;

            int n = frs.length;
            int a = Math.max(0, Math.min(n - 1, i0));
            int b = (i1 < n) ? i1 : (clip.loop ? 0 : n - 1);

            float[] A = frs[a], B = frs[b];
            triT[0] = A[0] + (B[0] - A[0]) * fr;
            triT[1] = A[1] + (B[1] - A[1]) * fr;
            triT[2] = A[2] + (B[2] - A[2]) * fr;

            p.f_104200_ += triT[0];
            p.f_104201_ += -triT[1];
            p.f_104202_ += triT[2];
        }

        for (Map.Entry<String, float[][]> e : clip.boneScale.entrySet()) {
            String bone = e.getKey();
            ModelPart p = boneMap.get(bone);
            if (p == null) continue;

            float[][] frs = e.getValue();
            if (frs == null || frs.length == 0) continue;

            int n = frs.length;
            int a = Math.max(0, Math.min(n - 1, i0));
            int b = (i1 < n) ? i1 : (clip.loop ? 0 : n - 1);

            float[] A = frs[a], B = frs[b];
            triS[0] = A[0] + (B[0] - A[0]) * fr;
            triS[1] = A[1] + (B[1] - A[1]) * fr;
            triS[2] = A[2] + (B[2] - A[2]) * fr;

            // Scale is assigned, not added, so the last clip applied wins for scale, unlike
            // rotation and position.
            p.f_233553_ = triS[0];
            p.f_233554_ = triS[1];
            p.f_233555_ = triS[2];
        }
    }

    /**
     * Draws the baked root, then each per-face cube, passing it the same root and colour values;
     * nothing is drawn before a root exists.
     */
    public void renderToBuffer(PoseStack ms, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        if (root == null) return;
        root.m_104306_(ms, vc, light, overlay, r, g, b, a);
        if (perFaceCubes != null && !perFaceCubes.isEmpty()) {
            for (PerFaceCube pf : perFaceCubes) {
                pf.render(this.root, ms, vc, light, overlay, r, g, b, a);
            }
        }
    }

    /**
     * Applies each part of the bone's chain to the stack from the top ancestor down, so the stack
     * ends at the bone's frame. An unknown bone leaves the stack unchanged.
     */
    public void translateToBone(PoseStack ps, String boneName) {
        List<ModelPart> chain = boneChainMap.get(boneName);
        if (chain == null || chain.isEmpty()) return;
        for (ModelPart part : chain) {
            part.m_104299_(ps);
        }
    }

    /**
     * Reads only the first entry of "minecraft:geometry" and maps each bone name to its parent
     * name, or to null for a top-level bone. A repeated name keeps the last entry.
     */
    private Map<String, String> readBoneParents(ResourceLocation geoJson) {
        try {
            Resource res = Minecraft.m_91087_().m_91098_().m_213713_(geoJson)
                    .orElseThrow(() -> new IllegalArgumentException("Missing geometry json: " + geoJson));
            JsonObject root;
            try (InputStreamReader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }
            JsonArray geos = root.getAsJsonArray("minecraft:geometry");
            if (geos == null || geos.size() == 0) throw new IllegalArgumentException("No 'minecraft:geometry' in " + geoJson);
            JsonObject geo = geos.get(0).getAsJsonObject();
            JsonArray bonesArr = geo.getAsJsonArray("bones");
            Map<String, String> parent = new HashMap<>();
            for (JsonElement je : bonesArr) {
                JsonObject b = je.getAsJsonObject();
                String name = b.get("name").getAsString();
                String p = b.has("parent") ? b.get("parent").getAsString() : null;
                parent.put(name, p);
            }
            return parent;
        } catch (Exception e) {
            throw new RuntimeException("Failed to read bone parents from " + geoJson, e);
        }
    }

    /**
     * For each bone, walks parent links up to a top-level bone, reverses the list, and descends
     * from root by name. For example, "head" with parent "body" gives the path body, head.
     */
    private void buildBoneMap(Map<String, String> parent) {
        if (root == null || parent == null) return;

        Map<String, List<String>> path = new HashMap<>();
        for (String name : parent.keySet()) {
            List<String> chain = new ArrayList<>();
            String cur = name;
            while (cur != null) { chain.add(cur); cur = parent.get(cur); }
            Collections.reverse(chain);
            path.put(name, chain);
        }
        for (Map.Entry<String, List<String>> e : path.entrySet()) {
            ModelPart p = root; boolean ok = true;
            for (String seg : e.getValue()) {
                try { p = p.m_171324_(seg); } catch (Exception ex) { ok = false; break; }
                if (p == null) { ok = false; break; }
            }
            // A bone is stored only when every step of its path resolved; a thrown lookup or a
            // null part drops just that bone.
            if (ok && p != null) boneMap.put(e.getKey(), p);
        }
    }

    /**
     * Walks the same parent paths as buildBoneMap but keeps every part met on the way, so the list
     * for "head" is the body part then the head part.
     */
    private void buildBoneChainMap(Map<String, String> parent) {
        if (root == null || parent == null) return;

        for (String boneName : parent.keySet()) {
            List<String> nameChain = new ArrayList<>();
            String cur = boneName;
            while (cur != null) { nameChain.add(cur); cur = parent.get(cur); }
            Collections.reverse(nameChain);

            List<ModelPart> partChain = new ArrayList<>();
            ModelPart p = root;
            boolean ok = true;
            for (String seg : nameChain) {
                try { p = p.m_171324_(seg); } catch (Exception ex) { ok = false; break; }
                if (p == null) { ok = false; break; }
                partChain.add(p);
            }
            if (ok && !partChain.isEmpty()) {
                boneChainMap.put(boneName, partChain);
            }
        }
    }
}
