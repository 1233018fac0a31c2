// Stand-in for Google AdMob, an ad service that is not served here: called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
