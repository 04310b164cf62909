package com.jalbeza.lw.aquarium.wallpaper;

import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.TwoStatePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen's start (not part of the default test run): opens the screen under
 * Robolectric and prints each preference shown, with its summary and whether it is enabled.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenExample {

    @Test
    public void open() {
        WallpaperPreferenceActivity activity = Robolectric.buildActivity(WallpaperPreferenceActivity.class).setup().get();
        print(activity.getPreferenceScreen(), "");
    }

    private void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            String state = preference instanceof TwoStatePreference
                    ? (((TwoStatePreference) preference).isChecked() ? "on" : "off") : String.valueOf(preference.getSummary());
            System.out.println(indent + preference.getTitle() + " [" + preference.getKey() + "]: " + state
                    + (preference.isEnabled() ? "" : " (disabled)"));
            if (preference instanceof PreferenceGroup)
                print((PreferenceGroup) preference, indent + "  ");
        }
    }
}
