/*
 * A map fragment that registers itself as the click listener once the map is ready. Each tapped
 * point is reverse-geocoded to at most one address, and the address and coordinates go to
 * StreetviewMap.saveFavourite. When that returns true, tab 0 of the hosting FavouriteClass is
 * selected, so the fragment needs that host.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.gps_fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite.FavouriteClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.earth_map_live.StreetviewMap;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A map on which a tap saves the tapped spot as a favourite, as the street view screen saves one,
 * then shows the favourites tab.
 */
public class Map extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
    Geocoder geocoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // The GoogleMap exists only in the async callback, so taps are wired up in onMapReady.
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        List<Address> address = null;
        try {
            address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (StreetviewMap.saveFavourite(getActivity(), address, latLng.latitude, latLng.longitude)) {
            ((FavouriteClass) getActivity()).tabLayout.getTabAt(0).select();
        }
    }
}
