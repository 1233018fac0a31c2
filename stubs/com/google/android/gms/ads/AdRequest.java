// Stand-in for Google AdMob, an ad service that is not served here: called members only.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
