package com.jalbeza.lw.opengllw.tools;

import com.badlogic.gdx.Gdx;
import com.jalbeza.lw.opengllw.Const;

import java.util.ArrayList;
import java.util.List;

public class Tools {

    /**
     * How many views wide the background art is, at the world's aspect.
     */
    private static final float BackgroundViews = 2f;

    /**
     * Same separator the settings screen joins its multi-choice values with.
     */
    private static final String Separator = ",";

    /**
     * How many times wider than the view the background strip is. The art is BackgroundViews
     * views wide at the world's aspect (WIDTH x HEIGHT, turned for landscape); a screen taller
     * than the world widens the strip so the art keeps its aspect, a wider one narrows it.
     */
    public static float getScreenTextureRatioOffset() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        float worldRatio = height > width ? Const.HEIGHT / (float) Const.WIDTH : Const.WIDTH / (float) Const.HEIGHT;
        return BackgroundViews * (height / width) / worldRatio;
    }

    /**
     * The values stored under key, split back into a list: asset paths, or "Random".
     */
    public static List<String> getAquaTypesStoredValues(String key) {
        List<String> values = new ArrayList<>();
        for (String value : Const.prefs.getString(key, Const.NoneDefaultValue).split(Separator))
            values.add(value.trim());
        return values;
    }
}
