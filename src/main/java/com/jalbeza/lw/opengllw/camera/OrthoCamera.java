package com.jalbeza.lw.opengllw.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.jalbeza.lw.opengllw.Const;

/**
 * The world camera: 720 x 1280 in portrait, 1280 x 720 in landscape, whatever the screen.
 */
public class OrthoCamera extends OrthographicCamera {

    /**
     * Sets the viewport to the world for the screen's orientation, centred, and updates.
     */
    public void resize() {
        if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth())
            setToOrtho(false, Const.WIDTH, Const.HEIGHT);
        else
            setToOrtho(false, Const.HEIGHT, Const.WIDTH);
    }
}
