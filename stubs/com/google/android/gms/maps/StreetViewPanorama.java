// Stand-in for Google Play services maps, which is not served here. No imagery: the panorama keeps
// its camera and position, and reports every new position as having no panorama (null).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private LatLng position;
    private OnStreetViewPanoramaChangeListener listener;

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    public void setStreetNamesEnabled(boolean enabled) {
    }

    public void setPanningGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    /**
     * Takes the camera at once and ignores the duration; the real panorama turns over that time.
     */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the radius and calls the listener before returning.
     */
    public void setPosition(LatLng position, int radius) {
        this.position = position;
        if (listener != null) {
            listener.onStreetViewPanoramaChange(null);
        }
    }

    /** Not in the real API: the position last asked for. */
    public LatLng getPosition() {
        return position;
    }
}
