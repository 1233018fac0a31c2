/*
 * Parses a timestamp using the default locale, then prints only its time of day in the device's
 * zone and 12- or 24-hour setting; input that does not parse throws ParseException to the caller.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class HelperClass {

    /**
     * The time of day of a timestamp written "EEE, dd MMM yyyy HH:mm:ss Z", in the device's time
     * format.
     */
    public static String getTime(Context context, String timestamp) throws ParseException {
        return DateFormat.getTimeFormat(context).format(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z").parse(timestamp));
    }
}
