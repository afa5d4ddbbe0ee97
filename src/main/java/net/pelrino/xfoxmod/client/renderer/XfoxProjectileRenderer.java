/*
 * Renders projectile-like entities from Bedrock geometry baked per entity, with a skin texture
 * from a matching folder. Each frame it resolves the entity's folder, fetches or bakes that
 * entity's model, resets the pose of every part, and applies the rotation and scale hooks. It then
 * draws the root parts followed by any per-face cubes into one buffer with one texture. Subclasses
 * change the result through the folder, skin, rotation and scale hooks.
 */
package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.pelrino.xfoxmod.client.bedrock.BedrockMixedModelLoader;
import net.pelrino.xfoxmod.client.bedrock.PerFaceCube;
import net.pelrino.xfoxmod.entity.Projectile.XfoxProjectileEntity;

public class XfoxProjectileRenderer<T extends Entity> extends EntityRenderer<T> {

    /**
     * A layer location paired with an empty mesh on a 16 by 16 texture; the render method draws
     * the baked geometry instead.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("xfoxmod:projectile_placeholder"), "main");
    public static LayerDefinition createBodyLayer() { return LayerDefinition.m_171565_(new MeshDefinition(), 16, 16); }

    /**
     * Holds one entity's baked root, its per-face cubes and the folder they came from, so a change
     * of folder can be detected.
     */
    private static class ModelCache { ModelPart root; List<PerFaceCube> perFaceCubes; String folder; ModelCache(ModelPart r, List<PerFaceCube> p, String f){ root=r; perFaceCubes=p; folder=f; } }

    /**
     * Keyed by entity id; entries for entities no longer in the client level are pruned when a new
     * entity's model is baked.
     */
    private final Map<Integer, ModelCache> modelCache = new HashMap<>();

    public XfoxProjectileRenderer(EntityRendererProvider.Context context) { super(context); }

    private ModelCache getModelForEntity(T entity, String folder) {
        int id = entity.m_19879_();
        ModelCache cache = modelCache.get(id);
        // An entry is reused only when its folder matches; a new folder rebakes and replaces it.
        // Despawned ids are pruned only when this id had no entry at all.
        if(cache != null && cache.folder.equals(folder)) return cache;
        if (cache == null) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                modelCache.keySet().removeIf(k -> level.m_6815_(k) == null);
            }
        }

        // Example: folder sword_light loads xfoxmod:xfoxprojectile/sword_light/main.json.
        ResourceLocation geo = new ResourceLocation("xfoxmod", "xfoxprojectile/" + folder + "/main.json");
        var baked = BedrockMixedModelLoader.bake(geo);
        cache = new ModelCache(baked.root, baked.perFaceCubes, folder);
        modelCache.put(id, cache);
        return cache;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Entities younger than two ticks (f_19797_ below 2) are not drawn.
        if(entity.f_19797_ < 2) return;

        String folder = getModelFolder(entity);
        if(folder == null || folder.isBlank()) return;

        ModelCache cache = getModelForEntity(entity, folder);
        if(cache == null || cache.root == null) return;

        ResourceLocation texture = m_5478_(entity);
        if(texture == null) return;

        // Poses and all three scale fields of every part are reset each frame, so drawing starts
        // from the baked state rather than from values left by an earlier frame.
        cache.root.m_171331_().forEach(part -> { part.m_233569_(); part.f_233553_ = 1f; part.f_233554_ = 1f; part.f_233555_ = 1f; });

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110452_(texture));
        poseStack.m_85836_();

        // Rotation is applied before scale; the default hooks leave the pose unchanged.
        applyRotation(entity, entityYaw, partialTick, poseStack);

        float scale = getRenderScale(entity);
        poseStack.m_85841_(scale, scale, scale);

        // Drawn with no overlay and with full white colour and alpha; the per-face cubes follow
        // with the same pose and buffer and are given the root.
        cache.root.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

        if(cache.perFaceCubes != null) for(PerFaceCube c : cache.perFaceCubes) c.render(cache.root, poseStack, vc, packedLight, OverlayTexture.f_118083_, 1f,1f,1f,1f);
        poseStack.m_85849_();
    }

    /**
     * Entities other than XfoxProjectileEntity fall back to the sword_light folder and skin 0.
     */
    protected String getModelFolder(T entity) {
        if(entity instanceof XfoxProjectileEntity projectile) return projectile.getModelFolder();
        return "sword_light";
    }

    protected int getSkinIndex(T entity) {
        if(entity instanceof XfoxProjectileEntity projectile) return projectile.getSkinIndex();
        return 0;
    }

    protected void applyRotation(T entity, float entityYaw, float partialTick, PoseStack poseStack) {}
    protected float getRenderScale(T entity){ return 1.0F; }

    @Override
    public ResourceLocation m_5478_(T entity) {
        String folder = getModelFolder(entity);
        if(folder == null || folder.isBlank()) folder = "sword_light";
        folder = folder.toLowerCase(Locale.ROOT);
        // Negative skin indexes clamp to 0 and the folder is lower-cased. Example: folder
        // Sword_Light with skin -2 resolves to xfoxprojectile/sword_light/pifu00.png. The result
        // is not cached, so the resource lookup runs on every call.
        int idx = Math.max(getSkinIndex(entity), 0);
        String twoDigits = String.format(Locale.ROOT, "%02d", idx);
        ResourceLocation wanted = new ResourceLocation("xfoxmod", "xfoxprojectile/" + folder + "/pifu" + twoDigits + ".png");
        ResourceManager rm = Minecraft.m_91087_().m_91098_();
        return rm.m_213713_(wanted).isPresent() ? wanted : new ResourceLocation("xfoxmod", "xfoxprojectile/" + folder + "/pifu00.png");
    }
}
