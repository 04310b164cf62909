// Stand-in for the cross-promotion library's loader: no promotion server can be had, so it adds
// no item to the category it is given.
package com.camocode.android.crosspromo;

import android.app.Activity;
import android.preference.PreferenceCategory;

public class DownloadAdsRx {

    public DownloadAdsRx(PreferenceCategory category, Activity activity, AdLocations location, Object filter,
                         int itemLayout) {
    }

    public void setOnCrossClickListener(OnCrossClickListener listener) {
    }

    public void setOnCrossViewListener(OnCrossViewListener listener) {
    }
}
