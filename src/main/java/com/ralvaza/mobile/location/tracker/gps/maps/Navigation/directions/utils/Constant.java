/*
 * Holds one public static string that is not final, so it can be reassigned.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils;

public class Constant {
    public  static String SharedPrefName = "RalvaZaZEE";
}
