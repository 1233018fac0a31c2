/*
 * Stores favourites in one SQLite table at schema version 1. addUser2 inserts a row,
 * checkUserExist and deleteSingleRow_street match rows by exact longitude text, and getFavourites
 * returns rows for a cursor-backed list. Each call opens its database through the helper when
 * needed, so onCreate builds the table on first use.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.gps_view_location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the favourites: the text shown for each and the spot it was saved for. A favourite is
 * found by its longitude text.
 */
public class SQLiteHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_FAVOURITES = "favourites";
    public static final String KEY_TEXT = "text";
    public static final String KEY_LONGITUDE = "longitude";

    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column is what cursor adapters such as SimpleCursorAdapter look for. Coordinates
        // are stored as text, so matching needs the same string: "-74.0" does not match "-74".
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TEXT + " TEXT, latitude TEXT, " + KEY_LONGITUDE + " TEXT, favourite INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addUser2(String text, String latitude, String longitude, boolean favourite) {
        ContentValues values = new ContentValues();
        values.put(KEY_TEXT, text);
        values.put("latitude", latitude);
        values.put(KEY_LONGITUDE, longitude);
        // ContentValues stores the boolean as 1 or 0 in the INTEGER column.
        values.put("favourite", favourite);
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    /**
     * Rows are matched on longitude alone and latitude is not compared, so any row with this exact
     * text counts.
     */
    public boolean checkUserExist(String longitude) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FAVOURITES, KEY_LONGITUDE + " = ?",
                new String[]{longitude}) > 0;
    }

    /**
     * Deletes every row whose longitude text matches, so several rows saved with the same
     * longitude are all removed in one call.
     */
    public void deleteSingleRow_street(String longitude) {
        getWritableDatabase().delete(TABLE_FAVOURITES, KEY_LONGITUDE + " = ?", new String[]{longitude});
    }

    /**
     * Every favourite, oldest first, with its _id, text and longitude.
     */
    public Cursor getFavourites() {
        return getReadableDatabase().query(TABLE_FAVOURITES, new String[]{"_id", KEY_TEXT, KEY_LONGITUDE},
                null, null, null, null, "_id");
    }
}
