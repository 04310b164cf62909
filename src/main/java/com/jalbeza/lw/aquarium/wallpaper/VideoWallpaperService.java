package com.jalbeza.lw.aquarium.wallpaper;

import com.jalbeza.lw.aquarium.Const;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;

import i.a.a.q.a.a0;
import i.a.a.q.a.c;
import i.a.a.q.a.r;

public class VideoWallpaperService extends r implements Const {

    @Override
    public void onCreateApplication () {
        // Base setup runs first, before the configuration is built and passed to initialize.
        super.onCreateApplication();
        c config = new c();
        config.h = true;
        config.j = true;
        initialize(new WallpaperListener(), config);
    }

    public static class WallpaperListener extends OpenGLWallpaper implements a0 {

        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // Offset changes are passed unchanged to OpenGLWallpaper's own handler.
            super.onOffsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        /**
         * Preview-state changes and icon drops are ignored here; of these callbacks, only offset
         * changes are acted on.
         */
        @Override
        public void previewStateChange(boolean isPreview) {

        }

        @Override
        public void iconDropped(int x, int y) {

        }
    }
}
