// Stand-in for Google Play services maps, which is not served here: the stand-in panorama has no
// imagery, so no location is ever made; only the field that the app reads.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLocation {
    /**
     * The real field holds StreetViewPanoramaLink values.
     */
    public Object[] links;
}
