/*
 * Answers one location request as a short-lived activity: onCreate either replies at once from the
 * cached GPS fix or registers itself for GPS updates. Both paths end in onLocationChanged, which
 * unregisters, packs the coordinates and finishes.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Returns the device's fix as the double extras "Latitude" and "Longitude", then finishes: the last
 * known one, else the first update. The caller holds a location permission.
 */
public class GPSTrackerActivity extends Activity implements LocationListener {
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        } else {
            // Zero minimum time and zero distance, so the very first GPS update is used.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removed first so no further update reaches the finishing activity; if the user leaves
        // before a fix, no result is set and the caller sees RESULT_CANCELED with no data.
        locationManager.removeUpdates(this);
        Intent intent = new Intent();
        intent.putExtra("Latitude", location.getLatitude());
        intent.putExtra("Longitude", location.getLongitude());
        setResult(RESULT_OK, intent);
        finish();
    }
}
