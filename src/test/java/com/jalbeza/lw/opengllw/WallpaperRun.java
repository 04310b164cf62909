package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalbeza.lw.aquarium.wallpaper.VideoWallpaperService;
import com.jalbeza.lw.desktop.DesktopWallpaperHost;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Runs the wallpaper in the desktop host, with the given settings stored first as the settings
 * screen stores them, calling a step before each frame until it has run the given frames (step 0
 * comes after create, before the first frame).
 */
class WallpaperRun {

    interface Step {
        void frame(OpenGLWallpaper wallpaper, int frame) throws Exception;

        /** After the frame is drawn, before it is shown. */
        default void drawn(OpenGLWallpaper wallpaper, int frame) throws Exception {
        }
    }

    static void run(boolean landscape, Map<String, Object> settings, int frames, Step step) {
        Lwjgl3ApplicationConfiguration config = DesktopWallpaperHost.config(landscape);
        config.setPreferencesConfig("target/prefs/", Files.FileType.Local);
        new Lwjgl3Application(new VideoWallpaperService.WallpaperListener() {
            int frame;

            @Override
            public void create() {
                Const.prefs.clear();
                settings.forEach((key, value) -> {
                    if (value instanceof Boolean)
                        Const.prefs.putBoolean(key, (Boolean) value);
                    else
                        Const.prefs.putString(key, (String) value);
                });
                Const.prefs.flush();
                super.create();
            }

            @Override
            public void render() {
                try {
                    step.frame(this, frame);
                    super.render();
                    step.drawn(this, frame++);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (frame == frames)
                    Gdx.app.exit();
            }
        }, config);
    }

    /** A field, private or not, of the object's class or a superclass. */
    private static Field field(Object object, String name) throws NoSuchFieldException {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object object, String name) throws ReflectiveOperationException {
        return (T) field(object, name).get(object);
    }

    static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        field(object, name).set(object, value);
    }
}
