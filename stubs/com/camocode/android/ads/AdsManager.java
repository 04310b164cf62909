// Stand-in for the ad library's AdsManager: ad services are not rebuilt, so no ad ever loads and
// no interstitial is ever shown.
package com.camocode.android.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

public class AdsManager {

    /** AdMob's "no fill" error code: the request went through but no ad was there. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdsManager(Activity activity) {
    }

    /** Answers that no banner loaded, so the container stays as it is. */
    public void loadAdmobBanner(Activity activity, RelativeLayout container, AdListener listener) {
        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    /** Has no interstitial to show, so the action runs at once. */
    public void showInterstitial(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
