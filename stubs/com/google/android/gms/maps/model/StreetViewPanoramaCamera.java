// Stand-in for Google Play services maps, which is not served here: called members only.
package com.google.android.gms.maps.model;

/**
 * Keeps tilt and bearing exactly as given, unlike Google Maps, which rejects tilt beyond ±90
 * degrees and normalizes bearing.
 */
public final class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static final class Builder {
        private float zoom;
        private StreetViewPanoramaOrientation orientation = new StreetViewPanoramaOrientation(0, 0);

        public Builder orientation(StreetViewPanoramaOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public StreetViewPanoramaCamera build() {
            return new StreetViewPanoramaCamera(zoom, orientation.tilt, orientation.bearing);
        }
    }
}
