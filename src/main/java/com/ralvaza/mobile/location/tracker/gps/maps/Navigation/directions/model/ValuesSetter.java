package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.model;

/**
 * The type of the value lists that NearbyTransport declares; it carries no state.
 */
public class ValuesSetter {
}
