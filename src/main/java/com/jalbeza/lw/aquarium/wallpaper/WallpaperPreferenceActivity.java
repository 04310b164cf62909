/*
 * Builds the live-wallpaper settings screen from an XML preference resource and keeps it in step
 * with a shared preferences file named "wallpaper-prefs". During onCreate the file is selected,
 * the preference tree is inflated, each group's items are looked up by key and given summaries
 * from stored values, and several effect groups and scroll entries are removed. After that, every
 * stored change comes back through onSharedPreferenceChanged, which refreshes the changed item's
 * summary and enables or disables that group's quantity, speed and size items. The water and rain
 * switches share one change listener that keeps them from both being on. Ads run alongside: an
 * interstitial at start loads the banner once it is handled, and the back key shows an
 * interstitial whose callback finishes the activity.
 */
package com.jalbeza.lw.aquarium.wallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;
import com.camocode.android.crosspromo.AdLocations;
import com.camocode.android.crosspromo.DownloadAdsRx;
import com.camocode.android.crosspromo.OnCrossClickListener;
import com.camocode.android.crosspromo.OnCrossViewListener;
import com.jalbeza.crosspromo.dto.LinkedAd;
import com.jalbeza.lw.aquarium.Const;
import com.jalbeza.lw.aquarium.R;
import com.jalbeza.lw.aquarium.helpers.Tools;
import com.jalbeza.lw.aquarium.preferences.CustomListPreference;
import com.jalbeza.lw.aquarium.preferences.CustomMultiChoiceListPreference;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

/**
 * Acts as its own SharedPreferences listener, so any value written to the file while registered is
 * routed to onSharedPreferenceChanged.
 */
public class WallpaperPreferenceActivity extends PreferenceActivity implements Const, com.jalbeza.lw.opengllw.Const,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView; until then it
     * is null, which is why enableAdmob checks it.
     */
    @BindView(R.id.bannerContainer)
    RelativeLayout bannerContainer;

    /**
     * The "prefs_effects" category; checkGlobalSettings removes the hidden effect groups from it,
     * so it must be looked up before that runs.
     */
    PreferenceCategory preferenceCategory;
    /**
     * Created first in onCreate; pause, resume and destroy are forwarded to it so it follows the
     * activity lifecycle.
     */
    AdsManager adsManager;

    // Animals
    CustomMultiChoiceListPreference animalsPreference;
    /**
     * A group's quantity, speed and size items are enabled or disabled together by
     * enablePrefsSettings, keyed on the group's multi-choice key.
     */
    CustomListPreference animalsQuantityPreference, animalsSpeedPreference, animalsSizePreference;
    // Background
    CustomListPreference backgroundPreference;
    // Balloons
    CustomMultiChoiceListPreference balloonsPreference;
    CustomListPreference balloonsQuantityPreference, balloonsSpeedPreference, balloonsSizePreference;
    // Bubbles
    CustomMultiChoiceListPreference bubblesPreference;
    CustomListPreference bubblesQuantityPreference, bubblesSpeedPreference, bubblesSizePreferece;
    // Butterflies
    CustomMultiChoiceListPreference butterfliesPreference;
    CustomListPreference butterfliesQuantityPreference, butterfliesSpeedPreference, butterfliesSizePreference;
    // Fish
    CustomMultiChoiceListPreference fishPreference;
    CustomListPreference fishQuantityPreference, fishSpeedPreference, fishSizePreference;
    // Leaves
    CustomMultiChoiceListPreference leavesPreference;
    CustomListPreference leavesQuantityPreference, leavesSpeedPreference, leavesSizePreference;
    // Particles
    CustomListPreference particleQuantityPreference, particleSpeedPreference, particleSizePreference;
    // Petals
    CustomMultiChoiceListPreference petalsPreference;
    CustomListPreference petalsQuantityPreference, petalsSpeedPreference, petalsSizePreference;
    // Rain
    SwitchPreference rainPreference;
    /**
     * Rain uses a density item in place of the quantity item the other groups have.
     */
    CustomListPreference rainDensityPreference, rainSizePreference, rainSpeedPreference;

    // Scroll
    CustomListPreference scrollPreference;
    // Water
    SwitchPreference waterPreference;
    // Shared preferences
    SharedPreferences prefs;
    // Listeners
    private Preference.OnPreferenceChangeListener prefsCheckBoxListener = new Preference.OnPreferenceChangeListener() {
        // Changes to the water or rain switch pass through here before the switch stores them.
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // newValue is compared through toString, so a Boolean true matches "true". Turning
            // water on unchecks rain, and the rule below does the reverse. Turning either switch
            // off leaves the other unchanged.
            if (preference.getKey().equals("prefs_water") && newValue.toString().equals("true")) {
                rainPreference.setChecked(false);
            }
            if (preference.getKey().equals("prefs_rain") && newValue.toString().equals("true")) {
                waterPreference.setChecked(false);
            }

            // Writes the switch's own key as a boolean. Returning true also lets the preference
            // store the value, and setChecked above stores false for the other key, so both
            // changes reach onSharedPreferenceChanged.
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(preference.getKey(), Boolean.valueOf(newValue.toString()));
            editor.apply();
            return true;
        }
    };

    /**
     * Must run after initializePreferences because it uses the fields that step fills. The
     * "gyroscope" scroll entry is removed only when Tools reports no gyroscope. The "auto" entry
     * is removed every time.
     */
    private void checkGlobalSettings() {
        if (!Tools.isGyroscopeAvailable(this))
            scrollPreference.removeEntry("gyroscope");
        scrollPreference.removeEntry("auto");

        // The rain, balloons, leaves, butterflies and petals items are taken off the category each
        // time the screen opens. Their fields stay set, so enablePrefsSettings and the
        // initializers still work on them.
        preferenceCategory.removePreference(rainPreference);
        preferenceCategory.removePreference(rainDensityPreference);
        preferenceCategory.removePreference(rainSizePreference);
        preferenceCategory.removePreference(rainSpeedPreference);

        preferenceCategory.removePreference(balloonsPreference);
        preferenceCategory.removePreference(balloonsQuantityPreference);
        preferenceCategory.removePreference(balloonsSizePreference);
        preferenceCategory.removePreference(balloonsSpeedPreference);

        preferenceCategory.removePreference(leavesPreference);
        preferenceCategory.removePreference(leavesQuantityPreference);
        preferenceCategory.removePreference(leavesSizePreference);
        preferenceCategory.removePreference(leavesSpeedPreference);

        preferenceCategory.removePreference(butterfliesPreference);
        preferenceCategory.removePreference(butterfliesQuantityPreference);
        preferenceCategory.removePreference(butterfliesSizePreference);
        preferenceCategory.removePreference(butterfliesSpeedPreference);

        preferenceCategory.removePreference(petalsPreference);
        preferenceCategory.removePreference(petalsQuantityPreference);
        preferenceCategory.removePreference(petalsSizePreference);
        preferenceCategory.removePreference(petalsSpeedPreference);
    }

    /**
     * The banner request is posted to the UI thread because this runs from an interstitial
     * callback whose thread the code does not fix. The container is only made visible in
     * onAdLoaded. A failed load is only logged, and the container keeps its current visibility.
     */
    private void enableAdmob() {
        if (bannerContainer != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adsManager.loadAdmobBanner(WallpaperPreferenceActivity.this, bannerContainer, new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.d("AdsManager", "Admob banner failed to load: " + errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Keys that match no case, such as "prefs_fish_quantity" or "prefs_background", leave
     * everything unchanged. This matters because updateCustomListPreference passes every list key
     * here.
     */
    private void enablePrefsSettings(String key, boolean enable) {
        switch (key) {
            case "prefs_fish":
                fishQuantityPreference.setEnabled(enable);
                fishSizePreference.setEnabled(enable);
                fishSpeedPreference.setEnabled(enable);
                break;
            case "prefs_animals":
                animalsQuantityPreference.setEnabled(enable);
                animalsSizePreference.setEnabled(enable);
                animalsSpeedPreference.setEnabled(enable);
                break;
            case "prefs_balloons":
                balloonsQuantityPreference.setEnabled(enable);
                balloonsSizePreference.setEnabled(enable);
                balloonsSpeedPreference.setEnabled(enable);
                break;
            case "prefs_bubbles":
                bubblesQuantityPreference.setEnabled(enable);
                bubblesSizePreferece.setEnabled(enable);
                bubblesSpeedPreference.setEnabled(enable);
                break;
            case "prefs_petals":
                petalsQuantityPreference.setEnabled(enable);
                petalsSizePreference.setEnabled(enable);
                petalsSpeedPreference.setEnabled(enable);
                break;
            case "prefs_leaves":
                leavesQuantityPreference.setEnabled(enable);
                leavesSizePreference.setEnabled(enable);
                leavesSpeedPreference.setEnabled(enable);
                break;
            case "prefs_butterflies":
                butterfliesQuantityPreference.setEnabled(enable);
                butterfliesSizePreference.setEnabled(enable);
                butterfliesSpeedPreference.setEnabled(enable);
                break;
        }
    }

    /**
     * Sub-item summaries start as the raw stored value, such as "medium", and not the entry label.
     * They switch to the label only after the user changes them, when updateCustomListPreference
     * calls getEntry. Defaults: quantity and size "medium", speed "normal".
     */
    private void initializeAnimalsPrefs() {
        animalsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_animals");
        animalsQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_animals_quantity");
        animalsSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_animals_speed");
        animalsSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_animals_size");

        animalsQuantityPreference.setSummary(prefs.getString("prefs_animals_quantity", "medium"));
        animalsSpeedPreference.setSummary(prefs.getString("prefs_animals_speed", "normal"));
        animalsSizePreference.setSummary(prefs.getString("prefs_animals_size", "medium"));

        // A null or empty summary text is shown as "None", so an empty selection still has a
        // visible summary.
        if (animalsPreference.getSummaryEntries() == null || animalsPreference.getSummaryEntries().equals(""))
            animalsPreference.setSummary("None");
        else {
            animalsPreference.setSummary(animalsPreference.getSummaryEntries());
        }

        // A missing key defaults to "None". It is trimmed, so " None " counts too. The item is
        // reset to "None" and the group's sub-items are disabled; for any other value they keep
        // the enabled state from the XML.
        if (prefs.getString("prefs_animals", "None").trim().equals("None")) {
            animalsPreference.setValue("None");
            enablePrefsSettings("prefs_animals", false);
        }
    }

    /**
     * getEntry gives the label matching the stored value, so this summary shows the label at once,
     * unlike the raw-value summaries of the other groups.
     */
    private void initializeBackgroundPrefs() {
        backgroundPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_background");
        backgroundPreference.setSummary(backgroundPreference.getEntry());
    }

    private void initializeBalloonsPrefs() {
        balloonsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_balloons");
        balloonsQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_balloons_quantity");
        balloonsSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_balloons_speed");
        balloonsSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_balloons_size");

        balloonsQuantityPreference.setSummary(prefs.getString("prefs_balloons_quantity", "medium"));
        balloonsSpeedPreference.setSummary(prefs.getString("prefs_balloons_speed", "normal"));
        balloonsSizePreference.setSummary(prefs.getString("prefs_balloons_size", "medium"));

        if (balloonsPreference.getSummaryEntries() == null || balloonsPreference.getSummaryEntries().equals(""))
            balloonsPreference.setSummary("None");
        else
            balloonsPreference.setSummary(balloonsPreference.getSummaryEntries());

        if (prefs.getString("prefs_balloons", "None").trim().equals("None")) {
            balloonsPreference.setValue("None");
            enablePrefsSettings("prefs_balloons", false);
        }
    }

    /**
     * Only the three sub-items are looked up here. Their enabled state changes only when the
     * "prefs_bubbles" key is reported to onSharedPreferenceChanged.
     */
    private void initializeBubblesPrefs() {
        bubblesQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_bubbles_quantity");
        bubblesSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_bubbles_speed");
        bubblesSizePreferece = (CustomListPreference) getPreferenceScreen().findPreference("prefs_bubbles_size");

        bubblesQuantityPreference.setSummary(prefs.getString("prefs_bubbles_quantity", "medium"));
        bubblesSpeedPreference.setSummary(prefs.getString("prefs_bubbles_speed", "normal"));
        bubblesSizePreferece.setSummary(prefs.getString("prefs_bubbles_size", "medium"));
    }

    private void initializeButterfliesPrefs() {
        butterfliesPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_butterflies");
        butterfliesQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_butterflies_quantity");
        butterfliesSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_butterflies_speed");
        butterfliesSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_butterflies_size");

        // Butterflies, leaves, petals and particles default speed to "medium" and size to
        // "normal"; fish, animals and balloons use "normal" speed and "medium" size.
        butterfliesQuantityPreference.setSummary(prefs.getString("prefs_butterflies_quantity", "medium"));
        butterfliesSpeedPreference.setSummary(prefs.getString("prefs_butterflies_speed", "medium"));
        butterfliesSizePreference.setSummary(prefs.getString("prefs_butterflies_size", "normal"));

        if (butterfliesPreference.getSummaryEntries() == null || butterfliesPreference.getSummaryEntries().equals(""))
            butterfliesPreference.setSummary("None");
        else
            butterfliesPreference.setSummary(butterfliesPreference.getSummaryEntries());

        if (prefs.getString("prefs_butterflies", "None").trim().equals("None")) {
            butterfliesPreference.setValue("None");
            enablePrefsSettings("prefs_butterflies", false);
        }
    }

    private void initializeFishPrefs() {
        fishPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_fish");
        fishQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_fish_quantity");
        fishSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_fish_speed");
        fishSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_fish_size");

        fishQuantityPreference.setSummary(prefs.getString("prefs_fish_quantity", "medium"));
        fishSpeedPreference.setSummary(prefs.getString("prefs_fish_speed", "normal"));
        fishSizePreference.setSummary(prefs.getString("prefs_fish_size", "medium"));

        if (fishPreference.getSummaryEntries() == null || fishPreference.getSummaryEntries().equals(""))
            fishPreference.setSummary("None");
        else
            fishPreference.setSummary(fishPreference.getSummaryEntries());

        // Fish defaults to "Random", so on first launch the key is missing and the second branch
        // runs. For example, with nothing stored, the value becomes "Random", a one-element list
        // ["Random"] is stored, the summary is refreshed from it, and the sub-items are enabled.
        // Any stored value other than "None" or "Random" is left as it is.
        if (prefs.getString("prefs_fish", "Random").trim().equals("None")) {
            fishPreference.setValue("None");
            enablePrefsSettings("prefs_fish", false);
        } else if (prefs.getString("prefs_fish", "Random").trim().equals("Random")) {
            fishPreference.setValue("Random");
            ArrayList<String> ids = new ArrayList<>();
            ids.add("Random");
            fishPreference.storeValues(ids);
            fishPreference.setSummary(fishPreference.getSummaryEntries());
            enablePrefsSettings("prefs_fish", true);
        }
    }

    private void initializeLeavesPrefs() {
        leavesPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_leaves");
        leavesQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_leaves_quantity");
        leavesSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_leaves_speed");
        leavesSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_leaves_size");

        leavesQuantityPreference.setSummary(prefs.getString("prefs_leaves_quantity", "medium"));
        leavesSpeedPreference.setSummary(prefs.getString("prefs_leaves_speed", "medium"));
        leavesSizePreference.setSummary(prefs.getString("prefs_leaves_size", "normal"));

        if (leavesPreference.getSummaryEntries() == null || leavesPreference.getSummaryEntries().equals(""))
            leavesPreference.setSummary("None");
        else
            leavesPreference.setSummary(leavesPreference.getSummaryEntries());

        if (prefs.getString("prefs_leaves", "None").trim().equals("None")) {
            leavesPreference.setValue("None");
            enablePrefsSettings("prefs_leaves", false);
        }
    }

    private void initializeParticlePrefs() {
        particleQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_particle_quantity");
        particleSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_particle_speed");
        particleSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_particle_size");
        particleQuantityPreference.setSummary(prefs.getString("prefs_particle_quantity", "medium"));
        particleSpeedPreference.setSummary(prefs.getString("prefs_particle_speed", "medium"));
        particleSizePreference.setSummary(prefs.getString("prefs_particle_size", "normal"));
    }

    private void initializePetalsPrefs() {
        petalsPreference = (CustomMultiChoiceListPreference) getPreferenceScreen().findPreference("prefs_petals");
        petalsQuantityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_petals_quantity");
        petalsSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_petals_speed");
        petalsSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_petals_size");

        petalsQuantityPreference.setSummary(prefs.getString("prefs_petals_quantity", "medium"));
        petalsSpeedPreference.setSummary(prefs.getString("prefs_petals_speed", "medium"));
        petalsSizePreference.setSummary(prefs.getString("prefs_petals_size", "normal"));

        if (petalsPreference.getSummaryEntries() == null || petalsPreference.getSummaryEntries().equals(""))
            petalsPreference.setSummary("None");
        else
            petalsPreference.setSummary(petalsPreference.getSummaryEntries());

        if (prefs.getString("prefs_petals", "None").trim().equals("None")) {
            petalsPreference.setValue("None");
            enablePrefsSettings("prefs_petals", false);
        }
    }

    /**
     * The field prefs must already be set, because every initializer reads it. Each initializer
     * also uses whatever findPreference returns without a null check, so every key used below must
     * exist in the XML.
     */
    private void initializePreferences() {
        preferenceCategory = (PreferenceCategory) this.findPreference("prefs_effects");
        initializeBackgroundPrefs();
        initializeScrollingPrefs();
        initializeWaterPrefs();
        initializeRainPrefs();
        initializeParticlePrefs();
        initializeLeavesPrefs();
        initializeButterfliesPrefs();
        initializePetalsPrefs();
        initializeBalloonsPrefs();
        initializeBubblesPrefs();
        initializeFishPrefs();
        initializeAnimalsPrefs();
    }

    private void initializeRainPrefs() {
        rainPreference = (SwitchPreference) getPreferenceScreen().findPreference("prefs_rain");
        rainDensityPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_rain_density");
        rainSizePreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_rain_size");
        rainSpeedPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_rain_speed");

        rainDensityPreference.setSummary(prefs.getString("prefs_rain_density", "medium"));
        rainSpeedPreference.setSummary(prefs.getString("prefs_rain_speed", "normal"));
        rainSizePreference.setSummary(prefs.getString("prefs_rain_size", "medium"));

        // Defaults to false when the key is missing. The switch shares its change listener with
        // water, which keeps the two exclusive.
        rainPreference.setChecked(prefs.getBoolean("prefs_rain", false));

        rainPreference.setOnPreferenceChangeListener(prefsCheckBoxListener);
    }

    private void initializeScrollingPrefs() {
        scrollPreference = (CustomListPreference) getPreferenceScreen().findPreference("prefs_scrolling");
        // Shows the raw stored value, defaulting to "on touch", until a change replaces it with
        // the entry label.
        scrollPreference.setSummary(prefs.getString("prefs_scrolling", "on touch"));
    }

    private void initializeWaterPrefs() {
        waterPreference = (SwitchPreference) getPreferenceScreen().findPreference("prefs_water");
        waterPreference.setChecked(prefs.getBoolean("prefs_water", false));

        waterPreference.setOnPreferenceChangeListener(prefsCheckBoxListener);
    }

    /**
     * Finds newValue among the entry values, ignoring case, and uses the label at the same index.
     * Example: labels ["Slow","Normal"], values ["slow","normal"] and newValue "NORMAL" match at
     * index 1, giving "Normal". With no match the summary becomes an empty string. Both arrays are
     * read at the same indices, so they must be the same length.
     */
    private void setLabelForCutomListPreferenece(Preference preference, Object newValue) {
        ListPreference listPreference = (ListPreference) preference;
        CharSequence[] entries = listPreference.getEntries();
        CharSequence[] entryValues = listPreference.getEntryValues();
        String prefsTitle = "";

        for (int j = 0; j < entries.length; ++j) {
            CharSequence listEntry = entries[j];
            CharSequence value = entryValues[j];
            Log.i("opengllw", "Setting: " + listEntry + " value: " + value);
            if (value.toString().equalsIgnoreCase(newValue.toString())) {
                prefsTitle = listEntry.toString();
                break;
            }
        }

        preference.setSummary(prefsTitle);
    }

    /**
     * The local prefs hides the SharedPreferences field. The summary becomes the label for the new
     * value, and the trimmed value is passed on, though list keys match no case in
     * enablePrefsSettings.
     */
    private void updateCustomListPreference(String key) {
        CustomListPreference prefs = (CustomListPreference) findPreference(key);
        String value = prefs.getValue().toString().trim();
        prefs.setSummary(prefs.getEntry());
        Log.d("opengllw", "New value of " + key + ": " + value);

        updatePrefsAvailability(key, value);
    }

    /**
     * Example: "prefs_fish" changed to "None" gives enablePrefsSettings("prefs_fish", false); any
     * other value, including "Random", enables the group's sub-items.
     */
    private void updateCustomMultiChoiceListPreference(String key) {
        CustomMultiChoiceListPreference prefs = (CustomMultiChoiceListPreference) findPreference(key);
        prefs.setSummary(prefs.getSummaryEntries());
        String value = prefs.getValue().toString().trim();
        Log.d("opengllw", "New value of " + key + ": " + value);

        updatePrefsAvailability(key, value);
    }

    /**
     * Only an exact, case-sensitive "None" disables; any other string enables.
     */
    private void updatePrefsAvailability(String key, String value) {
        enablePrefsSettings(key, !value.equals("None"));
    }

    /**
     * finish is called only from the ad manager's callback, so the activity closes only when
     * startAction runs.
     */
    protected void loadInterstitialEnd() {
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                finish();
            }
        });
    }

    protected void loadInterstitialStart() {
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {

            }
        });
    }

    /**
     * Does not call super, so the back key closes the screen only through loadInterstitialEnd's
     * callback.
     */
    @Override
    public void onBackPressed() {
        loadInterstitialEnd();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        adsManager = new AdsManager(this);

        // The name and mode must be set before addPreferencesFromResource so the inflated items
        // read and write that file. MODE_MULTI_PROCESS makes Android check the file for changes
        // made by other processes.
        getPreferenceManager().setSharedPreferencesName("wallpaper-prefs");
        getPreferenceManager().setSharedPreferencesMode(MODE_MULTI_PROCESS);

        // The preferences are inflated before the layout is set, and ButterKnife binds after
        // setContentView so bannerContainer can be found in the inflated views.
        addPreferencesFromResource(R.xml.wallpapper_settings);
        setContentView(R.layout.lists_preferences);
        ButterKnife.bind(this);

        // Registered here and again in onResume; the same listener object is held only once, so
        // the second registration adds no duplicate.
        prefs = getPreferenceManager().getSharedPreferences();
        prefs.registerOnSharedPreferenceChangeListener(this);

        // Runs after prefs is assigned and the XML is inflated, because the initializers use both.
        initializePreferences();

        PreferenceCategory recommended = (PreferenceCategory) getPreferenceScreen().findPreference("recommendedApps");

        // Fills the "recommendedApps" category with cross-promotion items using the custom_item_ad
        // layout. The click and view listeners below do nothing.
        DownloadAdsRx downloadAdsRx = new DownloadAdsRx(recommended, this, AdLocations.launcher, null, R.layout.custom_item_ad);

        downloadAdsRx.setOnCrossClickListener(new OnCrossClickListener() {
            @Override
            public void onItemClick(LinkedAd item) {
            }
        });
        downloadAdsRx.setOnCrossViewListener(new OnCrossViewListener() {
            @Override
            public void onItemView(LinkedAd item) {
            }
        });

        // Removing items only after initialization means the fields already hold them, so later
        // calls such as enablePrefsSettings still have objects to work on.
        checkGlobalSettings();

        // The banner is loaded once the start interstitial has been handled
        adsManager.showInterstitial(this, new ActionAdListener() {
            @Override
            public void startAction() {
                enableAdmob();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is removed here and also in onPause, so changes made while the screen is
        // paused do not refresh summaries until onResume registers it again.
        adsManager.onDestroy(this);
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        // Unregistering while paused means values written from elsewhere in that time are not
        // reflected in the summaries or enabled states.
        adsManager.onPause(this);
        super.onPause();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsManager.onResume(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every reported change also sets "didSettingsChanged" to true in the same file. That
        // write is reported back here with its own key, but findPreference finds no item for it,
        // so only the flag is written.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("didSettingsChanged", true);

        Preference pref = this.findPreference(key);

        // Changes from the water and rain switches match neither type check, so only the flag is
        // written for them.
        if (pref instanceof CustomListPreference) {
            updateCustomListPreference(key);
        }

        if (pref instanceof CustomMultiChoiceListPreference) {
            updateCustomMultiChoiceListPreference(key);
        }

        editor.apply();
    }
}
