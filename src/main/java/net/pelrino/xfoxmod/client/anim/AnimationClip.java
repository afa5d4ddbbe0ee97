/*
 * Holds one animation already sampled into fixed frames: per-bone rows of three values for
 * rotation (radians), position and scale, plus the length, loop flag and sample rate used to map
 * time to a frame index.
 */
package net.pelrino.xfoxmod.client.anim;

import java.util.HashMap;
import java.util.Map;

/** In-memory baked clip */
public class AnimationClip {
    public final String name;
    public final boolean loop;
    public final float lengthSec;
    public final int frameCount;
    public final float sampleHz;
    /**
     * Each map goes from bone name to frames[frameIndex] = {x, y, z}. A bone's array length can
     * differ from frameCount, and a bone may be absent from any of the three maps.
     */
    public final Map<String, float[][]> boneFramesRad = new HashMap<>();
    public final Map<String, float[][]> bonePos = new HashMap<>();
    public final Map<String, float[][]> boneScale = new HashMap<>();

    public AnimationClip(String name, boolean loop, float lengthSec, int frameCount, float sampleHz) {
        this.name = name;
        this.loop = loop;
        this.lengthSec = lengthSec;
        this.frameCount = frameCount;
        this.sampleHz = sampleHz;
    }

    /**
     * Clamps the index into that bone's own array, so with 60 frames an index of 75 gives frame 59
     * and -3 gives frame 0. An unknown bone or an empty array gives null, and the position and
     * scale getters below follow the same rule.
     */
    public float[] getFrame(String bone, int frameIdx) {
        float[][] frames = boneFramesRad.get(bone);
        if (frames == null || frames.length == 0) return null;
        int idx = Math.max(0, Math.min(frames.length - 1, frameIdx));
        return frames[idx];
    }

    public float[] getPosFrame(String bone, int frameIdx) {
        float[][] frames = bonePos.get(bone);
        if (frames == null || frames.length == 0) return null;
        int idx = Math.max(0, Math.min(frames.length - 1, frameIdx));
        return frames[idx];
    }

    public float[] getScaleFrame(String bone, int frameIdx) {
        float[][] frames = boneScale.get(bone);
        if (frames == null || frames.length == 0) return null;
        int idx = Math.max(0, Math.min(frames.length - 1, frameIdx));
        return frames[idx];
    }
}
