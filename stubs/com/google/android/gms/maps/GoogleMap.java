// Stand-in for Google Play services maps, which is not served here. No renderer: the map keeps its
// camera, markers and type, and hands taps on its fragment's view to the click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener onMapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public static class UiSettings {
        public void setZoomControlsEnabled(boolean enabled) {
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    /**
     * Moves at once. The real map animates, so its camera reaches the target only later.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    /** Not in the real API: what the map would draw as markers. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap dx, dy pixels from the view's centre, at 256 pixels for the world at zoom 0. */
    void click(float dx, float dy) {
        if (onMapClickListener != null) {
            // A linear scale with no Mercator stretch, so away from the equator latitudes differ
            // from those the real map gives.
            double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
            onMapClickListener.onMapClick(new LatLng(camera.target.latitude - dy * degreesPerPixel,
                    camera.target.longitude + dx * degreesPerPixel));
        }
    }
}
