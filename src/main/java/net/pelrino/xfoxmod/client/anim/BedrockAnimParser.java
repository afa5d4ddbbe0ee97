/*
 * Reads an animation JSON resource and turns each entry under "animations" into an AnimationClip
 * sampled at 60 Hz. For every bone, the rotation, position (or translation) and scale channels are
 * parsed into time-sorted Key lists and then baked into per-frame arrays by linear interpolation.
 * Rotations are converted from degrees to radians; positions and scales keep their raw values. Any
 * failure, including a missing resource, is rethrown as a RuntimeException naming the resource.
 */
package net.pelrino.xfoxmod.client.anim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/** Parser for Blockbench .animation.json to AnimationClip: rotation, position and scale channels */
public final class BedrockAnimParser {
    /**
     * Sets the rate for frame counts and rotation sampling. The controller maps time to a frame
     * index by multiplying by the clip's sampleHz, which is this value.
     */
    private static final float SAMPLE_HZ = 60.0f;

    private BedrockAnimParser() {}

    public static Map<String, AnimationClip> parse(ResourceLocation animJson) {
        try {
            // An absent resource becomes an IllegalArgumentException, which the catch at the end
            // wraps.
            Resource res = Minecraft.m_91087_().m_91098_().m_213713_(animJson).orElseThrow(
                    () -> new IllegalArgumentException("Missing anim json: " + animJson));

            JsonObject root;
            try (InputStreamReader r = new InputStreamReader(res.m_215507_(), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }

            JsonObject anims = root.getAsJsonObject("animations");
            if (anims == null) throw new IllegalArgumentException("No 'animations' in " + animJson);

            Map<String, AnimationClip> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : anims.entrySet()) {
                String clipName = e.getKey();
                JsonObject clipObj = e.getValue().getAsJsonObject();

                // loop is true only when the key exists and reads as true; a missing key means the
                // clip plays once and holds its last frame.
                boolean loop = clipObj.has("loop") && clipObj.get("loop").getAsBoolean();
                float length = clipObj.has("animation_length") ? clipObj.get("animation_length").getAsFloat()
                        : estimateLength(clipObj);
                // A zero or negative length falls back to one second, so frame counts stay
                // positive.
                if (length <= 0) length = 1.0f;

                // For a 1.25 s clip, ceil(75.0) gives 75 frames; for 0.01 s, ceil(0.6) gives 1,
                // and the max keeps at least one.
                int frames = Math.max(1, (int) Math.ceil(length * SAMPLE_HZ));
                AnimationClip clip = new AnimationClip(clipName, loop, length, frames, SAMPLE_HZ);

                JsonObject bones = clipObj.getAsJsonObject("bones");
                if (bones != null) {
                    for (Map.Entry<String, JsonElement> be : bones.entrySet()) {
                        String boneName = be.getKey();
                        JsonObject boneObj = be.getValue().getAsJsonObject();

                        if (boneObj.has("rotation")) {
                            List<Key> keys = parseRotKeys(boneObj.get("rotation"));
                            if (!keys.isEmpty()) {
                                // bakeKeys may return more rows than frames when a key lies past
                                // the clip length. The controller indexes each bone by its own
                                // array length, so this does not cut the extra frames.
                                float[][] baked = bakeKeys(keys, length, frames);
                                if (baked != null) clip.boneFramesRad.put(boneName, baked);
                            }
                        }

                        // Position channel: support both "position" and "translation"
                        String posKey = boneObj.has("position") ? "position" : (boneObj.has("translation") ? "translation" : null);
                        if (posKey != null) {
                            List<Key> pkeys = parsePosKeys(boneObj.get(posKey));
                            if (!pkeys.isEmpty()) {
                                // bakeKeysRaw always returns exactly frames rows, and returns all
                                // zeros when the list is empty.
                                float[][] p = bakeKeysRaw(pkeys, length, frames);
                                if (p != null) clip.bonePos.put(boneName, p);
                            }
                        }

                        // Scale channel: support "scale"
                        if (boneObj.has("scale")) {
                            List<Key> skeys = parseScaleKeys(boneObj.get("scale"));
                            if (!skeys.isEmpty()) {
                                float[][] s = bakeKeysRaw(skeys, length, frames);
                                if (s != null) clip.boneScale.put(boneName, s);
                            }
                        }
                    }
                }
                // The LinkedHashMap keeps clips in JSON order. A clip with no bones is still
                // stored, with empty channel maps.
                out.put(clipName, clip);
            }
            return out;
        } catch (Exception ex) {
            throw new RuntimeException("Failed to parse anim json " + animJson, ex);
        }
    }

    /**
     * Only numeric time keys of object-form rotation channels count; position and scale keys are
     * ignored. Keys 0, 0.5 and 2.25 give 2.25, while keys all under 1.0 give 1.0 because of the
     * final max.
     */
    private static float estimateLength(JsonObject clipObj) {
        JsonObject bones = clipObj.getAsJsonObject("bones");
        if (bones == null) return 1.0f;
        float maxT = 0f;
        for (Map.Entry<String, JsonElement> be : bones.entrySet()) {
            JsonObject bone = be.getValue().getAsJsonObject();
            if (bone.has("rotation") && bone.get("rotation").isJsonObject()) {
                for (Map.Entry<String, JsonElement> ke : bone.getAsJsonObject("rotation").entrySet()) {
                    try {
                        maxT = Math.max(maxT, Float.parseFloat(ke.getKey()));
                    } catch (NumberFormatException ignored) {}
                }
            }
        }
        return Math.max(1f, maxT);
    }

    // Keyframe: time and three values (degrees for rotation, raw for position/scale)
    private static final class Key {
        final float tSec;
        /**
         * Despite the field names, position and scale keys store their raw values here, and only
         * rotation baking treats them as degrees.
         */
        final float xDeg, yDeg, zDeg;
        Key(float t, float x, float y, float z) { this.tSec = t; this.xDeg = x; this.yDeg = y; this.zDeg = z; }
    }

    /**
     * An array becomes a single key at time 0. An object maps time strings to either an array or
     * an object with "post". Non-numeric time keys and values that don't yield three numbers are
     * skipped, and keys are sorted by time. Any other form returns an empty list, so the bone gets
     * no rotation channel.
     */
    private static List<Key> parseRotKeys(JsonElement rotation) {
        List<Key> keys = new ArrayList<>();
        if (rotation.isJsonArray()) {
            float[] v = to3(rotation.getAsJsonArray());
            if (v != null) keys.add(new Key(0f, v[0], v[1], v[2]));
        } else if (rotation.isJsonObject()) {
            JsonObject obj = rotation.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                float t;
                try { t = Float.parseFloat(e.getKey()); } catch (NumberFormatException ignored) { continue; }
                JsonElement val = e.getValue();
                float[] v = null;
                if (val.isJsonArray()) v = to3(val.getAsJsonArray());
                else if (val.isJsonObject() && val.getAsJsonObject().has("post")) {
                    v = to3(val.getAsJsonObject().getAsJsonArray("post"));
                }
                if (v != null) keys.add(new Key(t, v[0], v[1], v[2]));
            }
            keys.sort(Comparator.comparingDouble(k -> k.tSec));
        }
        return keys;
    }

    /**
     * Returns null for fewer than three elements or non-numeric ones; elements past the third are
     * ignored.
     */
    private static float[] to3(JsonArray arr) {
        if (arr.size() < 3) return null;
        try {
            return new float[]{ arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat() };
        } catch (Exception ex) { return null; }
    }

    private static float[][] bakeKeys(List<Key> keys, float length, int frames) {
        if (keys.isEmpty()) return null;
        // The bake covers whichever is later, the clip length or the last key time. A 1.0 s clip
        // whose last key sits at 1.5 gets 90 frames.
        float len = Math.max(length, keys.get(keys.size() - 1).tSec);
        int fc = Math.max(frames, (int) Math.ceil(len * SAMPLE_HZ));
        float[][] out = new float[fc][3];
        // A single key gives the same rotation on every frame.
        if (keys.size() == 1) {
            float rx = (float) Math.toRadians(keys.get(0).xDeg);
            float ry = (float) Math.toRadians(keys.get(0).yDeg);
            float rz = (float) Math.toRadians(keys.get(0).zDeg);
            for (int i = 0; i < fc; i++) { out[i][0] = rx; out[i][1] = ry; out[i][2] = rz; }
            return out;
        }
        int ki = 0;
        for (int i = 0; i < fc; i++) {
            // Frame i samples time i/60 s, so frame 30 is at 0.5 s.
            float t = i / SAMPLE_HZ;
            while (ki + 1 < keys.size() - 1 && t > keys.get(ki + 1).tSec) ki++;
            // ki advances while t is past the next key, but never beyond the second-to-last key,
            // so b is the key after a. With keys at 0, 0.5 and 1.0 and t = 0.75, a is 0.5, b is
            // 1.0 and f = 0.5.
            Key a = keys.get(ki);
            Key b = keys.get(Math.min(ki + 1, keys.size() - 1));
            // The 1e-6 floor avoids dividing by zero on duplicate times. Clamping f holds the
            // first key's value before it and the last key's value after it.
            float span = Math.max(1e-6f, b.tSec - a.tSec);
            float f = Math.max(0f, Math.min(1f, (t - a.tSec) / span));
            float x = a.xDeg + (b.xDeg - a.xDeg) * f;
            float y = a.yDeg + (b.yDeg - a.yDeg) * f;
            float z = a.zDeg + (b.zDeg - a.zDeg) * f;
            // Degrees are interpolated first and converted to radians afterwards.
            out[i][0] = (float) Math.toRadians(x);
            out[i][1] = (float) Math.toRadians(y);
            out[i][2] = (float) Math.toRadians(z);
        }
        return out;
    }

    // Position keys (raw units)
private static List<Key> parsePosKeys(JsonElement channel) {
    // Accepts a flat [x, y, z] array, an array of keyframe objects, or an object keyed by time;
    // null or any other form yields an empty list.
    List<Key> out = new ArrayList<>();
    if (channel == null || channel.isJsonNull()) return out;

    // Pattern 1: array of numbers [x, y, z]
    if (channel.isJsonArray()) {
        JsonArray arr = channel.getAsJsonArray();
        // Strings pass the primitive check here and are read through asFloatSafe, so ["1", "2",
        // "3"] becomes the key (1, 2, 3) at time 0.
        if (arr.size() >= 3
                && arr.get(0).isJsonPrimitive()
                && arr.get(1).isJsonPrimitive()
                && arr.get(2).isJsonPrimitive()) {
            float x = asFloatSafe(arr.get(0));
            float y = asFloatSafe(arr.get(1));
            float z = asFloatSafe(arr.get(2));
            out.add(new Key(0f, x, y, z));
            return out;
        }
        // Otherwise, try keyframes: objects with "time" + "vector"
        for (JsonElement el : arr) {
            // Non-object elements are skipped. A missing time means 0, and a missing or short
            // vector with no x/y/z fields leaves zeros. Keys from this form keep array order and
            // are not sorted.
            if (!el.isJsonObject()) continue;
            JsonObject o = el.getAsJsonObject();
            // A non-numeric "time" throws here, and that error propagates to parse, failing the
            // whole file.
            float t = o.has("time") ? o.get("time").getAsFloat() : 0f;
            float x = 0f, y = 0f, z = 0f;
            if (o.has("vector")) {
                JsonArray v = o.getAsJsonArray("vector");
                if (v.size() >= 3) {
                    x = asFloatSafe(v.get(0));
                    y = asFloatSafe(v.get(1));
                    z = asFloatSafe(v.get(2));
                }
            } else {
                // Some exporters put x/y/z directly on the keyframe
                if (o.has("x")) x = asFloatSafe(o.get("x"));
                if (o.has("y")) y = asFloatSafe(o.get("y"));
                if (o.has("z")) z = asFloatSafe(o.get("z"));
            }
            out.add(new Key(t, x, y, z));
        }
        return out;
    }

    // Pattern 2: keyed object: { "0.0": {...} or [x,y,z], "0.5": ... }
    if (channel.isJsonObject()) {
        JsonObject obj = channel.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            float t;
            // Time keys that don't parse as numbers are skipped.
            try { t = Float.parseFloat(e.getKey()); } catch (Exception ex) { continue; }

            float x = 0f, y = 0f, z = 0f;
            JsonElement val = e.getValue();
            // Of an object with "post", only the "post" value is used.
            if (val.isJsonObject() && val.getAsJsonObject().has("post")) val = val.getAsJsonObject().get("post");
            if (val.isJsonArray()) {
                JsonArray v = val.getAsJsonArray();
                if (v.size() >= 3) {
                    x = asFloatSafe(v.get(0));
                    y = asFloatSafe(v.get(1));
                    z = asFloatSafe(v.get(2));
                }
            } else if (val.isJsonObject()) {
                JsonObject v = val.getAsJsonObject();
                if (v.has("x")) x = asFloatSafe(v.get("x"));
                if (v.has("y")) y = asFloatSafe(v.get("y"));
                if (v.has("z")) z = asFloatSafe(v.get("z"));
            }
            // Unlike rotation and scale, an entry whose value is unreadable still adds a key, at
            // (0, 0, 0), at its time.
            out.add(new Key(t, x, y, z));
        }
        // Sorting by time lets bakeKeysRaw find the enclosing pair with a forward scan.
        out.sort(Comparator.comparingDouble(a -> a.tSec));
        return out;
    }

    return out;
}

// Helper: конвертит любое число/строку в float
private static float asFloatSafe(JsonElement el) {
    // Returns 0 for null, non-primitive or boolean input and for strings that don't parse. "1.25"
    // gives 1.25, and "abc" gives 0.
    try {
        if (el == null || el.isJsonNull()) return 0f;
        if (!el.isJsonPrimitive()) return 0f;
        JsonPrimitive p = el.getAsJsonPrimitive();
        if (p.isNumber()) return p.getAsFloat();
        if (p.isString()) {
            // позволим строки вида "1.25"
            return Float.parseFloat(p.getAsString());
        }
        return 0f;
    } catch (Exception e) {
        return 0f;
    }
}


    /**
     * Spreads samples evenly from 0 to lengthSec inclusive, unlike bakeKeys' fixed i/60 spacing.
     * With length 1.0 and 60 frames the step is 1/59, so frame 59 lands at exactly 1.0.
     */
    private static float[][] bakeKeysRaw(List<Key> keys, float lengthSec, int frameCount) {
        float[][] out = new float[frameCount][3];
        if (keys == null || keys.isEmpty()) return out;
        for (int i = 0; i < frameCount; i++) {
            // With one frame, the divisor is max(1, 0) = 1, so the only sample is at time 0.
            float t = lengthSec <= 0 ? 0f : (i * (lengthSec / Math.max(1, frameCount - 1)));
            int a = 0;
            while (a + 1 < keys.size() && t > keys.get(a + 1).tSec) a++;
            // Past the last key, a and b are the same key and f clamps to 1, holding that key's
            // value. Before the first key, f clamps to 0.
            int b = Math.min(a + 1, keys.size() - 1);
            Key ka = keys.get(a), kb = keys.get(b);
            float span = Math.max(1e-6f, kb.tSec - ka.tSec);
            float f = Math.max(0f, Math.min(1f, (t - ka.tSec) / span));
            out[i][0] = ka.xDeg + (kb.xDeg - ka.xDeg) * f;
            out[i][1] = ka.yDeg + (kb.yDeg - ka.yDeg) * f;
            out[i][2] = ka.zDeg + (kb.zDeg - ka.zDeg) * f;
        }
        return out;
    }

    /**
     * Reads the same array and keyed-object forms as rotation, plus a bare number for uniform
     * scale. A string primitive or any other form yields no keys.
     */
    private static List<Key> parseScaleKeys(JsonElement scale) {
        List<Key> keys = new ArrayList<>();
        if (scale.isJsonArray()) {
            float[] v = to3(scale.getAsJsonArray());
            if (v != null) keys.add(new Key(0f, v[0], v[1], v[2]));
        } else if (scale.isJsonObject()) {
            JsonObject obj = scale.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                float t;
                try { t = Float.parseFloat(e.getKey()); } catch (NumberFormatException ignored) { continue; }
                JsonElement val = e.getValue();
                float[] v = null;
                if (val.isJsonArray()) v = to3(val.getAsJsonArray());
                else if (val.isJsonObject() && val.getAsJsonObject().has("post")) {
                    v = to3(val.getAsJsonObject().getAsJsonArray("post"));
                }
                if (v != null) keys.add(new Key(t, v[0], v[1], v[2]));
            }
            keys.sort(Comparator.comparingDouble(k -> k.tSec));
        } else if (scale.isJsonPrimitive()) {
            // Single scale value applied to all axes
            JsonPrimitive primitive = scale.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                // A bare 1.5 becomes the single key (1.5, 1.5, 1.5) at time 0, which bakes to a
                // constant scale.
                float uniformScale = primitive.getAsFloat();
                keys.add(new Key(0f, uniformScale, uniformScale, uniformScale));
            }
        }
        return keys;
    }
}
