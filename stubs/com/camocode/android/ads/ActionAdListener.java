// Stand-in for the ad library's ActionAdListener: what to do once an interstitial is over.
package com.camocode.android.ads;

public interface ActionAdListener {
    void startAction();
}
