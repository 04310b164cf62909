package com.jalbeza.lw.aquarium.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list whose dialog has check boxes. The chosen values are stored as one String under the key,
 * joined by SEPARATOR; an empty choice stores "None".
 */
public class CustomMultiChoiceListPreference extends ListPreference {

    public static final String SEPARATOR = ",";
    private static final String NONE = "None";

    private boolean[] checked;

    public CustomMultiChoiceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<String> getValues() {
        return getValue() == null ? new ArrayList<String>() : Arrays.asList(getValue().split(SEPARATOR));
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] values = getEntryValues();
        List<String> chosen = getValues();
        checked = new boolean[values.length];
        for (int i = 0; i < values.length; i++)
            checked[i] = chosen.contains(values[i].toString());
        builder.setMultiChoiceItems(getEntries(), checked, (dialog, which, isChecked) -> checked[which] = isChecked);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (!positiveResult || checked == null)
            return;
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < checked.length; i++)
            if (checked[i])
                ids.add(getEntryValues()[i].toString());
        storeValues(ids);
    }

    /**
     * Persists the given values under the key, or "None" when there are none.
     */
    public void storeValues(ArrayList<String> values) {
        String value = values.isEmpty() ? NONE : TextUtils.join(SEPARATOR, values);
        if (callChangeListener(value))
            setValue(value);
    }

    /**
     * The labels of the chosen values, joined for the summary; null when nothing is stored and
     * empty for "None".
     */
    public String getSummaryEntries() {
        if (getValue() == null)
            return null;
        List<String> labels = new ArrayList<>();
        List<String> values = getValues();
        for (int i = 0; i < getEntryValues().length; i++)
            if (values.contains(getEntryValues()[i].toString()))
                labels.add(getEntries()[i].toString());
        return TextUtils.join(", ", labels);
    }

    @Override
    public CharSequence getSummary() {
        CharSequence summary = super.getSummary();
        return TextUtils.isEmpty(summary) ? NONE : summary;
    }
}
