/*
 * Checks that a 1280 x 720 landscape window gives the wallpaper the landscape camera size,
 * background asset and texture, and centres the background. The texture is 2560 wide, so (1280 -
 * 2560) / 2 = -640 leaves an equal overflow off each side.
 */
package com.jalbeza.lw.opengllw;

import static com.jalbeza.lw.opengllw.WallpaperRun.get;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Texture;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;

import org.junit.Test;

import java.util.Map;

public class OpenGLWallpaperLandscapeTest {

    @Test
    public void aLandscapeWindowUsesTheLandscapeArtAndWorld() {
        WallpaperRun.run(true, Map.of(), 2, (wallpaper, frame) -> {
            OrthoCamera camera = get(wallpaper, "orthoCamera");
            assertEquals(1280f, camera.viewportWidth, 0);
            assertEquals(720f, camera.viewportHeight, 0);
            assertEquals("wallpapers_land/wallpaper01.jpg", get(wallpaper, "backgroundAsset"));
            assertEquals(2560, ((Texture) get(wallpaper, "texture")).getWidth());
            assertEquals(-640f, (float) get(wallpaper, "backgroundX"), 0);
        });
    }
}
