/*
 * Checks the water ripple layer: that it is drawn over the scene, that touches and drags add
 * ripples only when water is on, that ripples spread and fade, and that an automatic sweep ripples
 * the water even with water off. The helpers copy the live height grid and measure it. total sums
 * absolute heights, so each touch point shows up as a rise of exactly 2. raised finds the cell
 * that rose most, whose index grows as the finger moves right along a row.
 */
package com.jalbeza.lw.opengllw;

import static com.jalbeza.lw.opengllw.WallpaperRun.get;
import static com.jalbeza.lw.opengllw.WallpaperRun.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class WaterRipplesTest {

    private static float[] heights(OpenGLWallpaper wallpaper) throws ReflectiveOperationException {
        // The grid is cloned so that later updates to the live array cannot change the saved copy.
        return ((WaterRipples) get(wallpaper, "waterRipples")).current.clone();
    }

    private static float total(float[] heights) {
        float sum = 0;
        for (float h : heights)
            sum += Math.abs(h);
        return sum;
    }

    /** Where the water rose most from before to after. */
    private static int raised(float[] before, float[] after) {
        // Ties keep the earlier index, because only a strictly larger rise moves the choice.
        int most = 0;
        for (int i = 0; i < after.length; i++)
            if (after[i] - before[i] > after[most] - before[most])
                most = i;
        return most;
    }

    /** Blue of the frame just drawn, at a window pixel counted from the bottom left. */
    private static int blue(int x, int y) {
        ByteBuffer pixel = BufferUtils.newByteBuffer(4);
        Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
        return pixel.get(2) & 0xff;
    }

    @Test
    public void theWaterIsDrawnOverTheSceneEveryFrameOffsetTimesTheScreenWide() {
        Map<String, Integer> blue = new HashMap<>();
        // An anonymous Step is used because the pixels can only be read in drawn, after the frame
        // is rendered.
        WallpaperRun.run(false, Map.of(), 3, new WallpaperRun.Step() {
            @Override
            public void frame(OpenGLWallpaper wallpaper, int frame) throws Exception {
                if (frame == 1) {
                    Camera camera = get(wallpaper, "camera");
                    WaterRipples water = get(wallpaper, "waterRipples");
                    // The water grid is the viewport width times OFFSET, within 1 because of the
                    // int width.
                    assertEquals(camera.viewportWidth * Const.OFFSET, (int) get(water, "width"), 1);
                } else if (frame == 2) {
                    set(wallpaper, "waterRipples", null);
                }
            }

            @Override
            public void drawn(OpenGLWallpaper wallpaper, int frame) {
                // Blue is sampled with the water drawn on frame 1. Frame 2's step removes the
                // water before rendering, so the same pixel must then be more than 20 less blue.
                if (frame == 1)
                    blue.put("water", blue(360, 640));
                else if (frame == 2)
                    assertTrue(blue.get("water") > blue(360, 640) + 20);
            }
        });
    }

    @Test
    public void aTouchWithWaterOnStartsARippleThatSpreadsAndFades() {
        Map<String, Object> seen = new HashMap<>();
        WallpaperRun.run(false, Map.of("prefs_water", true), 40, (wallpaper, frame) -> {
            if (frame == 1) {
                float[] before = heights(wallpaper);
                wallpaper.touchDown(100, 1100, 0, 0);
                float[] after = heights(wallpaper);
                // A single touch adds exactly 2 to the summed heights.
                assertEquals(total(before) + 2, total(after), 1e-3);
                seen.put("at", raised(before, after));
                return;
            }
            if (frame == 2) {
                // A drag ripples each point the finger passes.
                for (int x = 150; x <= 250; x += 50) {
                    float[] before = heights(wallpaper);
                    wallpaper.touchDragged(x, 1100, 0);
                    float[] after = heights(wallpaper);
                    assertEquals(total(before) + 2, total(after), 1e-3);
                    int at = raised(before, after);
                    assertTrue(at > (int) seen.get("at"));
                    seen.put("at", at);
                }
                return;
            }
            if (frame == 3) {
                seen.put("3", heights(wallpaper));
            } else if (frame == 39) {
                int at = (int) seen.get("at");
                // Adding stride to an index moves one row along the grid, since each row holds
                // width + 1 heights.
                int stride = (int) get(get(wallpaper, "waterRipples"), "width") + 1;
                float[] early = (float[]) seen.get("3"), late = heights(wallpaper);
                float earlyPeak = 0, latePeak = 0;
                // The peaks are compared within four rows and four cells on each side of the last
                // touched point.
                for (int p = at - 4 * stride - 4; p <= at + 4 * stride + 4; p++) {
                    earlyPeak = Math.max(earlyPeak, Math.abs(early[p]));
                    latePeak = Math.max(latePeak, Math.abs(late[p]));
                }
                // By frame 39 the ripple has reached three rows from that point, while its peak
                // has dropped below frame 3's.
                assertTrue(Math.abs(late[at + 3 * stride]) > 0);
                assertTrue(latePeak < earlyPeak);
            }
        });
    }

    @Test
    public void withWaterOffATouchStartsNoRipple() {
        WallpaperRun.run(false, Map.of(), 2, (wallpaper, frame) -> {
            if (frame != 1)
                return;
            float[] before = heights(wallpaper);
            wallpaper.touchDown(100, 1100, 0, 0);
            wallpaper.touchDragged(200, 1100, 0);
            // With water off, touch and drag leave the summed heights exactly as they were.
            assertEquals(total(before), total(heights(wallpaper)), 0);
        });
    }

    @Test
    public void theAutomaticSweepRipplesTheWaterFromOffTheGridOnto() {
        WallpaperRun.run(false, Map.of(), 80, (wallpaper, frame) -> {
            // A step each frame, as if the half second between steps had passed.
            set(wallpaper, "lastTouchTime", System.currentTimeMillis() - 501);
            // The sweep starts above the grid, where it starts nothing.
            if (frame == 1)
                assertEquals(0, total(heights(wallpaper)), 0);
            else if (frame == 79)
                assertTrue(total(heights(wallpaper)) > 0);
        });
    }

    @Test
    public void aTapWithWaterOnKeepsTheGridAtItsDepth() {
        // A tap on water that is on must leave the grid's z depth exactly as it was.
        WallpaperRun.run(false, Map.of("prefs_water", true), 2, (wallpaper, frame) -> {
            if (frame != 1)
                return;
            WaterRipples water = get(wallpaper, "waterRipples");
            float z = get(water, "z");
            wallpaper.touchDown(300, 500, 0, 0);
            wallpaper.touchUp(300, 500, 0, 0);
            assertEquals(z, (float) get(water, "z"), 0);
        });
    }
}
