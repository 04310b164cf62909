/*
 * Keeps static lists of atlas paths per category and one shared AssetManager that every method
 * uses. init must run first: it fills the lists, creates the manager, and blocks until the bubbles
 * atlas and both water textures are loaded. The two load methods queue atlases and block on
 * finishLoading, and getTextureAtlas then fetches them by index in a given list or, when that list
 * contains "Random", from a random slot of the category list. getTexture loads plain textures on
 * demand, and dispose releases the manager.
 */
package com.jalbeza.lw.opengllw;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Const brings its path and preference-key constants into scope unqualified.
 */
public class Assets implements Const {

    public static List<String> leavesTypes;
    public static List<String> petalsTypes;
    public static List<String> bubblesTypes;
    public static List<String> balloonsTypes;
    public static List<String> butterfliesTypes;
    public static List<String> fishTypes;
    public static List<String> animalsTypes;
    /**
     * Null until init runs, so every method except dispose throws NullPointerException if called
     * before init.
     */
    public static AssetManager assetManager;

    public static void init() {

        leavesTypes = new ArrayList<>();
        petalsTypes = new ArrayList<>();
        bubblesTypes = new ArrayList<>();
        balloonsTypes = new ArrayList<>();
        butterfliesTypes = new ArrayList<>();
        fishTypes = new ArrayList<>();
        animalsTypes = new ArrayList<>();

        leavesTypes.add(LeavesType1);
        leavesTypes.add(LeavesType2);
        leavesTypes.add(LeavesType3);
        leavesTypes.add(LeavesType4);

        petalsTypes.add(PetalsType1);
        petalsTypes.add(PetalsType2);
        petalsTypes.add(PetalsType3);
        petalsTypes.add(PetalsType4);

        balloonsTypes.add(BalloonsType1);
        balloonsTypes.add(BalloonsType2);
        balloonsTypes.add(BalloonsType3);

        butterfliesTypes.add(ButterflyType1);
        butterfliesTypes.add(ButterflyType2);
        butterfliesTypes.add(ButterflyType3);
        butterfliesTypes.add(ButterflyType4);
        butterfliesTypes.add(ButterflyType5);

        // The explicit indices append in order, so indices 0 to 8 hold every fish_right path and 9
        // to 18 every fish_left path; list order therefore differs from the type numbers.
        fishTypes.add(0, FishType1);
        fishTypes.add(1, FishType2);
        fishTypes.add(2, FishType3);
        fishTypes.add(3, FishType4);
        fishTypes.add(4, FishType5);
        fishTypes.add(5, FishType6);
        fishTypes.add(6, FishType10);
        fishTypes.add(7, FishType15);
        fishTypes.add(8, FishType19);

        fishTypes.add(9, FishType7);
        fishTypes.add(10, FishType8);
        fishTypes.add(11, FishType9);
        fishTypes.add(12, FishType11);
        fishTypes.add(13, FishType12);
        fishTypes.add(14, FishType13);
        fishTypes.add(15, FishType14);
        fishTypes.add(16, FishType16);
        fishTypes.add(17, FishType17);
        fishTypes.add(18, FishType18);

        animalsTypes.add(0, AnimalType1);
        animalsTypes.add(1, AnimalType2);
        animalsTypes.add(2, AnimalType3);
        animalsTypes.add(3, AnimalType4);
        animalsTypes.add(4, AnimalType5);
        animalsTypes.add(5, AnimalType6);

        // Only the bubbles atlas and the two water textures are queued here; other atlases wait
        // for load.
        assetManager = new AssetManager();
        assetManager.load(BubblesType1, TextureAtlas.class);

        // wallpapers ------------------------->

        assetManager.load(WaterEffectLand, Texture.class);
        assetManager.load(WaterEffectPort, Texture.class);

        // Blocks until every queued asset is loaded, so init returns with all of them ready for
        // get.
        assetManager.finishLoading();
    }

    public static void dispose() {
        // The null check lets dispose be called before init without a NullPointerException.
        if (assetManager != null)
            assetManager.dispose();
    }

    /**
     * When isLoaded reports the path, get returns it at once. Otherwise the path is queued with
     * load and finishLoading runs before get, so only the first request for a path does that extra
     * work.
     */
    public static Texture getTexture(String texturePath) {
        if (assetManager.isLoaded(texturePath)) {
            return assetManager.get(texturePath, Texture.class);
        } else {
            assetManager.load(texturePath, Texture.class);
            assetManager.finishLoading();
            return assetManager.get(texturePath, Texture.class);
        }
    }

    /**
     * ButterflyRandom expands to ButterflyType1 to 4 and leaves out Type5. Each nested call also
     * runs finishLoading, so finishLoading runs five times for it.
     */
    public static void load(String path) {
        switch (path) {
            case ButterflyRandom:
                Assets.load(ButterflyType1);
                Assets.load(ButterflyType2);
                Assets.load(ButterflyType3);
                Assets.load(ButterflyType4);
                break;
            default:
                assetManager.load(path, TextureAtlas.class);
                break;
        }
        assetManager.finishLoading();
    }

    /**
     * With no "Random" entry, each name in list goes through load(String), so ButterflyRandom
     * still expands there. With "Random" anywhere in list, the other names are ignored and every
     * path of the category named by prefs_list is loaded; a key matching no case loads nothing.
     * For example, a list holding "Random" with PrefsFish loads all 19 fish atlases.
     */
    public static void load(List<String> list, String prefs_list) {

        if (!list.contains("Random")) {
            for (String s : list) {
                Assets.load(s);
            }
        } else {
            switch (prefs_list) {
                case PrefsButterflies:
                    // This branch loads all five butterfly atlases, including ButterflyType5,
                    // which the ButterflyRandom expansion in load(String) leaves out.
                    for (String s : butterfliesTypes) {
                        Assets.load(s);
                    }
                    break;
                case PrefsLeaves:
                    for (String s : leavesTypes) {
                        Assets.load(s);
                    }
                    break;
                case PrefsPetals:
                    for (String s : petalsTypes) {
                        Assets.load(s);
                    }
                    break;
                case PrefsBalloons:
                    for (String s : balloonsTypes) {
                        Assets.load(s);
                    }
                    break;
                case PrefsFish:
                    for (String s : fishTypes) {
                        Assets.load(s);
                    }
                    break;
                case PrefsAnimals:
                    for (String s : animalsTypes) {
                        Assets.load(s);
                    }
                    break;
            }
        }

        assetManager.finishLoading();
    }

    /**
     * The result is a TextureAtlas only for paths queued as TextureAtlas through load or init.
     */
    public static TextureAtlas getTextureAtlas(String atlas) {
        return assetManager.get(atlas);
    }

    /**
     * Pairs with load(List, String): the path chosen here must already be loaded, because
     * AssetManager.get throws for a path that is not loaded. The same list and prefs_list values
     * used for loading keep the two in step.
     */
    public static TextureAtlas getTextureAtlas(List<String> list, String prefs_list, int index) {


        int randomIndex = MathUtils.random(0, list.size() - 1);

        // With "Random", index is ignored and the atlas comes from the category list at an index
        // from MathUtils.random. An unmatched key returns null. Otherwise index must lie within list.
        if (list.contains("Random")) {

            switch (prefs_list) {
                case PrefsButterflies:
                    randomIndex = MathUtils.random(0, butterfliesTypes.size() - 1);
                    return assetManager.get(butterfliesTypes.get(randomIndex));
                case PrefsLeaves:
                    randomIndex = MathUtils.random(0, leavesTypes.size() - 1);
                    return assetManager.get(leavesTypes.get(randomIndex));
                case PrefsPetals:
                    randomIndex = MathUtils.random(0, petalsTypes.size() - 1);
                    return assetManager.get(petalsTypes.get(randomIndex));
                case PrefsBalloons:
                    randomIndex = MathUtils.random(0, balloonsTypes.size() - 1);
                    return assetManager.get(balloonsTypes.get(randomIndex));
                case PrefsFish:
                    // MathUtils.random(int, int) includes both ends, so with 19 fish paths this
                    // picks 0 to 18 and every fish atlas can be chosen.
                    randomIndex = MathUtils.random(0, fishTypes.size() - 1);
                    return assetManager.get(fishTypes.get(randomIndex));
                case PrefsAnimals:
                    randomIndex = MathUtils.random(0, animalsTypes.size() - 1);
                    return assetManager.get(animalsTypes.get(randomIndex));
                default:
                    return null;
            }
        } else {
            // index counts positions in list itself; for example, index 1 with a list of two names
            // returns the atlas of the second name.
            return assetManager.get(list.get(index));
        }
    }
}
