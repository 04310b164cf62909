/*
 * Runs a libGDX live wallpaper on Android: the service builds a configuration with accelerometer
 * and compass input and starts the nested listener, which renders through OpenGLWallpaper and
 * passes home-screen scroll offsets on to it.
 */
package com.jalbeza.lw.aquarium.wallpaper;

import com.jalbeza.lw.aquarium.Const;
import com.jalbeza.lw.opengllw.OpenGLWallpaper;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class VideoWallpaperService extends AndroidLiveWallpaperService implements Const {

    @Override
    public void onCreateApplication () {
        super.onCreateApplication();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = true;
        config.useCompass = true;
        // The listener and config go to the backend, which then drives the listener's callbacks.
        initialize(new WallpaperListener(), config);
    }

    public static class WallpaperListener extends OpenGLWallpaper implements AndroidWallpaperListener {

        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            // All six offset values pass unchanged to OpenGLWallpaper's own handler.
            super.onOffsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void previewStateChange(boolean isPreview) {

        }

        @Override
        public void iconDropped(int x, int y) {

        }
    }
}
