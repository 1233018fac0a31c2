/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils;

public class Utils {
}
