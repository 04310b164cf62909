package com.jalbeza.lw.opengllw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.jalbeza.lw.desktop.DesktopWallpaperHost;

import org.junit.Test;

import java.nio.ByteBuffer;

/** Runs shader pairs of the test's own (src/test/resources/shaders) in the desktop host. */
public class OpenGLShaderProgramTest {

    /** Red, green and blue of the frame just drawn, at a window pixel counted from the bottom left. */
    private static int[] rgb(int x, int y) {
        ByteBuffer pixel = BufferUtils.newByteBuffer(4);
        Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
        return new int[]{pixel.get(0) & 0xff, pixel.get(1) & 0xff, pixel.get(2) & 0xff};
    }

    private static void assertColour(int[] expected, int[] actual) {
        for (int i = 0; i < 3; i++)
            assertEquals(expected[i], actual[i], 2);
    }

    @Test
    public void theShaderCoversTheWindowAndDrawsAtTheLastTouch() {
        int[] frames = {0};
        new Lwjgl3Application(new OpenGLShaderProgram("gradient") {
            @Override
            public void render() {
                super.render();
                // The shader's red runs with x, its green with y: 720 x 1280 window.
                if (frames[0] == 0) {
                    assertColour(new int[]{0, 0, 128}, rgb(0, 0));
                    assertColour(new int[]{255, 255, 128}, rgb(719, 1279));
                    assertColour(new int[]{128, 128, 128}, rgb(360, 640));
                    assertColour(new int[]{71, 196, 128}, rgb(200, 980));
                    // Window coordinates, y counted from the top, as the host hands them on.
                    Gdx.input.getInputProcessor().touchDown(200, 300, 0, 0);
                } else {
                    assertColour(new int[]{71, 196, 255}, rgb(200, 980));
                    assertColour(new int[]{128, 128, 128}, rgb(360, 640));
                    Gdx.app.exit();
                }
                frames[0]++;
            }
        }, DesktopWallpaperHost.config(false));
        assertEquals(2, frames[0]);
    }

    @Test
    public void aFragmentShaderThatDoesNotCompileFailsCreateWithItsLog() {
        GdxRuntimeException failure = assertThrows(GdxRuntimeException.class, () ->
                new Lwjgl3Application(new OpenGLShaderProgram("broken"), DesktopWallpaperHost.config(false)));
        assertTrue(failure.getMessage(), failure.getMessage().contains("Fragment shader"));
        assertTrue(failure.getMessage(), failure.getMessage().contains("undeclaredColour"));
    }
}
