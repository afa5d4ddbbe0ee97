/*
 * Drives an entity model whose bones come from a Bedrock-format geometry pack chosen at runtime:
 * usePack bakes the pack's geometry, indexes every bone by name and by its parent path, and picks
 * the pack's animation file or the shared default. Each frame m_6973_ rebuilds the pose from three
 * AnimationController layers applied in order: a resident base clip, a fly or swim overlay, and
 * the main action chosen from the entity's animation code. It then overrides head rotation from
 * the look angles. Rendering draws the baked root and then the per-face cubes against it, and bone
 * lookups stay empty until usePack has run.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.ForgeMod;
import net.pelrino.xfoxmod.client.anim.AnimationClip;
import net.pelrino.xfoxmod.client.anim.AnimationController;
import net.pelrino.xfoxmod.client.anim.AnimationRegistry;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;

/**
 * The generic bound lets m_6973_ call both Mob methods (water checks) and XfoxmodEntity methods
 * (flying mode, animation code) on the same entity.
 */
public class XfoxBedrockModel<T extends Mob & XfoxmodEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("xfoxmod:bedrock_placeholder"), "main");

    private ModelPart root;

    /**
     * Supplies an empty 16x16 mesh for LAYER, so the baked part passed to the constructor carries
     * no real bones; geometry arrives only through usePack.
     */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(new MeshDefinition(), 16, 16);
    }

    /**
     * Filled only from the baked pack; the empty default lets m_7695_ skip this pass before any
     * pack is loaded.
     */
    private List<PerFaceCube> perFaceCubes = java.util.Collections.emptyList();
    /**
     * Bone name to resolved ModelPart, used by every animation callback; names whose path cannot
     * be resolved are absent, and callbacks silently ignore them.
     */
    private final Map<String, ModelPart> boneMap = new HashMap<>();
    /**
     * Remembers the loaded pack so repeated usePack calls with the same folder return at once,
     * which makes calling it every frame cheap.
     */
    private String currentFolder = null;

    private ResourceLocation currentAnimJson = null;
    private static final ResourceLocation DEFAULT_ANIM_JSON =
            new ResourceLocation("xfoxmod:xfoxgeo/main.animation.json");

    // 基础动画 + 飞行/水中叠加 + 主动作
    private final AnimationController base = new AnimationController();           // 常驻
    private final AnimationController flyingBase = new AnimationController();      // 飞行时叠加 "fly"，水中叠加 "swim_stand"
    private final AnimationController anim = new AnimationController();           // 主动作（walk/run/…）

    /**
     * Bone name to the full list of parts from the root's child down to that bone, used by
     * translateToBone to stack every ancestor's transform.
     */
    private final Map<String, List<ModelPart>> boneChainMap = new HashMap<>();

    /**
     * Last looping action code seen, the one to fall back to once a one-shot clip finishes; 0 maps
     * to idle.
     */
    private int cachedLoopCode = 0;
    /**
     * Code of the clip actually playing, which can differ from the requested code when
     * switchToAnimation falls back to idle and stores 0.
     */
    private int currentCode = 0;
    private boolean isOneShotPlaying = false;

    // 记录上一帧的飞行态
    private boolean lastFlyingState = false;

    // 上一帧选中的 clip
    private AnimationClip lastClip = null;

    // Cached common bones (can be null)
    private ModelPart headBone = null;
    private ModelPart cefaBone = null;
    private ModelPart houtoufaBone = null;
    private ModelPart rootBone = null;

    // 动画状态跟踪
    private String currentAnimName = "idle"; // 当前播放的动画名
    private float animStartTime = 0f; // 动画开始时间
    private boolean isAnimComplete = true; // 动画是否播放完整
    /**
     * Starts at -1 so that, unless the entity reports -1, the first frame sees a changed code and
     * starts a clip.
     */
    private int lastProcessedCode = -1;

    public XfoxBedrockModel(ModelPart bakedRoot) {
        this.root = bakedRoot;
    }

    public ModelPart getRoot() {
        return root;
    }

    /**
     * Swapping the pack first replaces root and perFaceCubes, then resets all action state so no
     * clip from the old pack keeps playing against the new bones.
     */
    public void usePack(String folder) {
        if (folder == null || folder.isBlank()) return;
        if (java.util.Objects.equals(currentFolder, folder)) return;

        ResourceLocation geo = new ResourceLocation("xfoxmod:xfoxgeo/" + folder + "/main.json");
        ResourceLocation animJson = new ResourceLocation("xfoxmod:xfoxgeo/" + folder + "/main.animation.json");

        BedrockMixedModelLoader.Result baked = BedrockMixedModelLoader.bake(geo);
        this.root = baked.root;
        this.perFaceCubes = baked.perFaceCubes;

        currentFolder = folder;
        lastFlyingState = false;
        flyingBase.setClip(null);
        currentAnimName = "idle";
        animStartTime = 0.0f;
        isAnimComplete = true;
        cachedLoopCode = 0;
        currentCode = 0;
        isOneShotPlaying = false;
        lastProcessedCode = -1;
        anim.reset();

        // 重建骨路径索引
        boneMap.clear();
        boneChainMap.clear();
        // readBoneParents throws a RuntimeException on a missing or malformed geometry file, so
        // failures surface here rather than leaving partial indexes.
        Map<String, String> parents = readBoneParents(geo);
        buildBoneMap(parents);
        buildBoneChainMap(parents);

        // 缓存常用骨骼引用
        headBone = boneMap.get("AllHead");
        cefaBone = boneMap.get("cefa");
        houtoufaBone = boneMap.get("AllHoufa");
        rootBone = boneMap.get("AllBody");

        // 动画 JSON 切换（有就用，没有用默认）
        ResourceManager rm = net.minecraft.client.Minecraft.m_91087_().m_91098_();
        // The pack's own animation file wins if the resource manager can find it; otherwise the
        // default file under xfoxgeo is used, so a pack may ship geometry only.
        boolean hasCustomAnim = rm.m_213713_(animJson).isPresent();
        if (hasCustomAnim) {
            currentAnimJson = animJson;
        } else {
            currentAnimJson = DEFAULT_ANIM_JSON;
        }

        AnimationRegistry.loadIfNeeded(currentAnimJson);

        // 加载默认预备动画
        AnimationClip pre = AnimationRegistry.get(currentAnimJson, "pre_parallel0");
        if (pre != null) {
            base.setClip(pre);
        }

        lastClip = null;
    }

    /**
     * For each bone, walks parent links upward, reverses to get root-first order, then descends
     * from root through m_171324_. Example: parents {Hand to Arm, Arm to Body, Body to null} give
     * the chain Body, Arm, Hand. A thrown exception or a null part at any step leaves the bone out
     * entirely.
     */
    private void buildBoneChainMap(Map<String, String> parent) {
        if (root == null || parent == null) return;
        for (String boneName : parent.keySet()) {
            // 构建从根骨到目标骨的链
            java.util.List<String> nameChain = new java.util.ArrayList<>();
            String cur = boneName;
            while (cur != null) {
                nameChain.add(cur);
                cur = parent.get(cur);
            }
            java.util.Collections.reverse(nameChain);
            
            // 构建对应的 ModelPart 链
            java.util.List<ModelPart> partChain = new java.util.ArrayList<>();
            ModelPart p = root;
            boolean ok = true;
            for (String seg : nameChain) {
                try { 
                    p = p.m_171324_(seg); 
                } catch (Exception ignored) { 
                    ok = false; 
                    break; 
                }
                if (p == null) { 
                    ok = false; 
                    break; 
                }
                partChain.add(p);
            }
            if (ok && !partChain.isEmpty()) {
                boneChainMap.put(boneName, partChain);
            }
        }
    }

    public void translateToRightHand(PoseStack ps) {
        translateToBone(ps, "RightHandLocator");
    }

    public void translateToLeftHand(PoseStack ps) {
        translateToBone(ps, "LeftHandLocator");
    }

    /**
     * Unknown bones leave the PoseStack unchanged. Otherwise each part's m_104299_ is applied
     * root-first, so a locator's final matrix includes every ancestor's animated offset and
     * rotation.
     */
    public void translateToBone(PoseStack ps, String boneName) {
        List<ModelPart> chain = boneChainMap.get(boneName);
        if (chain == null || chain.isEmpty()) return;

        // 应用完整的骨骼变换链（位置+旋转）
        for (ModelPart part : chain) {
            part.m_104299_(ps);
        }
    }

    /**
     * Returns seconds: world ticks plus m_91296_() divided by 20, so 2400 ticks plus 0.5 gives
     * 120.025 s. Without a world it uses wall-clock milliseconds / 1000.
     */
    private float getGlobalTime() {
        var mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ != null) {
            return (mc.f_91073_.m_46467_() + mc.m_91296_()) / 20.0f;
        } else {
            return System.currentTimeMillis() / 1000.0f;
        }
    }

    /**
     * 检查当前播放的动画是否已播放完整
     * @return true 表示可以切换到下一个动画
     */
    private boolean isAnimationComplete(float currentTime) {
        // With no main clip, nothing blocks a switch, so this counts as complete.
        AnimationClip currentClip = anim.getCurrentClip();
        if (currentClip == null) return true;
        
        float elapsed = currentTime - animStartTime;
        float animDuration = currentClip.lengthSec;
        
        // 循环动画：检查是否一直在播放（不管播放了多久都可以切换）
        // 单次动画：检查是否播放完整
        if (currentClip.loop) {
            return true; // 循环动画可以在任何时候切换
        } else {
            // Example: a clip of lengthSec 0.75 started at 10.0 reports complete from 10.75
            // onward.
            return elapsed >= animDuration; // 单次动画需要播放完整
        }
    }
    
    /**
     * 判断给定的动画代码是否是循环动画
     */
    private boolean isLoopAnimation(int code) {
        // A code whose clip is missing from the current file counts as non-looping, so it takes
        // the one-shot path below.
        String animName = mapCodeToClip(code);
        AnimationClip clip = currentAnimJson != null ? 
            AnimationRegistry.get(currentAnimJson, animName) : null;
        return clip != null && clip.loop;
    }
    
    /**
     * 切换到新动画
     */
    private void switchToAnimation(int code, float nowSec) {
        // Unknown codes already map to idle; a mapped name missing from the file also falls back
        // to idle with code 0. If even idle is missing, nothing changes and the previous clip
        // keeps playing.
        String animName = mapCodeToClip(code);
        AnimationClip want = currentAnimJson != null ? 
            AnimationRegistry.get(currentAnimJson, animName) : null;
        
        if (want == null) {
            want = AnimationRegistry.get(currentAnimJson, "idle");
            animName = "idle";
            code = 0;
        }
        
        if (want != null) {
            // Resetting before setClip starts the new clip from its first frame. animStartTime is
            // set to the same nowSec so isAnimationComplete measures elapsed time from this
            // switch.
            anim.reset();
            anim.setClip(want, nowSec);
            currentAnimName = animName;
            animStartTime = nowSec;
            isAnimComplete = false;
            currentCode = code;
            isOneShotPlaying = !want.loop;
        }
    }
    

    @Override
    public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        if (root == null) return;

        // 清零到基姿态：root 不动
        root.m_171331_().forEach(p -> { 
            p.m_233569_(); 
            p.f_233553_ = 1f; 
            p.f_233554_ = 1f; 
            p.f_233555_ = 1f; 
        });

        float nowSec = getGlobalTime();

        // 1) 飞行叠加层
        boolean currentFlyingState = ((XfoxmodEntity) e).FlyingMode();
        String targetBaseAnim = null;

        if (currentFlyingState) {
            targetBaseAnim = "fly";
        } else {
            // 水中状态检测
            boolean inWater = e.m_20069_();

            // Being in water alone is not enough; the eyes must also be in the Forge water fluid
            // type, so a shallow wade keeps the normal pose.
            if (inWater && e.getEyeInFluidType().equals(ForgeMod.WATER_TYPE.get())) {
                // 在水中且眼睛位于水中：使用游泳站立动画
                targetBaseAnim = "swim_stand";
            }
        }
        
        // 更新飞行基础层
        AnimationClip currentClip = flyingBase.getCurrentClip();
        String currentName = currentClip != null ? currentClip.name : null;
        
        // The overlay is restarted only when the wanted clip name changes, so an ongoing fly clip
        // is not rewound every frame. A name missing from the file yields a null clip.
        if (!Objects.equals(targetBaseAnim, currentName)) {
            if (targetBaseAnim != null) {
                AnimationClip newClip = currentAnimJson != null ? 
                    AnimationRegistry.get(currentAnimJson, targetBaseAnim) : null;
                flyingBase.setClip(newClip, nowSec);
            } else {
                flyingBase.setClip(null, nowSec);
                flyingBase.reset();
            }
        }
        this.lastFlyingState = currentFlyingState;

        // 记录flyingBase覆盖的骨骼
        Set<String> flyingCover = new HashSet<>();
        // A bone counts as covered if the clip has any rotation, position or scale track for it.
        if (flyingBase.getCurrentClip() != null) {
            AnimationClip clip = flyingBase.getCurrentClip();
            flyingCover.addAll(clip.boneFramesRad.keySet());
            flyingCover.addAll(clip.bonePos.keySet());
            flyingCover.addAll(clip.boneScale.keySet());
        }

        // 记录anim覆盖的骨骼
        Set<String> mainCover = new HashSet<>();
        // This reads the main clip before this frame's code handling, so on a frame where the
        // action switches, coverage still reflects the previous clip.
        if (anim.getCurrentClip() != null) {
            AnimationClip clip = anim.getCurrentClip();
            mainCover.addAll(clip.boneFramesRad.keySet());
            mainCover.addAll(clip.bonePos.keySet());
            mainCover.addAll(clip.boneScale.keySet());
        }

        // 1) base 只作用未被flyingBase/anim覆盖的骨骼
        base.applyAt(nowSec,
                (bone, rad) -> {
                    // 被覆盖的骨骼：完全跳过 base 的贡献，避免"双生"
                    if (flyingCover.contains(bone) || mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && rad != null) { 
                        p.f_104203_ += rad[0]; 
                        p.f_104204_ += rad[1]; 
                        p.f_104205_ += rad[2]; 
                    }
                },
                (bone, pos) -> {
                    // 同理：被覆盖的骨骼不叠加 base 的位移（避免双层偏差）
                    if (flyingCover.contains(bone) || mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && pos != null) {
                        p.f_104200_ += pos[0];   // X
                        // Position Y is negated, so a clip value of 2 moves the bone by -2 in
                        // model space.
                        p.f_104201_ += -pos[1];  // Y (Blockbench -> MC)
                        p.f_104202_ += pos[2];   // Z
                    }
                },
                (bone, sc) -> {
                    // 同理：被覆盖的骨骼不叠加 base 的缩放（避免双层缩放）
                    if (flyingCover.contains(bone) || mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && sc != null) { 
                        // Scale is assigned rather than added, so a later layer's scale for the
                        // same bone replaces this one.
                        p.f_233553_ = sc[0]; 
                        p.f_233554_ = sc[1]; 
                        p.f_233555_ = sc[2]; 
                    }
                }
        );

        // 2) flyingBase 只作用未被主动作覆盖的骨骼
        flyingBase.applyAt(nowSec,
                (bone, rad) -> {
                    // 被anim覆盖的骨骼：完全跳过flyingBase
                    if (mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && rad != null) { 
                        p.f_104203_ += rad[0]; 
                        p.f_104204_ += rad[1]; 
                        p.f_104205_ += rad[2]; 
                    }
                },
                (bone, pos) -> {
                    // 被anim覆盖的骨骼：完全跳过flyingBase
                    if (mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && pos != null) {
                        p.f_104200_ += pos[0];
                        p.f_104201_ += -pos[1];
                        p.f_104202_ += pos[2];
                    }
                },
                (bone, sc) -> {
                    // 被anim覆盖的骨骼：完全跳过flyingBase
                    if (mainCover.contains(bone)) return;
                    ModelPart p = boneMap.get(bone);
                    if (p != null && sc != null) { 
                        p.f_233553_ = sc[0]; 
                        p.f_233554_ = sc[1]; 
                        p.f_233555_ = sc[2]; 
                    }
                }
        );

        // 3) 动作队列管理：循环动画持续播放，单次动画播放完后切换
        int code = ((XfoxmodEntity) e).getAnimStateClient();
        boolean isLoop = isLoopAnimation(code);
        
        // 当动画状态码改变时，处理动作队列
        if (code != lastProcessedCode) {
            lastProcessedCode = code;
            
            if (isLoop) {
                // 如果是Loop动画，更新缓存
                cachedLoopCode = code;
                // A new loop code arriving during a one-shot is only cached; it starts when the
                // one-shot finishes.
                if (!this.isOneShotPlaying) {
                    // 如果当前没有播放单次动画，立即切换到循环动画
                    switchToAnimation(this.cachedLoopCode, nowSec);
                }
            } else {
                // 如果是单次动画
                if (!this.isOneShotPlaying || (this.currentCode != 11 && this.currentCode != 12)) {
                    // 当前没有播放单次动画，或者播放的不是 special1/special2（不被保护），立即切换
                    switchToAnimation(code, nowSec);
                }
                // 如果当前播放的是 special1/special2（code 11/12，被保护），则不立即切换
            }
        }
        
        // 动作播放完整后，自动切换到循环动画（从单次动画切换回循环动画）
        if (isOneShotPlaying && isAnimComplete) {
            isOneShotPlaying = false;
            switchToAnimation(this.cachedLoopCode, nowSec);
        }

        // 检查当前动画是否播放完整
        if (!isAnimComplete) {
            isAnimComplete = isAnimationComplete(nowSec);
        }

        if (!isAnimComplete) {
            isAnimComplete = isAnimationComplete(nowSec);
        }

        // The main clip is applied last and has no coverage filter, so it always adds on top of
        // whatever the earlier layers left.
        anim.applyAt(nowSec,
                (bone, rad) -> {
                    ModelPart p = boneMap.get(bone);
                    if (p != null && rad != null) { 
                        p.f_104203_ += rad[0]; 
                        p.f_104204_ += rad[1]; 
                        p.f_104205_ += rad[2]; 
                    }
                },
                (bone, pos) -> {
                    ModelPart p = boneMap.get(bone);
                    if (p != null && pos != null) {
                        p.f_104200_ += pos[0];
                        p.f_104201_ += -pos[1];
                        p.f_104202_ += pos[2];
                    }
                },
                (bone, sc) -> {
                    ModelPart p = boneMap.get(bone);
                    if (p != null && sc != null) { 
                        p.f_233553_ = sc[0]; 
                        p.f_233554_ = sc[1]; 
                        p.f_233555_ = sc[2]; 
                    }
                }
        );

        // Head angles are assigned after all layers, replacing any animated X and Y rotation on
        // the head bone. The degrees-to-radians factor maps 90 degrees of yaw to about 1.5708.
        if (headBone != null) {
            headBone.f_104204_ = netHeadYaw * 0.017453292F;
            headBone.f_104203_ = headPitch * 0.017453292F;
        }
        if (cefaBone != null) {
            // The two hair bones receive the opposite pitch, so they tilt against the head's nod.
            cefaBone.f_104203_ = -headPitch * 0.017453292F;
        }
        if (houtoufaBone != null) {
            houtoufaBone.f_104203_ = -headPitch * 0.017453292F;
        }

        // 如果当前播放的是 "sit" 动画，将 AllBody 的 Y 偏移 11 像素
        if (currentAnimName.equals("sit") && rootBone != null) {
            rootBone.f_104201_ += 11.0f;
        }
    }

    /**
     * Any code outside 1 to 14, including 0 and negatives, maps to idle.
     */
    private static String mapCodeToClip(int code) {
        return switch (code) {
            case 1 -> "attacka";
            case 2 -> "attackb";
            case 3 -> "attackc";
            case 4 -> "attacked";
            case 5 -> "sit";
            case 6 -> "swim_stand";  // 站立游泳（在水面站立）
            case 7 -> "swim";        // 游泳（真正的游泳循环动画）
            case 8 -> "walk";
            case 9 -> "run";
            case 10 -> "fly";
            case 11 -> "special1";
            case 12 -> "special2";
            case 13 -> "swing_hand";
            case 14 -> "sleep";
            default -> "idle";
        };
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        if (root == null) return;

        // 1) 先渲染常规 ModelPart（普通立方体）
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // 2) 再渲染逐面立方体
        if (perFaceCubes != null && !perFaceCubes.isEmpty()) {
            for (PerFaceCube c : perFaceCubes) {
                c.render(root, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
            }
        }
    }

    /**
     * Reads only the first entry of minecraft:geometry. A bone without a parent maps to null,
     * which ends the upward walk in the index builders; a duplicated name keeps its last parent.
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
        } catch (Exception ex) {
            throw new RuntimeException("Failed to read bone parents from " + geoJson, ex);
        }
    }

    /**
     * Resolves paths the same way as buildBoneChainMap but keeps only the final part. A root-level
     * bone has a one-element path and is looked up directly under root.
     */
    private void buildBoneMap(Map<String, String> parent) {
        if (root == null || parent == null) return;
        Map<String, List<String>> path = new HashMap<>();
        for (String name : parent.keySet()) {
            List<String> chain = new java.util.ArrayList<>();
            String cur = name;
            while (cur != null) { chain.add(cur); cur = parent.get(cur); }
            Collections.reverse(chain);
            path.put(name, chain);
        }
        for (Map.Entry<String, List<String>> e : path.entrySet()) {
            ModelPart p = root;
            boolean ok = true;
            for (String seg : e.getValue()) {
                try { p = p.m_171324_(seg); } catch (Exception ignored) { ok = false; break; }
                if (p == null) { ok = false; break; }
            }
            if (ok && p != null) boneMap.put(e.getKey(), p);
        }
    }

    // 供外部查询骨名
    public boolean hasBone(String boneName) {
        return boneMap.containsKey(boneName);
    }
}
