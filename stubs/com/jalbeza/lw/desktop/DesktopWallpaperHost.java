// Stand-in for Android's live-wallpaper host and its OpenGL ES device: runs the wallpaper's
// listener in a desktop window through libGDX's LWJGL3 backend. libGDX's desktop Preferences stand
// for the "wallpaper-prefs" file.
package com.jalbeza.lw.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalbeza.lw.aquarium.wallpaper.VideoWallpaperService;

public class DesktopWallpaperHost {

    /** A 720 x 1280 window, or 1280 x 720 when landscape. */
    public static Lwjgl3ApplicationConfiguration config(boolean landscape) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Aquarium wallpaper");
        config.setWindowedMode(landscape ? 1280 : 720, landscape ? 720 : 1280);
        config.setResizable(false);
        config.disableAudio(true);
        return config;
    }

    /** Starts the wallpaper; the argument "landscape" turns the window. */
    public static void main(String[] args) {
        new Lwjgl3Application(new VideoWallpaperService.WallpaperListener(),
                config(args.length > 0 && args[0].equals("landscape")));
    }
}
