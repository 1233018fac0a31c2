/*
 * Robolectric tests for FavouriteClass and its two tab fragments, all working on the favourites
 * database through SQLiteHandler. open starts the activity with an int extra "key" that picks the
 * first tab. shown idles the main looper so pending fragment transactions commit before
 * frame_container is read, and list lays the ListView out so its rows exist as child views that
 * can be read and clicked.
 */
package com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.gps_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.R;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.gps_maps.gps_favourite.FavouriteClass;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.utils.gps_view_location.SQLiteHandler;
import com.ralvaza.mobile.location.tracker.gps.maps.Navigation.directions.views.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static FavouriteClass open(int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavouriteClass.class).putExtra("key", key);
        return Robolectric.buildActivity(FavouriteClass.class, intent).setup().get();
    }

    private static Fragment shown(FavouriteClass activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static ListView list(FavouriteClass activity) {
        ListView list = (ListView) shown(activity).getView();
        list.measure(0, 0);
        // A ListView creates no child rows until it is laid out; measure(0, 0) is an unspecified
        // measure, and a 480 by 800 layout gives room for the rows these tests read.
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void tabsShowTheirFragmentsStartingFromTheKey() {
        FavouriteClass activity = open(1);
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("FavouriteClass", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Add to FavouriteClass", activity.tabLayout.getTabAt(1).getText());
        assertTrue(shown(activity) instanceof Map);
        activity.tabLayout.getTabAt(0).select();
        assertTrue(shown(activity) instanceof FragmentFav);
        assertTrue(shown(open(0)) instanceof FragmentFav);
        // Keys other than 1, here 0 and 5, are expected to start on the list tab.
        assertTrue(shown(open(5)) instanceof FragmentFav);
    }

    @Test
    public void listShowsFavouritesAndALongPressRemovesOne() {
        SQLiteHandler db = new SQLiteHandler(RuntimeEnvironment.getApplication());
        db.addUser2("Home", "1.0", "2.0", true);
        db.addUser2("Work", "3.0", "4.0", true);
        FavouriteClass activity = open(0);
        ListView list = list(activity);
        assertEquals(2, list.getCount());
        // Rows come in _id order, so the second insert is the second row.
        assertEquals("Work", ((TextView) list.getChildAt(1)).getText().toString());
        // Long-pressing Home deletes by its longitude "2.0"; the list is then fetched again
        // because the reload rebuilds the fragment.
        list.getChildAt(0).performLongClick();
        list = list(activity);
        assertEquals(1, list.getCount());
        assertEquals("Work", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTapOnTheMapSavesThatSpotAndListsIt() {
        FavouriteClass activity = open(1);
        Map map = (Map) shown(activity);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Tapped Road");
        address.setLocality("Town");
        shadowOf(map.geocoder).setFromLocation(Collections.singletonList(address));
        View view = map.getView();
        // The view needs a size before touches can land on it; a down and an up at the same point
        // and time count as a tap at its centre.
        view.layout(0, 0, 200, 200);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        ListView list = list(activity);
        assertEquals(1, list.getCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("Tapped Road Town\nLocation received on\n"));
        // The saved row is looked up by the text "0.0", the form the double 0.0 takes as a string.
        assertTrue(new SQLiteHandler(activity).checkUserExist("0.0"));
    }

    @Test
    public void backStartsTheLauncherAndFinishes() {
        FavouriteClass activity = open(0);
        activity.onBackPressed();
        // Back is expected to start the launcher explicitly and then finish, rather than only
        // leaving this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
