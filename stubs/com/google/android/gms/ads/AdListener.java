// Stand-in for Play services' ads AdListener, which no served package holds: the callbacks the
// settings screen overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
