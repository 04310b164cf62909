/*
 * Checks the particle effect: the count, speed and size taken from stored settings, the upward
 * drift, a touch pushing nearby particles away, and a burst that follows the dragging finger. Each
 * helper reads a field of the private particles manager through reflection. Frame-by-frame checks
 * compare a particle's position or velocity with values saved in earlier frames.
 */
package com.jalbeza.lw.opengllw;

import static com.jalbeza.lw.opengllw.WallpaperRun.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class ParticlesTest {

    /**
     * Returns one of the manager's particle arrays, "particles" or "burst".
     */
    private static Array<Object> particles(OpenGLWallpaper wallpaper, String list) throws ReflectiveOperationException {
        return get(get(wallpaper, "particlesManager"), list);
    }

    private static Vector2 position(Object particle) throws ReflectiveOperationException {
        return get(particle, "position");
    }

    @Test
    public void particlesFloatUpInTheStoredCountSpeedAndSize() {
        // "few" gives 20 particles, "fast" gives an upward velocity of 2 per frame, and "large"
        // gives a size of 24.
        Map<String, Object> settings = Map.of("prefs_particle", true, "prefs_particle_quantity", "few",
                "prefs_particle_speed", "fast", "prefs_particle_size", "large");
        Map<Object, Float> start = new HashMap<>();
        WallpaperRun.run(false, settings, 11, (wallpaper, frame) -> {
            Array<Object> particles = particles(wallpaper, "particles");
            if (frame == 0) {
                assertEquals(20, particles.size);
                assertEquals(24f, (float) get(get(wallpaper, "particlesManager"), "size"), 0);
                for (Object particle : particles) {
                    assertEquals(2f, ((Vector2) get(particle, "velocity")).y, 0);
                    start.put(particle, position(particle).y);
                }
            } else if (frame == 10) {
                // After ten frames at 2 per frame each particle is 20 higher. Only particles that
                // start below 1200 are checked, which leaves room for the 20-unit rise under the
                // 1280 top.
                for (Object particle : particles)
                    if (start.get(particle) < 1200)
                        assertEquals(start.get(particle) + 20, position(particle).y, 1e-3);
            }
        });
    }

    @Test
    public void aTouchPushesNearParticlesAwayAndABurstFollowsTheFinger() {
        WallpaperRun.run(false, Map.of("prefs_particle", true), 12, (wallpaper, frame) -> {
            if (frame == 1) {
                Object near = particles(wallpaper, "particles").first();
                Vector2 pos = position(near).cpy();
                Vector2 before = new Vector2((Vector2) get(near, "velocity"));
                // 50 to the left of the particle, in window pixels (y counted from the top).
                wallpaper.touchDown((int) pos.x - 50, (int) (1280 - pos.y), 0, 0);
                Vector2 after = get(near, "velocity");
                // The first particle must be pushed to the right, its x velocity growing by more
                // than 1.
                assertTrue(after.x > before.x + 1);
            } else if (frame == 3) {
                Array<Object> burst = particles(wallpaper, "burst");
                assertTrue(burst.size > 0);
                // A drag to window (600, 200) is world (600, 1280 - 200 = 1080), the point that
                // frame 5 looks for.
                wallpaper.touchDragged(600, 200, 0);
            } else if (frame == 5) {
                Array<Object> burst = particles(wallpaper, "burst");
                boolean followed = false;
                // At least one burst particle must be within 30 of the finger by frame 5.
                for (Object particle : burst)
                    followed |= position(particle).dst(600, 1080) < 30;
                assertTrue(followed);
            }
        });
    }

    @Test
    public void withParticlesOffNoneIsMade() {
        // With particles off, no manager is built, and touches and drags must still run without
        // failing.
        WallpaperRun.run(false, Map.of("prefs_particle", false), 2, (wallpaper, frame) -> {
            assertNull(get(wallpaper, "particlesManager"));
            wallpaper.touchDown(300, 300, 0, 0);
            wallpaper.touchDragged(320, 300, 0);
        });
    }
}
