/*
 * Builds and drives the set of creatures on screen from preference words. The constructor runs in
 * a fixed order: it may store "Random" under the given key, reads the stored type names, maps the
 * quantity, speed and size words to numbers, loads the atlases and then fills the entity list.
 * Afterwards the caller forwards touches to blow and calls update, render, resize and dispose,
 * each of which loops over every entity.
 */
package com.jalbeza.lw.opengllw.aquaAnimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.jalbeza.lw.opengllw.Assets;
import com.jalbeza.lw.opengllw.Const;
import com.jalbeza.lw.opengllw.camera.OrthoCamera;
import com.jalbeza.lw.opengllw.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class AquaAnimalsManager implements Const {

    private int quantityPrefs;
    private float speedPrefs;
    private float sizeDividerPrefs;

    private List<AquaAnimals> objects = new ArrayList<AquaAnimals>();
    private List<AquaAnimals> animals = new ArrayList<AquaAnimals>();
    private List<Entity> entities = new ArrayList<Entity>();

    private OrthoCamera orthoCamera;
    private List<String> types;
    private String prefs;

    public AquaAnimalsManager(OrthoCamera orthoCamera, String quantityPrefs, String speedPrefs,
                              String sizePrefs, String prefs) {
        this.orthoCamera = orthoCamera;
        this.prefs = prefs;
        // When the fish setting is absent or "Random" and the key contains "prefs_fish", "Random"
        // is written under that key and flushed before the type list is read.
        if (Const.prefs.getString("prefs_fish", "Random").trim().equals("Random")) {
            if (prefs.contains("prefs_fish")) {
                Const.prefs.putString(prefs, "Random");
                Const.prefs.flush();
            }
        }
        this.types = Tools.getAquaTypesStoredValues(prefs);
        initializeSettings(quantityPrefs, speedPrefs, sizePrefs);
        Assets.load(types, prefs);
        initializeEntities(prefs);
    }


    private TextureAtlas getTextureAtlas(int index) {
        return Assets.getTextureAtlas(types, prefs, index);
    }

    private TextureAtlas.AtlasRegion getTextureRegion(int index) {
        TextureAtlas ta = Assets.getTextureAtlas(types, prefs, index);
        int i = MathUtils.random(0, ta.getRegions().size - 1);
        return ta.getRegions().get(i);
    }

    /**
     * Each new entity takes a random entry of types. Its id is that name's index in the matching
     * Assets list, which selects its movement in Fish or AquaAnimals, while position picks the
     * atlas. A prefs value other than the two cases leaves the list empty.
     */
    private void initializeEntities(String prefs) {
        switch (prefs) {
            case "prefs_fish":
                // A quantityPrefs of 0, left when the quantity word matches no case, adds no
                // entities.
                while (entities.size() < quantityPrefs) {
                    int position = MathUtils.random(0, types.size() - 1);
                    String name = types.get(position);
                    int type = Assets.fishTypes.indexOf(name);
                    Fish fish = new Fish(speedPrefs,
                            sizeDividerPrefs,
                            getTextureAtlas(position), orthoCamera, type);
                    entities.add(fish);
                }
                break;
            case "prefs_animals":
                while (entities.size() < quantityPrefs) {
                    int position = MathUtils.random(0, types.size() - 1);
                    String name = types.get(position);
                    int type = Assets.animalsTypes.indexOf(name);
                    AquaAnimals animal = new AquaAnimals(speedPrefs,
                            sizeDividerPrefs,
                            getTextureAtlas(position), orthoCamera, type);
                    entities.add(animal);
                }
                break;

        }

    }

    /**
     * An unmatched word leaves the related field at its previous value, which is 0 on the first
     * call. Size maps to a divider: "small" halves the drawn size and "large" keeps it.
     */
    private void initializeSettings(String quantityPrefs, String speedPrefs, String sizePrefs) {
        switch (quantityPrefs) {
            case "few":
                this.quantityPrefs = 5;
                break;
            case "medium":
                this.quantityPrefs = 10;
                break;
            case "many":
                this.quantityPrefs = 20;
                break;
        }
        switch (speedPrefs) {
            case "slow":
                this.speedPrefs = 0.5f;
                break;
            case "normal":
                this.speedPrefs = 1;
                break;
            case "fast":
                this.speedPrefs = 2;
                break;
        }
        switch (sizePrefs) {
            case "small":
                this.sizeDividerPrefs = 2f;
                break;
            case "medium":
                this.sizeDividerPrefs = 1.5f;
                break;
            case "large":
                this.sizeDividerPrefs = 1f;
                break;
        }
    }


    /**
     * getRectangle refreshes each entity's bounds from its current position before the hit test,
     * so only entities under the point receive blow.
     */
    public void blow(float x, float y) {
        for (Entity e : entities) {
            if (e.getRectangle().contains(x, y)) e.blow(x, y);
        }

    }

    /**
     * Disposes each entity's atlas and empties the list, so later update or render calls do
     * nothing.
     */
    public void dispose() {

        for (Entity e : entities)
            e.dispose();
        entities.clear();

    }

    public void render(SpriteBatch batch) {

        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        // Blends each sprite against the alpha already in the framebuffer: the source is weighted
        // by destination alpha, and the destination by one minus it.
        Gdx.gl.glBlendFunc(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

        for (Entity f : entities)
            f.render(batch);
    }

    public void resize() {

        for (Entity e : entities)
            e.resize();

    }

    public void update() {

        for (Entity e : entities) {
            e.update();
        }

    }

}
