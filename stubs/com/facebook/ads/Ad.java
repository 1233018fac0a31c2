// Stand-in for Facebook's audience network, an ad service that is not served here.
package com.facebook.ads;

public interface Ad {
}
