/*
 * Gathers the constants the wallpaper code shares: a 720 x 1280 virtual world and the
 * screen-to-world ratios, global on or off switches per effect, atlas and texture paths per
 * category, and libGDX Preferences keys with their default values. Fields of an interface are
 * implicitly public static final, so classes such as Assets read them unqualified by implementing
 * it. The ratios, OFFSET and prefs are computed through Gdx and Tools when the interface is first
 * initialized, so libGDX must already be running at that point.
 */
package com.jalbeza.lw.opengllw;

import com.jalbeza.lw.opengllw.tools.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Reading a String literal or int constant does not initialize the interface, since the compiler
 * inlines such constants; reading ScreenWidthRatio, ScreenHeightRatio, OFFSET or prefs does, and
 * that runs the Gdx calls below.
 */
public interface Const {

    // General
    String TAG = "opengllw";

    // game world dimensions
    int WIDTH = 720;        // Screen width for texture atlas || actual screen width will be different
    /**
     * Together WIDTH and HEIGHT form a 9:16 portrait grid, as 720 / 1280 = 0.5625.
     */
    int HEIGHT = 1280;        // Screen height for texture atlas || actual screen height will be different

    /**
     * Taken once at initialization from Gdx.graphics, so a later size change is not reflected. A 1080 x
     * 1920 screen gives 1080 / 720 = 1.5 and 1920 / 1280 = 1.5.
     */
    float ScreenWidthRatio = Gdx.graphics.getWidth() / (float) WIDTH;
    /**
     * The two ratios can differ: a 1920 x 1080 landscape screen gives 1920 / 720 ≈ 2.67 for width
     * and 1080 / 1280 = 0.84375 for height.
     */
    float ScreenHeightRatio = Gdx.graphics.getHeight() / (float) HEIGHT;
    /**
     * Like the ratios, computed once by Tools during interface initialization and not updated
     * afterwards.
     */
    float OFFSET = Tools.getScreenTextureRatioOffset();

    // Global switches
    boolean GLOBAL_ANIMALS_DISABLED = false;
    /**
     * As compile-time constants these switches are inlined into the classes that read them, so
     * changing one needs those classes recompiled. With these values only animals, bubbles, fish
     * and particles are left enabled.
     */
    boolean GLOBAL_LEAVES_DISABLED = true;
    boolean GLOBAL_PETALS_DISABLED = true;
    boolean GLOBAL_BUBBLES_DISABLED = false;
    boolean GLOBAL_BALLOONS_DISABLED = true;
    boolean GLOBAL_FISH_DISABLED = false;
    boolean GLOBAL_PARTICLE_DISABLED = false;
    boolean GLOBAL_AUTOSCROLL_DISABLED = true;
    boolean GLOBAL_RAIN_DISABLED = true;
    boolean GLOBAL_BUTTERFLIES_DISABLED = true;

    // Shared default value
    String NoneDefaultValue = "None";

    // Leaves
    String LeavesType1 = "leaves/type1.pack";
    String LeavesType2 = "leaves/type2.pack";
    String LeavesType3 = "leaves/type3.pack";
    String LeavesType4 = "leaves/type4.pack";

    // Petals
    String PetalsType1 = "petals/type1.pack";
    String PetalsType2 = "petals/type2.pack";
    String PetalsType3 = "petals/type3.pack";
    String PetalsType4 = "petals/type4.pack";

    //Bubbles
    String BubblesType1 = "bubbles/type1.pack";

    //Balloons
    String BalloonsType1 = "balloons/type1.pack";
    String BalloonsType2 = "balloons/type2.pack";
    String BalloonsType3 = "balloons/type3.pack";

    //Butterflies
    String ButterflyType1 = "butterflies/butterfly01.pack";
    String ButterflyType2 = "butterflies/butterfly02.pack";
    String ButterflyType3 = "butterflies/butterfly03.pack";
    String ButterflyType4 = "butterflies/butterfly04.pack";
    String ButterflyType5 = "butterflies/butterfly05.pack";
    /**
     * Assets.load treats this value as a key that expands to ButterflyType1 to ButterflyType4
     * instead of queuing it as one atlas.
     */
    String ButterflyRandom = "butterflies/random.pack";

    //Fish
    String FishType1 = "fish_right/type3.pack";
    String FishType2 = "fish_right/type4.pack";
    String FishType3 = "fish_right/type5.pack";
    String FishType4 = "fish_right/type6.pack";
    String FishType5 = "fish_right/type7.pack";
    String FishType6 = "fish_right/type8.pack";
    String FishType7 = "fish_left/type1.pack";
    String FishType8 = "fish_left/type2.pack";
    String FishType9 = "fish_left/type9.pack";
    String FishType10 = "fish_right/type10.pack";
    String FishType11 = "fish_left/type11.pack";
    String FishType12 = "fish_left/type12.pack";
    String FishType13 = "fish_left/type13.pack";
    String FishType14 = "fish_left/type14.pack";
    String FishType15 = "fish_right/type15.pack";
    String FishType16 = "fish_left/type16.pack";
    String FishType17 = "fish_left/type17.pack";
    String FishType18 = "fish_left/type18.pack";
    String FishType19 = "fish_right/type19.pack";

    //Animals
    String AnimalType1 = "animals/type1.pack";
    String AnimalType2 = "animals/type2.pack";
    String AnimalType3 = "animals/type3.pack";
    String AnimalType4 = "animals/type4.pack";
    String AnimalType5 = "animals/type5.pack";
    String AnimalType6 = "animals/type6.pack";


    // Preferences constants
    Preferences prefs = Gdx.app.getPreferences("wallpaper-prefs");

    /**
     * prefs above is fetched from Gdx.app when the interface is initialized, so Gdx.app must be set
     * before any class first touches Const.
     */
    String PrefsGyroscope = "gyroscope";

    String PrefsSelectBackground = "prefs_background";
    /**
     * The background default is an image path under wallpapers/, the same folder as
     * WaterEffectPort.
     */
    String PrefsSelectBackgroundDefaultValue = "wallpapers/wallpaper01.jpg";

    String PrefsScrolling = "prefs_scrolling";
    String PrefsScrollingAuto = "auto";
    /**
     * Scrolling is stored as a string; "on touch" is the default and "auto" is the other named
     * value.
     */
    String PrefsScrollingDefaultValue = "on touch";

    String PrefsWaterEffect = "prefs_water";
    String WaterEffectPort = "wallpapers/water.png";
    String WaterEffectLand = "wallpapers_land/water.png";
    /**
     * The water effect is a boolean preference, default off; Assets.init loads both the portrait
     * and landscape water textures whatever its value.
     */
    boolean PrefsWaterEffectDefaultValue = false;
    
    //----------------

    // Values
    String Many = "many";
    String Medium = "medium";
    String Few = "few";

    String Normal = "normal";
    String Fast = "fast";
    String Slow = "slow";

    String Large = "large";
    String Small = "small";

    //------------------------------------

    String PrefsAnimals = "prefs_animals";
    /**
     * Animals, leaves, petals, bubbles, balloons and butterflies all default to "None" through
     * NoneDefaultValue.
     */
    String PrefsAnimalsDefaultValue = NoneDefaultValue;

    String PrefsAnimalsSize = "prefs_animals_size";
    String PrefsAnimalsSizeDefaultValue = Medium;

    String PrefsAnimalsSpeed = "prefs_animals_speed";
    String PrefsAnimalsSpeedDefaultValue = Normal;

    String PrefsAnimalsQuantity = "prefs_animals_quantity";
    String PrefsAnimalsQuantityDefaultValue = Medium;

    String PrefsLeaves = "prefs_leaves";
    String PrefsLeavesDefaultValue = NoneDefaultValue;

    String PrefsLeavesSize = "prefs_leaves_size";
    /**
     * Unlike animals, leaves default size to Normal and speed to Medium; petals, butterflies and
     * particles follow the same pattern.
     */
    String PrefsLeavesSizeDefaultValue = Normal;

    String PrefsLeavesSpeed = "prefs_leaves_speed";
    String PrefsLeavesSpeedDefaultValue = Medium;

    String PrefsLeavesQuantity = "prefs_leaves_quantity";
    String PrefsLeavesQuantityDefaultValue = Medium;

    //------------------------------------

    String PrefsPetals = "prefs_petals";
    String PrefsPetalsDefaultValue = NoneDefaultValue;

    String PrefsPetalsSize = "prefs_petals_size";
    String PrefsPetalsSizeDefaultValue = Normal;

    String PrefsPetalsSpeed = "prefs_petals_speed";
    String PrefsPetalsSpeedDefaultValue = Medium;

    String PrefsPetalsQuantity = "prefs_petals_quantity";
    String PrefsPetalsQuantityDefaultValue = Medium;

    //------------------------------------

    String PrefsBubbles = "prefs_bubbles";
    String PrefsBubblesDefaultValue = NoneDefaultValue;

    String PrefsBubblesSize = "prefs_bubbles_size";
    String PrefsBubblesSizeDefaultValue = Medium;

    String PrefsBubblesSpeed = "prefs_bubbles_speed";
    String PrefsBubblesSpeedDefaultValue = Normal;

    String PrefsBubblesQuantity = "prefs_bubbles_quantity";
    String PrefsBubblesQuantityDefaultValue = Medium;

    //------------------------------------

    String PrefsBalloons = "prefs_balloons";
    String PrefsBalloonsDefaultValue = NoneDefaultValue;

    String PrefsBalloonsSize = "prefs_balloons_size";
    String PrefsBalloonsSizeDefaultValue = Medium;

    String PrefsBalloonsSpeed = "prefs_balloons_speed";
    String PrefsBalloonsSpeedDefaultValue = Normal;

    String PrefsBalloonsQuantity = "prefs_balloons_quantity";
    String PrefsBalloonsQuantityDefaultValue = Medium;

    //------------------------------------

    String PrefsButterflies = "prefs_butterflies";
    String PrefsButterfliesDefaultValue = NoneDefaultValue;

    String PrefsButterfliesSize = "prefs_butterflies_size";
    String PrefsButterfliesSizeDefaultValue = Normal;

    String PrefsButterfliesSpeed = "prefs_butterflies_speed";
    String PrefsButterfliesSpeedDefaultValue = Medium;

    String PrefsButterfliesQuantity = "prefs_butterflies_quantity";
    String PrefsButterfliesQuantityDefaultValue = Medium;

    //------------------------------------

    String PrefsFish = "prefs_fish";
    /**
     * Fish is the only category whose default is "Random", the value that Assets.load and
     * Assets.getTextureAtlas check for to draw from the whole fish list.
     */
    String PrefsFishDefaultValue = "Random";

    String PrefsFishSize = "prefs_fish_size";
    String PrefsFishSizeDefaultValue = Medium;

    String PrefsFishSpeed = "prefs_fish_speed";
    String PrefsFishSpeedDefaultValue = Normal;

    String PrefsFishQuantity = "prefs_fish_quantity";
    String PrefsFishQuantityDefaultValue = Medium;

    //------------------------------------
    
    // RAIN PREF SETTINGS
    
    String PrefsRain = "prefs_rain";

    /**
     * Rain is switched by a boolean rather than a category name, and uses a density key where the
     * other effects use quantity.
     */
    boolean PrefsRainDefaultValue = false;

    String PrefsRainSize = "prefs_rain_size";
    String PrefsRainSizeDefaultValue = Medium;

    String PrefsRainSpeed = "prefs_rain_speed";
    String PrefsRainSpeedDefaultValue = Normal;

    String PrefsRainDensity = "prefs_rain_density";
    String PrefsRainDensityDefaultValue = Medium;

    //------------------------------------

    //PARTICLE EFFECT PREF SETTINGS
    String PrefsParticleEffect = "prefs_particle";

    /**
     * The particle size, speed and quantity defaults match the leaves, petals and butterflies
     * defaults: Normal, Medium, Medium.
     */
    String PrefsParticleSize = "prefs_particle_size";
    String PrefsParticleSizeDefaultValue = Normal;

    String PrefsParticleSpeed = "prefs_particle_speed";
    String PrefsParticleSpeedDefaultValue = Medium;

    String PrefsParticleQuantity = "prefs_particle_quantity";
    String PrefsParticleQuantityDefaultValue = Medium;
    
}
