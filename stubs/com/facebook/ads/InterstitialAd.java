// Stand-in for Facebook's audience network, an ad service that is not served here: there is no ad
// server, so no ad ever loads and none is shown.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Drops the listener; the real class calls it back.
     */
    public void setAdListener(AbstractAdListener listener) {
    }
}
