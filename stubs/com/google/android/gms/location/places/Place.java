// Stand-in for Google Play services places, which is not served here: a place made from an
// Address that Android's Geocoder found.
package com.google.android.gms.location.places;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final Address address;

    public Place(Address address) {
        this.address = address;
    }

    public CharSequence getName() {
        return address.getFeatureName();
    }

    public CharSequence getAddress() {
        return address.getAddressLine(0);
    }

    public LatLng getLatLng() {
        return new LatLng(address.getLatitude(), address.getLongitude());
    }
}
