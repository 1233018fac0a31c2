// Stand-in for Google AdMob, an ad service that is not served here: there is no ad server, so no
// ad ever loads and none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Drops the listener; the real class calls it back.
     */
    public void setAdListener(AdListener listener) {
    }
}
