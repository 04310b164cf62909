/*
 * Checks, through the desktop host, that the balloon effect builds balloons from the stored atlas
 * and count, and that each balloon rises from one frame to a later one. Each test runs six frames
 * through WallpaperRun. At every step it reads the balloons manager's private "objects" list by
 * reflection. A map keyed by the balloon object holds each balloon's y from frame 0 so that frame
 * 5 can compare against it.
 */
package com.jalbeza.lw.opengllw;

import static com.jalbeza.lw.opengllw.WallpaperRun.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalloonsTest {

    @Test
    public void balloonsOfTheStoredKindRise() {
        // Settings are stored as strings: "few" balloons of the type2 atlas, with speed and size
        // given explicitly.
        Map<String, Object> settings = Map.of("prefs_balloons", "balloons/type2.pack", "prefs_balloons_quantity", "few",
                "prefs_balloons_speed", "normal", "prefs_balloons_size", "medium");
        Map<Object, Float> start = new HashMap<>();
        WallpaperRun.run(false, settings, 6, (wallpaper, frame) -> {
            List<Object> balloons = get(get(wallpaper, "balloonsManager"), "objects");
            if (frame == 0) {
                // The "few" quantity yields five balloons.
                assertEquals(5, balloons.size());
                for (Object balloon : balloons) {
                    // assertSame demands the very atlas instance that Assets hands back for the
                    // stored path, not just an equal one.
                    assertSame(Assets.getTextureAtlas("balloons/type2.pack"), get(balloon, "textureAtlas"));
                    start.put(balloon, get(balloon, "y"));
                }
            } else if (frame == 5) {
                for (Object balloon : balloons)
                    assertTrue((float) get(balloon, "y") > start.get(balloon));
            }
        });
    }

    @Test
    public void balloonsRiseAtTheDefaultSpeedAndSize() {
        // Only kind and quantity are stored, so speed and size fall back to the wallpaper's own
        // defaults.
        Map<String, Object> settings = Map.of("prefs_balloons", "balloons/type1.pack", "prefs_balloons_quantity", "few");
        Map<Object, Float> start = new HashMap<>();
        WallpaperRun.run(false, settings, 6, (wallpaper, frame) -> {
            List<Object> balloons = get(get(wallpaper, "balloonsManager"), "objects");
            for (Object balloon : balloons) {
                // isFinite rejects both NaN and infinity, so a default size that gives no usable
                // width fails on every frame.
                assertTrue(Float.isFinite(get(balloon, "bWidth")));
                if (frame == 0)
                    start.put(balloon, get(balloon, "y"));
                else if (frame == 5)
                    assertTrue((float) get(balloon, "y") > start.get(balloon));
            }
        });
    }
}
