/*
 * Loads a clip file through the registry and checks that loading it again gives back the same clip
 * objects. It samples one keyframe value, then plays two clips through a controller in real time
 * to observe interpolation, looping and holding on the last frame. Loading a file that does not
 * exist throws.
 */
package net.pelrino.xfoxmod.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.StandInLoader;
import net.pelrino.xfoxmod.client.anim.AnimationClip;
import net.pelrino.xfoxmod.client.anim.AnimationController;
import net.pelrino.xfoxmod.client.anim.AnimationRegistry;

import org.junit.jupiter.api.Test;

class AnimationTest {
	@Test
	void clipsAreParsedKeptAndPlayedLoopingOrHolding() throws InterruptedException {
		StandInLoader.load();
		ResourceLocation file = new ResourceLocation("xfoxmod", "test/clips.animation.json");
		AnimationRegistry.loadIfNeeded(file);
		AnimationClip spin = AnimationRegistry.get(file, "spin"), once = AnimationRegistry.get(file, "once");
		// The second load must not rebuild the clips; the assertSame below needs the same instance
		// back.
		AnimationRegistry.loadIfNeeded(file);
		assertSame(spin, AnimationRegistry.get(file, "spin"));
		// At sample 6 the rotation of bone "b" is half way to 90 degrees, so index 1 equals pi / 4
		// radians.
		assertEquals(Math.PI / 4, spin.getFrame("b", 6)[1], 1e-4, "45 degrees half way, in radians");
		List<Float> turn = play(spin, true), lift = play(once, false);
		assertTrue(turn.stream().anyMatch(r -> r > 0.05f && r < Math.PI / 2 - 0.05f), "between frames: " + turn);
		// A drop of more than 0.3 between two consecutive samples means the looping angle jumped
		// back toward its start.
		assertTrue(IntStream.range(1, turn.size()).anyMatch(i -> turn.get(i) < turn.get(i - 1) - 0.3f), "wraps around: " + turn);
		assertTrue(lift.get(0) < 4, "starts low: " + lift);
		// The last three samples of the non-looping clip all sit at 4, its final value.
		assertTrue(lift.subList(lift.size() - 3, lift.size()).stream().allMatch(y -> Math.abs(y - 4) < 1e-4), "holds its last frame: " + lift);
		assertThrows(RuntimeException.class, () -> AnimationRegistry.loadIfNeeded(new ResourceLocation("xfoxmod", "test/none.animation.json")));
	}

	/**
	 * Starts the clip at time 0 and makes 40 passes 10 ms apart, about 400 ms of wall-clock time.
	 * Each pass records index 1 of every value handed to the first callback when rotation is true,
	 * or to the second callback when it is false.
	 */
	private static List<Float> play(AnimationClip clip, boolean rotation) throws InterruptedException {
		AnimationController controller = new AnimationController();
		controller.setClip(clip, 0);
		List<Float> seen = new ArrayList<>();
		for (int i = 0; i < 40; i++) {
			Thread.sleep(10);
			controller.applyAt(0, rotation ? (bone, v) -> seen.add(v[1]) : null, rotation ? null : (bone, v) -> seen.add(v[1]), null);
		}
		return seen;
	}
}
