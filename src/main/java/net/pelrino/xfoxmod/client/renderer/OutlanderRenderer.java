/*
 * Draws Outlander entities, giving each entity its own model instance and a texture chosen from
 * the PNG files found under a fixed resource folder. Textures are scanned at construction and
 * again after each resource reload, into static lists shared by every instance of this renderer. A
 * reload clears both the texture list and the per-UUID picks, so entities are assigned again from
 * the new list. Each render swaps the entity's own model into the renderer, runs the standard mob
 * render with a held-item layer, then puts the constructor's model back.
 */
package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.pelrino.xfoxmod.client.bedrock.XfoxBedrockModel;
import net.pelrino.xfoxmod.entity.doll.OutlanderEntity;

public class OutlanderRenderer extends MobRenderer<OutlanderEntity, XfoxBedrockModel<OutlanderEntity>> implements ResourceManagerReloadListener {

    // === Texture scan config ===
    private static final String TEXTURE_NAMESPACE = "xfoxmod";
    /**
     * The scan lists this folder in every namespace, and the namespace check then discards
     * anything not under TEXTURE_NAMESPACE.
     */
    private static final String TEXTURE_FOLDER = "xfoxgeo/outlander/xfoxalex";

    // Cache mapping entity UUID -> ResourceLocation
    private static final Map<UUID, ResourceLocation> ENTITY_TEXTURE_CACHE = new ConcurrentHashMap<>();
    // Available textures
    private static final List<ResourceLocation> AVAILABLE_TEXTURES = new ArrayList<>();
    /**
     * Makes scanAvailableTextures return at once after a successful scan; only the reload callback
     * sets it back to false, and a failed scan leaves it false.
     */
    private static boolean texturesScanned = false;

    /**
     * Kept so that a new model instance can be built from the same layer definition for each new
     * entity.
     */
    private final EntityRendererProvider.Context context;
    /**
     * Keyed by entity id; entries for entities no longer in the client level are pruned when a new
     * model is added.
     */
    private final Map<Integer, XfoxBedrockModel<OutlanderEntity>> modelCache = new HashMap<>();

    public OutlanderRenderer(EntityRendererProvider.Context ctx) {
        // X-Fox model with a 0.5 shadow radius
        super(ctx, new XfoxBedrockModel<>(ctx.m_174023_(XfoxBedrockModel.LAYER)), 0.5f);

        this.context = ctx;
        // If building or attaching the held-item layer throws, the error is swallowed and the
        // renderer works without held items.
        try {
            RenderLayer layer = new XfoxHeldItemLayer<>(this, ctx.m_234598_());
            this.m_115326_(layer);
        } catch (Throwable ignored) {
        }

        // Do an initial scan (best-effort)
        scanAvailableTextures(ctx.m_174026_());
    }

    @Override
    public void m_6213_(ResourceManager p_10533_) {
        System.out.println("Resource pack reloaded, rescanning Outlander textures...");
        // The flag must be false before rescanning, or the scan would return at once; clearing the
        // UUID picks drops choices made against the old list.
        texturesScanned = false;
        ENTITY_TEXTURE_CACHE.clear();
        AVAILABLE_TEXTURES.clear();
        scanAvailableTextures(p_10533_);
    }

    private void scanAvailableTextures(ResourceManager resourceManager) {
        if (texturesScanned) return;
        try {
            // list all .png files under the texture folder
            Collection<ResourceLocation> resources = resourceManager.m_214159_(
                    TEXTURE_FOLDER,
                    loc -> loc.m_135815_().endsWith(".png")
            ).keySet();

            // Example: a match at xfoxmod:xfoxgeo/outlander/xfoxalex/a.png is kept, while a PNG at
            // the same path in another namespace is skipped.
            for (ResourceLocation loc : resources) {
                if (TEXTURE_NAMESPACE.equals(loc.m_135827_())) {
                    AVAILABLE_TEXTURES.add(loc);
                    System.out.println("Discovered Outlander texture: " + loc);
                }
            }

            // With no match, the list still ends up holding the single fallback path, so the index
            // selection never takes a remainder by zero.
            if (AVAILABLE_TEXTURES.isEmpty()) {
                ResourceLocation defaultTexture = new ResourceLocation(TEXTURE_NAMESPACE, "xfoxgeo/outlander/xfoxalex/xfoxalex.png");
                AVAILABLE_TEXTURES.add(defaultTexture);
                System.out.println("No Outlander textures found, using fallback: " + defaultTexture);
            }

            texturesScanned = true;
            System.out.println("Total Outlander textures available: " + AVAILABLE_TEXTURES.size());
        } catch (Exception e) {
            System.err.println("Failed to scan Outlander textures: " + e.getMessage());
            // On failure, only the fallback is added, and only when nothing was added before the
            // exception.
            if (AVAILABLE_TEXTURES.isEmpty()) {
                AVAILABLE_TEXTURES.add(new ResourceLocation(TEXTURE_NAMESPACE, "xfoxgeo/outlander/xfoxalex/xfoxalex.png"));
            }
        }
    }

    @Override
    public void m_7392_(OutlanderEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Set model per entity
        XfoxBedrockModel<OutlanderEntity> model = getModelForEntity(entity);
        model.usePack("outlander");

        // The per-entity model goes into the renderer's model field for the superclass call, so
        // the body and its layers read this entity's instance; restoring it afterwards leaves the
        // constructor's model in place between renders.
        XfoxBedrockModel<OutlanderEntity> originalModel =
                (XfoxBedrockModel<OutlanderEntity>) this.f_115290_;

        this.f_115290_ = model;
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        this.f_115290_ = originalModel;
    }

    private XfoxBedrockModel<OutlanderEntity> getModelForEntity(OutlanderEntity entity) {
        int id = entity.m_19879_();
        // Pruning runs only on a cache miss. Example: with ids 5 and 9 cached, 9 gone from the
        // level and entity 12 rendered, 9 is removed and 12 gets a fresh model. With no client
        // level, nothing is pruned.
        if (!modelCache.containsKey(id)) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                modelCache.keySet().removeIf(k -> level.m_6815_(k) == null);
            }
        }
        return modelCache.computeIfAbsent(id, k ->
                new XfoxBedrockModel<>(context.m_174023_(XfoxBedrockModel.LAYER)));
    }

    @Override
    protected RenderType m_7225_(OutlanderEntity entity, boolean isVisible, boolean visibleToPlayer, boolean glowing) {
        ResourceLocation loc = this.m_5478_(entity);
        return RenderType.m_110452_(loc);
    }

    @Override
    public ResourceLocation m_5478_(OutlanderEntity entity) {
        // Reached only while the list is empty; this fallback is not cached.
        if (AVAILABLE_TEXTURES.isEmpty()) {
            return new ResourceLocation(TEXTURE_NAMESPACE, "xfoxgeo/outlander/xfoxalex/xfoxalex.png");
        }

        UUID entityId = entity.m_20148_();

        ResourceLocation cached = ENTITY_TEXTURE_CACHE.get(entityId);
        if (cached != null) {
            return cached;
        }

        // The pick is stable per UUID: the low 64 bits modulo the list size. Java's remainder
        // keeps the dividend's sign, hence the abs. Example: low bits -7 with 3 textures gives -7
        // % 3 = -1, so index 1.
        long seed = entityId.getLeastSignificantBits();
        int index = Math.abs((int) (seed % AVAILABLE_TEXTURES.size()));
        ResourceLocation selectedTexture = AVAILABLE_TEXTURES.get(index);

        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        // If the chosen path is not found among the current resources, the fallback is cached for
        // this UUID instead.
        if (resourceManager.m_213713_(selectedTexture).isEmpty()) {
            selectedTexture = new ResourceLocation(TEXTURE_NAMESPACE, "xfoxgeo/outlander/xfoxalex/xfoxalex.png");
        }

        ENTITY_TEXTURE_CACHE.put(entityId, selectedTexture);
        return selectedTexture;
    }

    // Helper methods
    public static List<ResourceLocation> getAvailableTextures() {
        // Returns a copy, so callers cannot change the shared list.
        return new ArrayList<>(AVAILABLE_TEXTURES);
    }

    public static void clearEntityTexture(UUID entityUUID) {
        // The next lookup recomputes the pick; with the same list and UUID it lands on the same
        // texture.
        ENTITY_TEXTURE_CACHE.remove(entityUUID);
    }

    // Scale to 80%, multiplied by the entity's age scale
    @Override
    protected void m_7546_(OutlanderEntity entity, PoseStack pose, float partialTickTime) {
        // Example: an age scale of 0.5 gives 0.8 × 0.5 = 0.4 on all three axes.
        float s = 0.80f; // ~80% of normal
        s *= entity.m_6134_(); // honor age scale
        pose.m_85841_(s, s, s);
    }
}
