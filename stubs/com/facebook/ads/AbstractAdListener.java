// Stand-in for Facebook's audience network, an ad service that is not served here: called members
// only.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onInterstitialDismissed(Ad ad) {
    }
}
