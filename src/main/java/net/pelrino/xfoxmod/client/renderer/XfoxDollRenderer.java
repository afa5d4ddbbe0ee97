/*
 * Draws the mod's doll mobs, giving each entity its own model instance and a skin texture chosen
 * by folder and skin index. Each render installs that model, applies the entity's model folder as
 * its pack, runs the standard mob render with a held-item layer, then restores the constructor's
 * model. Texture paths take the form xfoxgeo/<folder>/pifuNN.png in the xfoxmod namespace. When
 * the numbered file is absent, pifu00.png in the same folder is used.
 */
package net.pelrino.xfoxmod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;
import net.pelrino.xfoxmod.client.bedrock.XfoxBedrockModel;
import net.pelrino.xfoxmod.entity.XfoxmodEntity;

public class XfoxDollRenderer<T extends Mob & XfoxmodEntity> extends MobRenderer<T, XfoxBedrockModel<T>> {
    /**
     * Keyed by a hash of identity, folder and skin, so a change in either folder or skin makes a
     * new entry. The texture cache is never pruned; model entries for entities no longer in the
     * client level are pruned when a new model is added.
     */
    private final Map<Integer, ResourceLocation> texCache = new HashMap<>();
    private final Map<Integer, XfoxBedrockModel<T>> modelCache = new HashMap<>();
    private final EntityRendererProvider.Context context;

    public XfoxDollRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new XfoxBedrockModel<>(ctx.m_174023_(XfoxBedrockModel.LAYER)), 0.4F);
        this.context = ctx;
        // Errors while building or attaching the held-item layer are swallowed, and the doll then
        // renders without held items.
        try {
            RenderLayer layer = new XfoxHeldItemLayer<>(this, ctx.m_234598_());
            this.m_115326_(layer); // only add holding layer
        } catch (Throwable ignored) {}
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        XfoxBedrockModel<T> model = getModelForEntity(entity);
        model.usePack(entity.modelFolder());

        // Swapping the model field around the superclass call makes the body and its layers use
        // this entity's instance; the constructor's model is put back afterwards.
        XfoxBedrockModel<T> originalModel = (XfoxBedrockModel<T>) this.f_115290_;
        this.f_115290_ = model;
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        this.f_115290_ = originalModel;
    }

    private XfoxBedrockModel<T> getModelForEntity(T entity) {
        int id = entity.m_19879_();
        if (!modelCache.containsKey(id)) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                modelCache.keySet().removeIf(k -> level.m_6815_(k) == null);
            }
        }
        return modelCache.computeIfAbsent(id, k -> new XfoxBedrockModel<>(context.m_174023_(XfoxBedrockModel.LAYER)));
    }

    @Override
    protected void m_7546_(T entity, PoseStack pose, float partialTickTime) {
        // A fixed 70% on all axes; unlike the Outlander renderer, the entity's age does not change
        // it.
        float s = 0.70f;
        pose.m_85841_(s, s, s);
    }

    @Override
    protected RenderType m_7225_(T entity, boolean isVisible, boolean visibleToPlayer, boolean glowing) {
        ResourceLocation tex = this.m_5478_(entity);
        return RenderType.m_110452_(tex);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        String folder = entity.modelFolder();
        // A missing or blank folder falls back to the path of the entity type's registry key
        // (xfoxmod:fox_doll gives fox_doll), or to default if the type has no key; lower-casing
        // then applies to either source.
        if (folder == null || folder.isBlank()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            folder = (id != null) ? id.m_135815_() : "default";
        }
        folder = folder.toLowerCase(Locale.ROOT);

        int idx = entity.getSkinIndex();
        int cacheKey = Objects.hash(System.identityHashCode(entity), folder, idx);
        ResourceLocation cached = texCache.get(cacheKey);
        if (cached != null) return cached;

        // Example: folder fox_doll with skin 3 asks for xfoxgeo/fox_doll/pifu03.png, and skin 12
        // asks for pifu12. If that file is not found, pifu00.png is used without checking that it
        // exists.
        String twoDigits = String.format(Locale.ROOT, "%02d", idx);
        ResourceLocation wanted = new ResourceLocation("xfoxmod", "xfoxgeo/" + folder + "/pifu" + twoDigits + ".png");

        ResourceManager rm = Minecraft.m_91087_().m_91098_();
        ResourceLocation out = (rm.m_213713_(wanted).isPresent())
                ? wanted
                : new ResourceLocation("xfoxmod", "xfoxgeo/" + folder + "/pifu00.png");

        // Caching the result means the resource lookup runs once for each entity, folder and skin
        // combination.
        texCache.put(cacheKey, out);
        return out;
    }
}
