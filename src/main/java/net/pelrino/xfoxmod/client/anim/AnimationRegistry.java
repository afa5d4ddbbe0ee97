/*
 * Caches the parsed clip map of each animation resource. loadIfNeeded fills the cache, and get
 * reads it, returning null until that resource is loaded or when the clip name is absent.
 */
package net.pelrino.xfoxmod.client.anim;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Client-side registry keyed by resource (animation json). */
public final class AnimationRegistry {
    private static final Map<ResourceLocation, Map<String, AnimationClip>> BANKS = new HashMap<>();

    private AnimationRegistry() {}

    public static synchronized void loadIfNeeded(ResourceLocation animJson) {
        if (animJson == null) return;
        if (!BANKS.containsKey(animJson)) {
            // If parsing throws, nothing is stored for this key, so a later call tries again.
            Map<String, AnimationClip> parsed = BedrockAnimParser.parse(animJson);
            BANKS.put(animJson, parsed);
        }
    }

    public static AnimationClip get(ResourceLocation animJson, String name) {
        Map<String, AnimationClip> bank = BANKS.get(animJson);
        return bank != null ? bank.get(name) : null;
    }
}
