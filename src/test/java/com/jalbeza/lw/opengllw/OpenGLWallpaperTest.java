/*
 * Drives the whole wallpaper in a 720 x 1280 desktop window through WallpaperRun and checks its
 * state by reading private fields through reflection. The tests cover the starting scene,
 * creatures chosen from stored settings, touches that speed creatures up, drag and tilt scrolling
 * clamped to the background's bounds, and rebuilding on resume. The touch helper turns an entity's
 * world position into the window pixels that touchDown expects. Most tests act on frame 1, after
 * one full update, so every manager exists and has moved once.
 */
package com.jalbeza.lw.opengllw;

import static com.jalbeza.lw.opengllw.WallpaperRun.get;
import static com.jalbeza.lw.opengllw.WallpaperRun.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.jalbeza.lw.opengllw.aquaAnimals.Entity;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpenGLWallpaperTest {

    /**
     * Returns the entity list held by the named manager field of the wallpaper, read through
     * reflection.
     */
    private static List<Entity> entities(OpenGLWallpaper wallpaper, String manager) throws ReflectiveOperationException {
        return get(get(wallpaper, manager), "entities");
    }

    /** Puts a finger down on the middle of the entity, in screen pixels of the 720 x 1280 window. */
    private static void touch(OpenGLWallpaper wallpaper, Entity entity) throws ReflectiveOperationException {
        Vector2 pos = get(entity, "pos");
        float width = get(entity, "bWidth"), height = get(entity, "bHeight");
        // Window y counts from the top and world y from the bottom, so the centre is flipped:
        // pos.y 100 with height 40 gives 1280 - 100 - 20 = 1160.
        wallpaper.touchDown((int) (pos.x + width / 2), (int) (1280 - pos.y - height / 2), 0, 0);
    }

    @Test
    public void startsWithTheFirstBackgroundCentredItsLightPulsingAndTenRandomFishSwimming() {
        Map<String, Float> first = new HashMap<>();
        WallpaperRun.run(false, Map.of(), 30, (wallpaper, frame) -> {
            List<Entity> fish = entities(wallpaper, "fishManager");
            Vector2 pos = get(fish.get(0), "pos");
            if (frame == 0) {
                // With OFFSET 2 the background is twice the screen wide: 720 * 2 = 1440, centred
                // at -(1440 - 720) / 2 = -360.
                assertEquals(2f, Const.OFFSET, 0);
                assertEquals("wallpapers/wallpaper01.jpg", get(wallpaper, "backgroundAsset"));
                assertEquals(1440, ((Texture) get(wallpaper, "texture")).getWidth());
                assertEquals(-360f, (float) get(wallpaper, "backgroundX"), 0);
                assertNotNull(get(wallpaper, "light"));
                assertEquals(10, fish.size());
                Set<TextureAtlas> kinds = new HashSet<>();
                for (Entity e : fish)
                    kinds.add(get(e, "textureAtlas"));
                // With no stored fish kinds, the ten fish must use more than one atlas between
                // them.
                assertTrue(kinds.size() > 1);
                first.put("x", pos.x);
                // scaleX is saved because the light pulses: by frame 29 its scale has to differ
                // from frame 0.
                first.put("scale", get(wallpaper, "scaleX"));
            } else if (frame == 29) {
                // Only the first fish is followed, and after 29 frames it must have moved right.
                assertTrue(pos.x > first.get("x"));
                assertNotEquals(first.get("scale"), get(wallpaper, "scaleX"));
            }
        });
    }

    @Test
    public void storedKindsAndCountsChooseTheCreaturesAndBubblesRiseAndStartAgain() {
        // Kinds are stored as comma-separated atlas paths. The "few" fish quantity gives 5 fish,
        // while the two animal kinds give 10 animals with no quantity stored.
        Map<String, Object> settings = Map.of("prefs_fish", "fish_right/type3.pack,fish_left/type1.pack",
                "prefs_fish_quantity", "few", "prefs_animals", "animals/type2.pack,animals/type5.pack",
                "prefs_bubbles", true);
        Map<Object, Vector2> start = new HashMap<>();
        WallpaperRun.run(false, settings, 11, (wallpaper, frame) -> {
            List<Entity> fish = entities(wallpaper, "fishManager");
            List<Entity> animals = entities(wallpaper, "animalsManager");
            List<Object> bubbles = get(get(wallpaper, "bubblesManager"), "bubbles");
            if (frame == 0) {
                assertEquals(5, fish.size());
                Set<Object> kinds = Set.of(Assets.getTextureAtlas("fish_right/type3.pack"),
                        Assets.getTextureAtlas("fish_left/type1.pack"));
                for (Entity e : fish)
                    assertTrue(kinds.contains(get(e, "textureAtlas")));
                assertEquals(10, animals.size());
                for (Entity e : animals)
                    start.put(e, new Vector2(get(e, "pos")));
                assertEquals(10, bubbles.size());
                // Only y matters for the bubble, so the Vector2's x is a placeholder of 0.
                start.put(bubbles.get(0), new Vector2(0, get(bubbles.get(0), "y")));
                set(bubbles.get(1), "y", 1280f + (float) get(bubbles.get(1), "bHeight"));
            } else if (frame == 1) {
                // Past the top after frame 0's update, so it started again below the bottom.
                assertTrue((float) get(bubbles.get(1), "y") < 0);
            } else if (frame == 10) {
                for (Entity e : animals) {
                    Vector2 pos = get(e, "pos");
                    // Every animal has id 1 or 4. An id 1 animal rises straight up with its x
                    // unchanged, while an id 4 animal moves left.
                    int id = get(e, "id");
                    assertTrue(id == 1 || id == 4);
                    if (id == 1) {
                        assertEquals(start.get(e).x, pos.x, 0);
                        assertTrue(pos.y > start.get(e).y);
                    } else
                        assertTrue(pos.x < start.get(e).x);
                }
                // Bubble 0 was left alone and must have risen over the ten frames.
                assertTrue((float) get(bubbles.get(0), "y") > start.get(bubbles.get(0)).y);
            }
        });
    }

    @Test
    public void aFingerOnACreatureMakesItThreeTimesFaster() {
        Map<String, Object> settings = Map.of("prefs_animals", "animals/type3.pack", "prefs_bubbles", true);
        WallpaperRun.run(false, settings, 2, (wallpaper, frame) -> {
            if (frame != 1)
                return;
            Entity fish = entities(wallpaper, "fishManager").get(0);
            Vector2 direction = get(fish, "direction");
            // The fish's horizontal speed is direction.x, and that is what a touch multiplies.
            float speed = direction.x;
            touch(wallpaper, fish);
            assertEquals(3 * speed, direction.x, 1e-4);
            // A second touch while the fish is still sped up changes nothing.
            touch(wallpaper, fish);
            assertEquals(3 * speed, direction.x, 1e-4);
            // Started over, but touched again within 3 s: no faster.
            set(fish, "blow", false);
            touch(wallpaper, fish);
            assertEquals(3 * speed, direction.x, 1e-4);
            set(fish, "currentUpdate", System.currentTimeMillis() - 3001);
            touch(wallpaper, fish);
            assertEquals(9 * speed, direction.x, 1e-3);

            Entity animal = entities(wallpaper, "animalsManager").get(0);
            // Animals keep their speed in meduseSpeed, and a touch triples it just as it does for
            // fish.
            float rise = get(animal, "meduseSpeed");
            touch(wallpaper, animal);
            assertEquals(3 * rise, (float) get(animal, "meduseSpeed"), 1e-4);

            Object bubble = ((List<?>) get(get(wallpaper, "bubblesManager"), "bubbles")).get(0);
            float bubbleSpeed = get(bubble, "speed");
            Vector2 pos = new Vector2(get(bubble, "x"), get(bubble, "y"));
            // The touch lands one pixel inside the bubble from its stored x, y, with y flipped to
            // window coordinates.
            wallpaper.touchDown((int) pos.x + 1, (int) (1280 - pos.y - 1), 0, 0);
            assertEquals(3 * bubbleSpeed, (float) get(bubble, "speed"), 1e-4);
        });
    }

    @Test
    public void draggingScrollsTheBackgroundWithinItsBounds() {
        WallpaperRun.run(false, Map.of(), 2, (wallpaper, frame) -> {
            if (frame != 1)
                return;
            // The finger goes down at x 360, and a drag to 300 (60 px left) moves the background
            // from -360 to -363.
            wallpaper.touchDown(360, 640, 0, 0);
            wallpaper.touchDragged(300, 640, 0);
            assertEquals(-363f, (float) get(wallpaper, "backgroundX"), 0);
            // Each further drag at the same x moves the background again, so the step is taken
            // from the down point and not from the last drag. The 300 steps would pass -720, but
            // it stops at -(1440 - 720).
            for (int i = 0; i < 300; i++)
                wallpaper.touchDragged(300, 640, 0);
            assertEquals(-720f, (float) get(wallpaper, "backgroundX"), 0);
            // Drags 40 px right of the down point push the background back until it stops at 0.
            for (int i = 0; i < 300; i++)
                wallpaper.touchDragged(400, 640, 0);
            assertEquals(0f, (float) get(wallpaper, "backgroundX"), 0);
        });
    }

    @Test
    public void resumingRebuildsTheEffectsOnlyAfterTheSettingsChanged() {
        WallpaperRun.run(false, Map.of(), 2, (wallpaper, frame) -> {
            if (frame != 1)
                return;
            // Storing a new quantity together with the changed flag makes resume build a new fish
            // manager, here 20 fish, and clear the flag.
            Const.prefs.putString("prefs_fish_quantity", "many");
            Const.prefs.putBoolean("didSettingsChanged", true);
            wallpaper.resume();
            Object manager = get(wallpaper, "fishManager");
            assertEquals(20, entities(wallpaper, "fishManager").size());
            assertEquals(false, Const.prefs.getBoolean("didSettingsChanged", true));

            // Without the flag, a changed quantity is ignored on resume and the same manager
            // object stays.
            Const.prefs.putString("prefs_fish_quantity", "few");
            wallpaper.resume();
            assertSame(manager, get(wallpaper, "fishManager"));
        });
    }

    @Test
    public void tiltScrollsTheBackgroundWhenScrollingFollowsTheGyroscope() {
        float[] tilt = {0};
        WallpaperRun.run(false, Map.of("prefs_scrolling", "gyroscope"), 600, (wallpaper, frame) -> {
            Input input = Gdx.input;
            // Each frame replaces Gdx.input with a proxy. The proxy reports every peripheral as
            // available and answers getAccelerometerX with tilt[0], and it passes every other call
            // on to the input it wraps.
            Gdx.input = (Input) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Input.class},
                    (proxy, method, args) -> method.getName().equals("isPeripheralAvailable") ? (Object) true
                            : method.getName().equals("getAccelerometerX") ? (Object) tilt[0] : method.invoke(input, args));
            float x = get(wallpaper, "backgroundX");
            // A tilt of -6 set at frame 1 moves the background 2 px per frame, from -360 to -362
            // by frame 2, and it stops at -720 by frame 200. A tilt of 6 from frame 201 brings it
            // back to 0 by frame 599.
            if (frame == 1)
                tilt[0] = -6;
            else if (frame == 2)
                assertEquals(-362f, x, 0);
            else if (frame == 200)
                assertEquals(-720f, x, 0);
            else if (frame == 201)
                tilt[0] = 6;
            else if (frame == 599)
                assertEquals(0f, x, 0);
        });
    }
}
