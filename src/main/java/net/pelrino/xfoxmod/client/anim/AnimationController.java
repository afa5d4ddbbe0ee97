/*
 * Plays one AnimationClip by advancing an internal playhead with real elapsed time and pushing
 * interpolated per-bone values to consumers supplied by the caller. setClip swaps in a new clip
 * and restarts the playhead from zero. applyAt is called repeatedly: it measures the time since
 * the previous call, wraps or holds the playhead by the clip's loop flag, and blends the two
 * neighbouring baked frames for every bone in each channel. The nowSec argument of applyAt plays
 * no part in timing; only the nanosecond reading does.
 */
package net.pelrino.xfoxmod.client.anim;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.Util;

public class AnimationController {
    private AnimationClip clip;
    private float startSec = 0f;
    private float lastApplyTime = -1f;
    
    // Внутренний плейхед времени, на который тратятся реальные дельты
    private float playheadSec = 0f;
    private float lastApplySec = -1f;
    // Время предыдущего apply, чтобы считать реальный dt для контроллера
    private long lastNano = -1L;

    public void setClip(AnimationClip newClip, float nowSec) {
        // Passing the clip that is already playing does nothing, so requesting the same clip every
        // tick does not restart it. Null is ignored too, so reset is the way to clear the clip.
        if (newClip == null || newClip == this.clip) return;
        this.clip = newClip;
        this.startSec = nowSec;
        this.lastApplySec = nowSec;
        this.playheadSec = 0f;
        // Taking the nanosecond reading here makes the first applyAt after a switch measure time
        // from the switch itself.
        this.lastNano = Util.m_137569_();
    }

    // Упрощённый сетап клипа без внешнего времени
    public void setClip(AnimationClip newClip) {
        if (newClip == null || newClip == this.clip) return;
        this.clip = newClip;
        this.startSec = 0f;
        this.playheadSec = 0f;
        this.lastApplySec = 0f;
        this.lastNano = Util.m_137569_();
    }

    /**
     * After reset, applyAt returns at once until a clip is set again.
     */
    public void reset() {
        this.clip = null;
        this.startSec = 0f;
        this.lastApplyTime = -1f;
    }

    public void applyAt(float nowSec, BiConsumer<String, float[]> boneRotConsumer,
                        BiConsumer<String, float[]> bonePosConsumer,
                        BiConsumer<String, float[]> boneScaleConsumer) {
        if (clip == null) return;

        // РЕАЛЬНОЕ dt между apply: используем Util.getNanos
        long currentNano = Util.m_137569_();
        float advance = 0f;
        if (lastNano > 0L) {
            // Nanoseconds to seconds: a gap of 16,666,667 ns gives dt of about 0.0167.
            float dt = (currentNano - lastNano) / 1_000_000_000f;
            // слишком большие dt пропускаем
            if (dt > 0f && dt < 0.1f) {
                advance = dt; // без умножения
            }
        } else {
            advance = 1f / 60f; // первый вызов
        }
        // Updated even when the step was dropped, so the next call measures only from this one.
        lastNano = currentNano;
        if (advance > 0f) {
            playheadSec += advance;
        }
        float local = playheadSec;

        float len = clip.lengthSec;
        // Нормализуем только loop; если не loop и вышли за пределы — держим последнюю
        if (len > 1e-6f) {
            if (clip.loop) {
                // Wraps into [0, len): with len 2.0 and local 5.3, floor(2.65) = 2, so local
                // becomes 1.3. Only this local copy is wrapped; playheadSec keeps growing.
                local -= (float) Math.floor(local / len) * len;
            } else if (local > len) {
                local = len;
            }
        }

        // Turns seconds into a fractional frame. Local 0.125 at 60 Hz gives fIndex 7.5, so i0 = 7,
        // i1 = 8 and frac = 0.5, blending frames 7 and 8 equally.
        final float fIndex = local * clip.sampleHz;
        final int i0 = (int) Math.floor(fIndex);
        final float frac = fIndex - i0;
        final int i1 = i0 + 1;

        // Rotations
        if (boneRotConsumer != null && clip.boneFramesRad != null) {
            for (Map.Entry<String, float[][]> e : clip.boneFramesRad.entrySet()) {
                final float[][] frames = e.getValue();
                if (frames == null || frames.length == 0) continue;
                final int n = frames.length;
                // a is clamped into this bone's array. If b runs past the end, a looping clip
                // wraps it to frame 0 so the last frame blends toward the first; otherwise the
                // last frame is held. For a 1.0 s non-looping clip with 60 frames held at local =
                // 1.0, i0 = 60, so a = b = 59.
                final int a = Math.max(0, Math.min(n - 1, i0));
                final int b = (i1 >= n) ? (clip.loop ? 0 : n - 1) : i1;
                // Only the first three entries of each frame are read, so each row must hold at
                // least three values.
                final float[] A = frames[a];
                final float[] B = frames[b];
                // tmpRot is overwritten for every bone, so a consumer that keeps the values after
                // its accept call must copy them.
                tmpRot[0] = A[0] + (B[0] - A[0]) * frac;
                tmpRot[1] = A[1] + (B[1] - A[1]) * frac;
                tmpRot[2] = A[2] + (B[2] - A[2]) * frac;
                boneRotConsumer.accept(e.getKey(), tmpRot);
            }
        }

        // Positions
        if (bonePosConsumer != null && clip.bonePos != null) {
            // Same blending and index rules as rotations, written into tmpPos.
            for (Map.Entry<String, float[][]> e : clip.bonePos.entrySet()) {
                final float[][] frames = e.getValue();
                if (frames == null || frames.length == 0) continue;
                final int n = frames.length;
                final int a = Math.max(0, Math.min(n - 1, i0));
                final int b = (i1 >= n) ? (clip.loop ? 0 : n - 1) : i1;
                final float[] A = frames[a];
                final float[] B = frames[b];
                tmpPos[0] = A[0] + (B[0] - A[0]) * frac;
                tmpPos[1] = A[1] + (B[1] - A[1]) * frac;
                tmpPos[2] = A[2] + (B[2] - A[2]) * frac;
                bonePosConsumer.accept(e.getKey(), tmpPos);
            }
        }

        // Scales
        if (boneScaleConsumer != null && clip.boneScale != null) {
            // Same blending and index rules again, written into tmpScale.
            for (Map.Entry<String, float[][]> e : clip.boneScale.entrySet()) {
                final float[][] frames = e.getValue();
                if (frames == null || frames.length == 0) continue;
                final int n = frames.length;
                final int a = Math.max(0, Math.min(n - 1, i0));
                final int b = (i1 >= n) ? (clip.loop ? 0 : n - 1) : i1;
                final float[] A = frames[a];
                final float[] B = frames[b];
                tmpScale[0] = A[0] + (B[0] - A[0]) * frac;
                tmpScale[1] = A[1] + (B[1] - A[1]) * frac;
                tmpScale[2] = A[2] + (B[2] - A[2]) * frac;
                boneScaleConsumer.accept(e.getKey(), tmpScale);
            }
        }
    }

    /**
     * These scratch arrays are shared by all calls and bones, and their contents hold only during
     * the consumer call that receives them.
     */
    private final float[] tmpRot = new float[3];
    private final float[] tmpPos = new float[3];
    private final float[] tmpScale = new float[3];

    public String getClipName() { return clip != null ? clip.name : null; }
    public AnimationClip getCurrentClip() { return clip; }
    public float getLastApplyTime() { return lastApplyTime; }
}
