/*
 * Robolectric tests of the wallpaper settings screen. Each test opens the activity, with or
 * without a fake gyroscope, and drives it as a user would by tapping list rows, dialog check boxes
 * and OK. It then checks both the stored shared preferences and what the screen shows. One test
 * also reads the stored values back through libGDX to check that the wallpaper side sees the same
 * kinds.
 */
package com.jalbeza.lw.aquarium.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.jalbeza.lw.opengllw.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceActivityTest {

    private WallpaperPreferenceActivity activity;
    private SharedPreferences prefs;

    private void open(boolean gyroscope) {
        ActivityController<WallpaperPreferenceActivity> controller = Robolectric.buildActivity(WallpaperPreferenceActivity.class);
        // The sensor is added before setup creates the activity, so it is already present when the
        // screen builds its scrolling choices.
        if (gyroscope) {
            SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        }
        activity = controller.setup().get();
        // Same file the activity writes to, so the assertions read back what the screen committed.
        prefs = activity.getSharedPreferences("wallpaper-prefs", Context.MODE_PRIVATE);
    }

    private void idle() {
        // Runs the main looper's queued work, so listeners posted after a click or value change
        // have finished before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the preference's row in the screen's list, as a finger would. */
    private void tap(String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Matches the row by object identity, so the position found is the row's real place in
            // the adapter, whatever rows come before it.
            if (adapter.getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        // A key that is missing or hidden fails here instead of clicking some other row.
        throw new AssertionError(key + " is not shown");
    }

    /** Opens the key's check-box dialog, taps the boxes at the given positions, and taps OK. */
    private void toggle(String key, int... positions) {
        tap(key);
        // The tap just opened this key's dialog, so it is the latest dialog Robolectric has
        // recorded.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int position : positions) {
            list.getAdapter().getView(position, null, list); // scrolled into view, the box shows its state
            // Each click flips that box, so tapping a checked box clears it and tapping an
            // unchecked one checks it.
            list.performItemClick(null, position, position);
        }
        // Only the positive button stores the checked values; closing the dialog any other way
        // keeps the old value.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private CharSequence summary(String key) {
        return activity.findPreference(key).getSummary();
    }

    @Test
    public void openingShowsStoredSettingsAndHidesSwitchedOffEffects() {
        open(false);
        // Each of these rows must be absent from the screen, since findPreference returns null for
        // a key the screen does not hold.
        for (String key : new String[]{"prefs_rain", "prefs_rain_density", "prefs_balloons", "prefs_leaves_size",
                "prefs_butterflies", "prefs_petals_speed"})
            assertNull(key, activity.findPreference(key));
        ListPreference scrolling = (ListPreference) activity.findPreference("prefs_scrolling");
        // With no gyroscope added, the touch choice is the only scrolling value left in the list.
        assertEquals(List.of("on touch"), Arrays.asList(scrolling.getEntryValues()).stream().map(CharSequence::toString).toList());
        assertEquals("Deep blue", summary("prefs_background"));
        assertEquals("medium", summary("prefs_fish_quantity"));
        // Fresh preferences store Random for fish and None for animals. None shows as the summary
        // and turns off the animals' size list.
        assertEquals("Random", prefs.getString("prefs_fish", null));
        assertEquals("Random", summary("prefs_fish"));
        assertTrue(activity.findPreference("prefs_fish_speed").isEnabled());
        assertEquals("None", prefs.getString("prefs_animals", null));
        assertEquals("None", summary("prefs_animals"));
        assertFalse(activity.findPreference("prefs_animals_size").isEnabled());
        // ButterKnife bound the banner container, and no ad loaded into it.
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }

    @Test
    public void gyroscopeScrollingIsOfferedWhenTheDeviceHasOne() {
        open(true);
        ListPreference scrolling = (ListPreference) activity.findPreference("prefs_scrolling");
        assertEquals(Arrays.asList("on touch", "gyroscope"),
                Arrays.stream(scrolling.getEntryValues()).map(CharSequence::toString).toList());
    }

    @Test
    public void choosingAListValueStoresItAndShowsItsLabel() {
        open(false);
        // Each row holds a key, the value to store and the label expected as the summary.
        String[][] choices = {{"prefs_background", "wallpapers/wallpaper02.jpg", "Lagoon"},
                {"prefs_bubbles_quantity", "many", "Many"}, {"prefs_particle_speed", "fast", "Fast"},
                {"prefs_fish_size", "large", "Large"}};
        for (String[] choice : choices) {
            ((ListPreference) activity.findPreference(choice[0])).setValue(choice[1]);
            idle();
            assertEquals(choice[1], prefs.getString(choice[0], null));
            assertEquals(choice[2], summary(choice[0]));
        }
        assertTrue(prefs.getBoolean("didSettingsChanged", false));
    }

    @Test
    public void checkingKindsStoresThemAndNoneDisablesTheirLists() {
        open(false);
        // Fish start as Random at position 0, so this tap unchecks Random and checks the kinds at
        // positions 1 and 7.
        toggle("prefs_fish", 0, 1, 7);
        assertEquals("Fish 1, Fish 7", summary("prefs_fish"));
        assertTrue(activity.findPreference("prefs_fish_quantity").isEnabled());

        // The wallpaper reads the same file back through libGDX's Android preferences.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class},
                (proxy, method, args) -> new AndroidPreferences(prefs));
        // Reports 720 for getWidth and 1280 for every other call, which describes a portrait
        // screen.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 720 : 1280);
        // The two checked kinds come back split into their stored asset paths, in the order they
        // were stored.
        assertEquals(Arrays.asList("fish_right/type3.pack", "fish_left/type1.pack"), Tools.getAquaTypesStoredValues("prefs_fish"));

        // Tapping 1 and 7 again unchecks the only checked kinds, so nothing is chosen and None is
        // stored.
        toggle("prefs_fish", 1, 7);
        assertEquals("None", prefs.getString("prefs_fish", null));
        assertEquals("None", summary("prefs_fish"));
        // None also disables the fish settings lists, as it did for animals on opening.
        assertFalse(activity.findPreference("prefs_fish_speed").isEnabled());

        // Animals start at None, so positions 0 and 6 check Random and kind 6, and they are joined
        // in list order.
        toggle("prefs_animals", 0, 6);
        assertEquals("Random,animals/type6.pack", prefs.getString("prefs_animals", null));
        assertEquals("Random, Animal 6", summary("prefs_animals"));
        assertTrue(activity.findPreference("prefs_animals_size").isEnabled());
    }

    @Test
    public void turningWaterOnTurnsRainOffAndSwitchesStoreTheirState() {
        // Rain is switched on in the file before the screen reads it, so turning water on has rain
        // to turn off.
        activityPrefsBeforeOpening().edit().putBoolean("prefs_rain", true).commit();
        open(false);
        tap("prefs_water");
        assertTrue(prefs.getBoolean("prefs_water", false));
        assertFalse(prefs.getBoolean("prefs_rain", true));
        tap("prefs_particle");
        tap("prefs_bubbles");
        assertTrue(prefs.getBoolean("prefs_particle", false));
        assertTrue(prefs.getBoolean("prefs_bubbles", false));
    }

    private SharedPreferences activityPrefsBeforeOpening() {
        // Taken from the application before any activity exists; it has the same name that open
        // reads later.
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper-prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void backFinishesTheScreen() {
        open(false);
        // Back must finish the settings screen rather than leave it open.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
