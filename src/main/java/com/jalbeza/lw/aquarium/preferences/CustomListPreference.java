/*
 * A list preference whose choices can be trimmed at run time. removeEntry rebuilds the label and
 * value arrays together, so each kept label stays paired with its value.
 */
package com.jalbeza.lw.aquarium.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class CustomListPreference extends ListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the choice whose value is the given one, with its label.
     */
    public void removeEntry(String value) {
        List<CharSequence> entries = new ArrayList<>();
        List<CharSequence> values = new ArrayList<>();
        // Walks by index so that label i stays with value i. Every copy of a matching value is
        // dropped, and a value that is not present leaves the same pairs in the rebuilt arrays.
        for (int i = 0; i < getEntryValues().length; i++) {
            if (!getEntryValues()[i].toString().equals(value)) {
                entries.add(getEntries()[i]);
                values.add(getEntryValues()[i]);
            }
        }
        setEntries(entries.toArray(new CharSequence[0]));
        setEntryValues(values.toArray(new CharSequence[0]));
    }
}
